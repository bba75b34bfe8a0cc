/*
 * Reacts to taps in a saved-screen options dialog, choosing the behaviour from an action code.
 * Three of the codes toggle a checked flag on the fragment and swap the matching radio icon, and
 * one code switches which dialog views are shown. Switching an option on also calls
 * fragment.checkWriteSettings with a SavedScreenToggleCallback tagged with that option's code.
 * Switching an option off only updates its flag and icon.
 */
package app.savedscreen

import android.view.View
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment

/**
 * Action 0 drives option1Checked, action 1 drives option3Checked, action 2 swaps views, and every
 * other value drives option4Checked.
 */
class SavedScreenToggleClickListener(
    private val fragment: SavedScreenFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // For example, with option1Checked false, a tap sets it to true, shows the checked
                // icon on g and calls checkWriteSettings with callback code 0. A second tap only
                // resets the flag and the icon.
                if (fragment.option1Checked) {
                    fragment.option1Checked = false
                    fragment.dialogBinding.g.setImageResource(R.drawable.radio_button_unchecked)
                } else {
                    fragment.option1Checked = true
                    fragment.dialogBinding.g.setImageResource(R.drawable.check_mark_radio_button)
                    fragment.checkWriteSettings(SavedScreenToggleCallback(fragment, 0))
                }
            }

            1 -> {
                if (fragment.option3Checked) {
                    fragment.option3Checked = false
                    fragment.dialogBinding.h.setImageResource(R.drawable.radio_button_unchecked)
                } else {
                    fragment.option3Checked = true
                    fragment.dialogBinding.h.setImageResource(R.drawable.check_mark_radio_button)
                    fragment.checkWriteSettings(SavedScreenToggleCallback(fragment, 1))
                }
            }

            // Hides d, shows i and relabels b with the go-back text. Nothing in this listener
            // brings the earlier views back.
            2 -> {
                fragment.dialogBinding.d.visibility = View.GONE
                fragment.dialogBinding.i.visibility = View.VISIBLE
                fragment.dialogBinding.b.text = fragment.getString(R.string.go_back)
            }

            else -> {
                if (fragment.option4Checked) {
                    fragment.option4Checked = false
                    fragment.dialogBinding.e.setImageResource(R.drawable.radio_button_unchecked)
                } else {
                    fragment.option4Checked = true
                    fragment.dialogBinding.e.setImageResource(R.drawable.check_mark_radio_button)
                    // Tag 3 is passed for every unmatched action, so any code outside 0 to 2
                    // toggles option4Checked.
                    fragment.checkWriteSettings(SavedScreenToggleCallback(fragment, 3))
                }
            }
        }
    }
}
