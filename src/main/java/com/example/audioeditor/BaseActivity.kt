package com.example.audioeditor

import androidx.appcompat.app.AppCompatActivity

/**
 * Flags shared by the screens: isAddImageClickable and isImageSelecting guard the add-image tap of
 * Audio to video while the image picker is being opened or has just returned.
 */
open class BaseActivity : AppCompatActivity() {
    companion object {
        /**
         * Companion fields are process-wide, so every screen sees and changes the same flags.
         */
        @JvmField
        var isAddImageClickable = true

        @JvmField
        var isImageSelecting = false
    }
}
