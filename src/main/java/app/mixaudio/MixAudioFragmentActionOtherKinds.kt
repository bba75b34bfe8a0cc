/*
 * Carries out one mix-screen action picked by kind, working directly on the fragment's fields and
 * views. It returns Unit for every kind, including kinds it does not handle.
 */
package app.mixaudio

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavOptions
import app.audio2.AppUtils
import navigation.NavigationHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment

/**
 * The kinds of MixAudioFragmentAction no screen of this build uses, written for another version of
 * the mix screen: 9 (replace: the selected item handed over in pendingEvents), 11 (the quit dialog
 * on binding2) and 12 (delete from audioList).
 */
internal fun mixAudioFragmentActionOtherKinds(fragment: MixAudioFragment, kind: Int): Any {
    val unit = Unit
    return when (kind) {
        9 -> {
            with(fragment) {
                val navOptions: NavOptions = AppUtils.navOptions
                // Every selected index writes pendingEvents in turn, so with several selected the
                // last one wins. Nothing is written when mainActivity is null or no item is
                // selected.
                selectionStates.forEachIndexed { index, isSelected ->
                    if (isSelected == true) {
                        mainActivity?.pendingEvents = audioItems[index]
                    }
                }

                val bundle = Bundle().apply {
                    putInt("selected_feature", 1111)
                }
                val navController = NavigationHelper.getNavController(this)
                val destination = navController.currentDestination
                // Navigating only while mixAudioFragment is current means this action, defined
                // from that destination, is never fired from elsewhere, e.g. by a second tap after
                // navigation began.
                if (destination?.id == R.id.mixAudioFragment) {
                    navController.navigate(
                        R.id.action_mixAudioFragment_to_audioSelectionFragment,
                        bundle,
                        navOptions
                    )
                }
            }
            unit
        }

        11 -> {
            with(fragment) {

                // With no context the builder is null, so alertDialog becomes null and the !!
                // below throws; this kind needs an attached fragment.
                val alertDialogBuilder = context?.let {
                    AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                }
                val dialogView: View = binding2.value.root
                alertDialogBuilder?.setView(dialogView)
                alertDialog = alertDialogBuilder?.create()
                // dialogRoot and alertDialog keep the view and the dialog for the listeners: the
                // cancel button uses kind 0, quit uses kind 1 and dismiss uses kind 1.
                dialogRoot = dialogView
                binding2.value.btnCancel.setOnClickListener(
                    DialogButtonListener(
                        this,
                        0
                    )
                )
                binding2.value.btnQuit.setOnClickListener(
                    DialogButtonListener(
                        fragment = this,
                        1
                    )
                )
                alertDialog?.setOnDismissListener(
                    DialogDismissListener(
                        this,
                        1
                    )
                )
                alertDialog!!.show()

            }
            unit
        }

        12 -> {
            with(fragment) {
                AppUtils.logDebug("testing tag delete pressed")
                Log.d(
                    "AUDIO EDITOR TAG",
                    "setupListeners: testing tag delete \n selectedAudioIndex  = $selectedIndexUnused \n displayInsertAudioListObj.size  = ${audioList.size} "
                )

                try {
                    // Deletion needs exactly three audios, an index inside the list and a selected
                    // adapter row. E.g. with three audios and index 1, the second is removed, the
                    // list is resubmitted, the add-audio views show again and the remaining two
                    // are remixed behind a progress dialog.
                    if (selectedIndexUnused < audioList.size && audioList.size == 3) {
                        AppUtils.logDebug("testing tag delete if")
                        if (adapter.selectedPosition != -1 ) {
                            audioList.removeAt(selectedIndexUnused)
                            adapter.submitAudioList(audioList)
                            binding.addAudioLL.visibility = View.VISIBLE
                            binding.addAudioV.visibility = View.VISIBLE
                            // audioItems is pointed at the same list, so both names see the
                            // removal.
                            audioItems = audioList
                            mixAudio()
                            showProgressDialog()
                            AppUtils.showSavingText(savingDialogBinding, getString(R.string.mixing_audio))
                        } else {
                            context?.let { AppUtils.showToast(it, "Please select an audio first") }
                        }
                    } else {
                        context?.let { AppUtils.showToast(it, "Can't Delete as audios are less than 3") }

                    }
                } catch (e: Exception) {
                }
            }
            unit
        }
        else -> unit
    }
}
