package repository

import android.content.Context

/** The context the image and audio pickers query MediaStore through. */
open class MediaRepository(val context: Context)
