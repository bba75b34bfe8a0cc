package app.velvara

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment

/* Runs one of several posted actions on [target], chosen by [kind]. */
class AutoScrollTask(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * The value of kind picks both the branch and the type that target is cast to. A mismatched
     * pair throws ClassCastException. A kind not listed does nothing here.
     */
    override fun run() {
        when (kind) {
            // Kinds 3 and 4 (the L/R splitter's and the recording editor's dialogs), 9 to 17 (the
            // premium screens' auto scroll, which those screens now run themselves) and 18 and above
            // (bundled library runnables) are in AutoScrollTaskOtherKinds.kt: nothing in the build
            // posts a task of those kinds.
            0 -> {
                val fragment = target as AudioCompressFragment
                AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogView)
            }
            1 -> {
                val fragment = target as ConvertFormat
                AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogView)
            }
            2 -> {
                val fragment = target as EqualizerFragment
                AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogView)
            }
            5 -> {
                val fragment = target as AudioSpeedFragment
                AppUtils.dismissDialog(fragment.middleCard, fragment.middleContainer)
            }
            6 -> {
                val fragment = target as TextToAudioFragment
                AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogView)
            }
            7 -> {
                val fragment = target as AlveLioFragment
                AppUtils.dismissDialog(fragment.progressDialog, fragment.muteOption)
            }
            8 -> {
                val fragment = target as AudioListFragment
                fragment.restartJob()
            }
        }
    }
}
