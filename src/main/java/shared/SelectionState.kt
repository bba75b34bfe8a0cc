package shared

/**
 * Whether the image picker's Folders tab is live: set while its view exists, cleared when it is
 * destroyed. One instance is shared (e), created on first use.
 */
class SelectionState {
    var isActive = false

    companion object {
        /**
         * JvmField exposes e to Java as a plain static field, with no getter or setter.
         */
        @JvmField
        var e: SelectionState? = null
    }
}
