package viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ActionProvider

/** The folder images screen's view model: the repository its images come from. */
class FolderImagesViewModel(val repository: ActionProvider, val type: Int) : ViewModel()
