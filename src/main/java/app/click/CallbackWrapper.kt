package app.click

/** Forwards a permission result to the wrapped callback; kinds 1 and 2 both forward it as is. */
class CallbackWrapper(private val kind: Int, private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * kind is never read, and the result is passed on unchanged.
     */
    override fun invoke(granted: Boolean) = callback(granted)
}
