/*
 * Steps the saving dialog from 1 up to for_range, then closes it and moves from the recorder
 * screen to the saved-file screen. It passes along the file path, the file's metadata and a
 * recorder flag.
 */
package recorder.ui

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment
import kotlinx.coroutines.delay
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.audio2.AppUtils.dismissDialog
import app.audio2.AppUtils.navOptions
import app.audio2.AppUtils.readMetadata

suspend fun saveProgress(for_range: Int, fragment: RecorderFragment, delay_time: Long) {

    // Each step waits delay_time ms, so 100 steps at 20 ms take about 2 s, and the text shows the
    // step number as a percent. Cancelling during delay skips the rest.
    for (i in 1..for_range) {
        val requestCode = RecorderFragment.requestCode
        fragment.savingBinding.progressBar.progress = i
        if (fragment.context != null) {
            fragment.savingBinding.savingText.text =
                fragment.getString(R.string.saving) + "...(" + "$i%)"
        }
        delay(delay_time)

    }

    if (fragment.context != null) {
        dismissDialog(fragment.savingDialog, fragment.savingView)
    }

    val metaData = fragment.outputFile?.let { readMetadata(it) }
    val bundle = Bundle().apply {
        putString("AUDIO_FILEPATH", fragment.outputFile?.path)
        putString("METADATA", metaData)
        putString("IS_RECORDER","yes")
    }

    try {
        val navController = fragment.findNavController()
        val currentDestination = navController.currentDestination
        if (currentDestination != null && currentDestination.id == R.id.mainRecorderFragment) {
            // Popping mainRecorderFragment inclusively removes it, so going back from the saved
            // screen does not return to the recorder. Errors are ignored.
            navController.popBackStack(R.id.mainRecorderFragment,true)
            navController.navigate(R.id.savedScreenFragment,bundle, navOptions)
        }
    } catch (e: Exception) {
    }

}
