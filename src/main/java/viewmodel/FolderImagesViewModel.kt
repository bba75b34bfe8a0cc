package viewmodel

import androidx.lifecycle.ViewModel
import repository.MediaRepository

/** The folder images screen's view model: the repository its images come from. */
class FolderImagesViewModel(val repository: MediaRepository, val type: Int) : ViewModel()
