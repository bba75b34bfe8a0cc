package ads

/** Set while a premium screen is in front. */
object AdState {
    @JvmField
    var active = false
}
