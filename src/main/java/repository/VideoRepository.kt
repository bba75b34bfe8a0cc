package repository

import android.content.Context
import app.repository.ActionProvider

/** The context the video picker queries MediaStore through. */
class VideoRepository(context: Context) : ActionProvider(context)
