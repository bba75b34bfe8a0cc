/*
 * Maps each dialog's dismissal back to its card/container pair on the fragment through
 * AppUtils.dismissDialog. Action 0 releases the top (rename) pair, 1 the bottom (quit) pair, and
 * any other value the middle (saving) pair.
 */
package app.speed.actions

import android.content.DialogInterface
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import app.audio2.AppUtils

// 0: rename dialog, 1: quit dialog, otherwise: saving dialog
class SpeedDismissListener(
    private val fragment: AudioSpeedFragment,
    private val action: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (action) {

            0 -> {
                AppUtils.dismissDialog(fragment.topCard, fragment.topContainer)
            }

            1 -> {
                AppUtils.dismissDialog(fragment.bottomCard, fragment.bottomContainer)

            }

            else -> {
                AppUtils.dismissDialog(
                    fragment.middleCard,
                    fragment.middleContainer
                )

            }
        }
    }
}
