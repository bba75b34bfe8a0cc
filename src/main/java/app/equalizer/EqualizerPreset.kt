/*
 * Immutable pairing of a preset name with its untyped band values.
 */
package app.equalizer

data class EqualizerPreset(
    val name: String,
    val bandValues: List<*>
)
