/*
 * Pairs a file name with optional metadata, compared by value.
 */
package app.audio.model

data class AudioItemModel(
    val filename: String, val metadata: String?
)
