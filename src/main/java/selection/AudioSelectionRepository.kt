package selection

/**
 * The library's shared change mark: one instance for the process (slot), set when a list's file
 * was renamed or deleted so screens holding it know the saved files changed.
 */
class AudioSelectionRepository {
    /**
     * Both flags start false. The shared instance in slot carries them between screens.
     */
    var changed = false
    var needsRefresh = false

    companion object {
        /** The process-wide instance, made on first use. */
        var slot: AudioSelectionRepository? = null
    }
}
