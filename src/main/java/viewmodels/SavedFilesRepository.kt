package viewmodels

import androidx.lifecycle.MutableLiveData

/** Tells the lists of saved files that the files changed: refresh() counts a change. */
class SavedFilesRepository private constructor() {
    val changes = MutableLiveData(0)

    fun refresh() {
        // postValue lets refresh() run on any thread; observers get the count on the main thread.
        changes.postValue((changes.value ?: 0) + 1)
    }

    companion object {
        private val instance = SavedFilesRepository()

        @JvmStatic
        fun getInstance() = instance
    }
}
