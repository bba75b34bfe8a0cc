package repository

import android.content.Context

/** Source of the audio items that the selected-item view model works on. */
class AudioRepository(val context: Context)
