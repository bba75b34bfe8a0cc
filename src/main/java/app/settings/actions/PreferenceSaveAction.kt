/*
 * Runs one button of a settings dialog, picked by index. Index 0 commits the pending bitrate label
 * and index 1 the pending format label, and every index then dismisses the dialog through
 * AppUtils.dismissAndRemove with the given layout. A commit lowercases the label, stores it in the
 * fragment's preference field, writes it to the AudioEditorPrefs shared preferences and shows it
 * in the fragment's text view.
 */
package app.settings.actions

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.audioeditor.ui.fragments.settings.SettingsFragment
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils

/**
 * holder.element is read only when the action runs, so the dialog may be stored into it after this
 * action is built.
 */
class PreferenceSaveAction(
    private val fragment: SettingsFragment,
    // Dialog reference shared with the enclosing scope
    private val holder: Ref.ObjectRef<AlertDialog?>,
    private val layout: ConstraintLayout,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_bitrate_selected")
                // A null label leaves the field, the stored preference and the shown text
                // unchanged, but the dialog is still dismissed.
                fragment.bitrateLabel?.let {
                    fragment.bitratePref = it.lowercase()
                    // A null activity skips only the write, and apply() saves asynchronously.
                    fragment.activity?.getSharedPreferences(
                        "AudioEditorPrefs",
                        Context.MODE_PRIVATE
                    )
                        ?.edit()
                        ?.putString("bitrateValue", fragment.bitratePref)
                        ?.apply()
                    fragment.binding.tvBitrate.text = fragment.bitratePref
                }
                AppUtils.dismissAndRemove(holder.element, layout)
            }

            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_selected")
                fragment.formatLabel?.let {
                    fragment.formatPref = it.lowercase()
                    fragment.activity?.getSharedPreferences(
                        "AudioEditorPrefs",
                        Context.MODE_PRIVATE
                    )
                        ?.edit()
                        ?.putString("formatValue", fragment.formatPref)
                        ?.apply()
                    fragment.binding.tvFileFormat.text = fragment.formatPref
                }
                AppUtils.dismissAndRemove(holder.element, layout)
            }

            2 -> {
                AppUtils.dismissAndRemove(holder.element, layout)
            }

            else -> {
                AppUtils.dismissAndRemove(holder.element, layout)
            }
        }
    }
}
