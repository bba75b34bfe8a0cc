package callbacks

/** Told whether an ad load ended with an ad (true) or without one (false). */
fun interface AdEventListener {
    /**
     * A fun interface, so a Kotlin lambda can stand in for it.
     */
    fun invoke(loaded: Boolean)
}
