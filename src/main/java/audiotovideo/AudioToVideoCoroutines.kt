package audiotovideo

import android.util.Log
import android.view.View
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import java.io.File

/**
 * Runs on the main thread once an image has been received: the video can now be made, so the save
 * button is enabled (onViewCreated leaves it disabled) and the add-image overlay is hidden.
 */
suspend fun AudioToVideo.imageAddCoroutine() {
    mainBinding.saveBtn.setBackgroundResource(R.drawable.button_bg)
    // The background alone does not enable the button; clickable and focusable are what let taps
    // through.
    mainBinding.saveBtn.isClickable = true
    mainBinding.saveBtn.isFocusable = true
    mainBinding.addImageV.visibility = View.GONE
}

/**
 * Runs on the main thread after a path joins the undo history: the details line shows the
 * metadata of the file now current (a trim or volume edit changes its length and size).
 */
suspend fun AudioToVideo.audioPathCoroutine(path: String) {
    Log.d("TAG", "audioPathCoroutine: $path")
    val file = File(path)
    // A missing file leaves the previous details line in place.
    if (file.exists()) {
        mainBinding.audioMetadata.text = AppUtils.getFileMetadata(file)
    }
}
