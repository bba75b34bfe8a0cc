package repository

import android.content.Context

/** The context the video picker queries MediaStore through. */
class VideoRepository(context: Context) : MediaRepository(context)
