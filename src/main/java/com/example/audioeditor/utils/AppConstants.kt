package com.example.audioeditor.utils

/** Feature codes of the tools (the selected_feature argument of the audio picker). */
object AppConstants {
    /** Merge (concatenate) audios: the picker's Next needs at least two files for it. */
    const val Concatenate_Feature = 5
}
