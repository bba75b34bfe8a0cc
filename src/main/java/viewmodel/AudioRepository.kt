package viewmodel

/**
 * The audio library's shared reload marks, one instance for the process: dirty after a rename
 * changed a file, forceRefresh when the list must be read again instead of served as it was.
 */
class AudioRepository private constructor() {
    var dirty = false
    var listChanged = false
    var forceRefresh = false

    companion object {
        @Volatile
        private var instance: AudioRepository? = null

        @JvmStatic
        fun getInstance(): AudioRepository =
            instance ?: synchronized(this) { instance ?: AudioRepository().also { instance = it } }
    }
}
