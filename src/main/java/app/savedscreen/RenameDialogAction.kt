/*
 * Runs one of two bottom-sheet actions on the saved screen, chosen by mode. Mode 0 backs out of
 * the ringtone subgroup to the option list, or dismisses the sheet when that subgroup is already
 * hidden. Any other mode asks for write-settings access before saving the ringtone.
 */
package app.savedscreen

import android.view.View
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as RingtoneDialog

class RenameDialogAction(
    private val fragment: SavedScreenFragment,
    private val sheet: RingtoneDialog?,
    private val mode: Int
) : () -> Unit {

    override operator fun invoke() {
        if (mode == 0) {
            if (fragment.ringtoneBinding().subgroupRingtone.visibility == View.VISIBLE) {
                fragment.ringtoneBinding().subgroupRingtone.visibility = View.GONE
                fragment.ringtoneBinding().groupOptions.visibility = View.VISIBLE
                fragment.ringtoneBinding().btnCancel.text = fragment.getString(R.string.cancel)
            } else {
                sheet?.dismiss()
            }
        } else {
            fragment.checkWriteSettings {
                fragment.setRingToneSave()
            }
            // The sheet is dismissed right after the checkWriteSettings call, not from inside its
            // block.
            sheet?.dismiss()
        }
    }
}
