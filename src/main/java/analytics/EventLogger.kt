package analytics

/** Logs a named app event through the analytics client. */
object EventLogger {
    @JvmStatic
    fun logEvent(name: String) {
        // Events before Analytics.setUserData reach only logcat.
        Analytics.logEvent(name)
    }
}
