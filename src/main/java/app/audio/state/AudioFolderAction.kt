package app.audio.state

/**
 * The folder list's states before a result arrives: initial (nothing asked for yet) and load (a
 * query is running; loading names the same state).
 */
class AudioFolderAction private constructor() : AudioFilesState() {
    /**
     * The constructor is private, so these are the only instances, and comparing by identity is
     * enough.
     */
    companion object {
        @JvmField
        val initial = AudioFolderAction()

        @JvmField
        val load = AudioFolderAction()

        /**
         * The same object as load, so a check against either one matches both.
         */
        @JvmField
        val loading = load
    }
}
