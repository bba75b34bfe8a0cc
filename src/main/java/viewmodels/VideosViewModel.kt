package viewmodels

import androidx.lifecycle.ViewModel
import repository.VideoRepository

/** The folder videos screen's view model: the repository its videos come from. */
class VideosViewModel(val repository: VideoRepository, val type: Int) : ViewModel()
