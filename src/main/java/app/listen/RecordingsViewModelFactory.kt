package app.listen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.audiolist.AudioListViewModel
import app.videolist.VideoListViewModel
import repository.CommandCallback

/**
 * Makes the view models over the recordings/videos repository: RecordingsViewModel for the
 * recorder's Listen tab, VideoListViewModel and AudioListViewModel for the library's tabs. [kind] is the caller's
 * tag and does not change what is made.
 */
class RecordingsViewModelFactory(private val appRepo: CommandCallback, private val kind: Int = 0) :
    ViewModelProvider.Factory {
    /**
     * Each cast follows an isAssignableFrom check on the same class, so the object returned is a
     * modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // Checks run in order and the first match wins. Every view model gets the same appRepo,
        // and kind is never read.
        modelClass.isAssignableFrom(RecordingsViewModel::class.java) -> RecordingsViewModel(appRepo) as T
        modelClass.isAssignableFrom(VideoListViewModel::class.java) -> VideoListViewModel(appRepo) as T
        modelClass.isAssignableFrom(AudioListViewModel::class.java) -> AudioListViewModel(appRepo) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
