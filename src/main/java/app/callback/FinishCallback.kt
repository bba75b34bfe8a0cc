package app.callback

/** Told when a file operation has finished. */
interface FinishCallback {
    /**
     * Called once the operation ends. No result or error detail is passed.
     */
    fun onFinished()
}
