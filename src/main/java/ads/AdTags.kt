package ads

/** The start of the ad log lines' tags. */
object AdTags {
    /**
     * const means callers copy the value in when they are compiled.
     */
    const val prefix = "ads"
}
