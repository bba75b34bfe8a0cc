/*
 * Holds one dialog-button action chosen by caseIndex. Cases 0 and 1 close a dialog built on
 * TripleTextBinding and go to the saved screen, and case 2 closes a QuitDialogBinding dialog. Any
 * other index logs two quit events, leaves the splitter screen and then closes the dialog.
 * lazyState.value must hold the binding type that each case casts to, or the cast throws
 * ClassCastException.
 */
package app.splitter

import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import app.databinding.QuitDialogBinding
import app.databinding.TripleTextBinding
import app.audio2.AppUtils
import androidx.appcompat.app.AlertDialog

    internal class LRSplitterExitAction(
        private val fragment: LRSplitterFragment,
        private val completion: AlertDialog,
        private val lazyState: Lazy<Any>,
        private val caseIndex: Int
    ) : () -> Unit {
        override fun invoke() {
            when (caseIndex) {
                0 -> {
                    AppUtils.dismissDialog(completion, (lazyState.value as TripleTextBinding).root)
                    fragment.navigateToSavedScreen()
                }

                1 -> {
                    // Adds at most one path: the left stream when flags[0] is false, otherwise the
                    // right stream when flags[1] is false. If neither is false, nothing is added
                    // before navigating.
                    if (fragment.flags[0] == false) {
                        fragment.selectedPaths.add(fragment.leftStreamPath)
                    } else if (fragment.flags[1] == false) {
                        fragment.selectedPaths.add(fragment.rightStreamPath)
                    }
                    AppUtils.dismissDialog(completion, (lazyState.value as TripleTextBinding).root)
                    fragment.navigateToSavedScreen()
                }

                2 -> {
                    fragment.mainActivity?.logAnalyticsEvent("quit_no_spliting_audio")
                    AppUtils.dismissDialog(completion, (lazyState.value as QuitDialogBinding).root)
                }

                else -> {
                    fragment.mainActivity?.logAnalyticsEvent("quit_yes_spliting_audio")
                    fragment.mainActivity?.logAnalyticsEvent("back_home_from_LRsplitter")
                    try {
                        val navController = fragment.findNavController()
                        val currentId = navController.currentDestination?.id
                        // The pop happens only while LRSplitter is current. Any navigation
                        // exception is swallowed, so the dialog is still dismissed below.
                        if (currentId == R.id.LRSplitter) {
                            navController.popBackStack()
                        }
                    } catch (_: Exception) {
                    }
                    AppUtils.dismissDialog(completion, (lazyState.value as QuitDialogBinding).root)
                }
            }
        }
    }
