package viewmodel

import androidx.lifecycle.ViewModel
import repository.AudioRepository

/** Activity-wide view model shared by the screens. */
class SelectedItemViewModel(val repository: AudioRepository) : ViewModel()
