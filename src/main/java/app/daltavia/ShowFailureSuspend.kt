/*
 * Shows a failed state after an operation: hides the loader, sets the progress bar to zero, shows
 * the failed text and posts DaltaViaRunnable type 0 after one second.
 */
package app.daltavia

import android.os.Handler
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment

class ShowFailureSuspend(
    private val fragment: DaltaViaFragment) {

    operator fun invoke() {
        AppUtils.hideLoading()
        fragment.getProgressBinding().progressBar.progress = 0
        fragment.getProgressBinding().progressText.text = fragment.getString(R.string.failed)
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one.
        Handler().postDelayed(DaltaViaRunnable(fragment, 0), 1000)
        // When both crop labels show the same time, a toast explains that equal slider values
        // caused the failure.
        if (fragment.getMainBinding().tvCropWindowLeft.text == fragment.getMainBinding().tvCropWindowRight.text)
            fragment.context?.let { AppUtils.showToast(it, fragment.getString(R.string.command_failed_because_both_crop_sliders_have_same_value)) }

    }
}
