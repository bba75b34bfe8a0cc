/*
 * Runs the cleanup that follows closing a sort dialog, a permission sheet, a quit or discard
 * prompt, or a premium offer screen's dialog, with one listener class serving every such screen.
 * The constructor takes an integer that picks the branch and three untyped values whose real types
 * that branch expects. onDismiss casts them, updates the owning fragment's state and hands the
 * dialog and its root view to AppUtils.cleanUpDialog. For the premium screens it also stops a
 * pending countdown and routes navigation by the screen that opened the offer. Nothing is checked
 * before casting, so the caller must pair each index with the matching argument types.
 */
package app.audio.selection

import android.content.DialogInterface
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.InterstitialAdManager
import app.databinding.PermissionsSheetBinding
import app.databinding.SortDialogBinding
import app.premium.OfferHomeCoroutine
import app.premium.OfferRecorderCoroutine
import app.premium.Premium3DaysTrialAdCallback
import androidx.appcompat.app.AlertDialog
import coroutines.CoroutineBuilders
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import com.example.audioeditor.ui.fragments.premium.PremiumWeeklyTrialFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.audio2.AppUtils
import androidx.lifecycle.lifecycleScope
import navigation.NavigationHelper
import dispatchers.AppDispatchers
import tasks.runner.DispatchRunnable
import kotlin.jvm.internal.Ref

/**
 * Dismiss listener shared by several screens; [caseIndex] selects which screen's cleanup runs.
 */
class DismissActionListener(
    val caseIndex: Int,
    val target: Any,
    val firstArg: Any,
    val secondArg: Any
) : DialogInterface.OnDismissListener {

    /**
     * Called through DialogInterface.OnDismissListener when the dialog closes. target, firstArg
     * and secondArg are read only here and are cast per branch, so a mismatch between the index
     * and the argument types throws ClassCastException inside the dismiss callback. Any index
     * without its own branch, including negative ones or ones above 19, falls to the final else,
     * which expects a Handler, a DispatchRunnable and a PremiumWeeklyTrialFragment.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        when (caseIndex) {
            // Sort dialog of the audio list. It sets both sort flags to true, then reads the Lazy
            // binding's value. Reading value creates the binding if it has not been created yet,
            // so the root view passed on is always the one the lazy holds.
            0 -> {
                val fragment = target as AudioSelectionFragment
                val alertDialog = firstArg as AlertDialog
                val sortDialogBinding = secondArg as Lazy<*>
                fragment.ascending = true
                fragment.shouldRestoreTab = true
                AppUtils.cleanUpDialog(alertDialog, (sortDialogBinding.value as SortDialogBinding).root)
            }
            // Same pattern as case 0 for the folder audio list, with isToggle1 and
            // isAlphabeticalType set to true before the cleanup call.
            1 -> {
                val fragment = target as FolderAudiosSelectionFragment
                val alertDialog = firstArg as AlertDialog
                val sortDialogBinding = secondArg as Lazy<*>
                fragment.isToggle1 = true
                fragment.isAlphabeticalType = true
                AppUtils.cleanUpDialog(alertDialog, (sortDialogBinding.value as SortDialogBinding).root)
            }
            // Kinds 2, 3, 4, 10, 13 and 14 (the image/video pickers and the saved screen of another
            // version, the three-day trial dialogs whose ad callbacks are left out) are in
            // DismissActionListenerOtherKinds.kt: nothing in the build builds a listener of those kinds.
            5 -> {
                // Case 5 does the same for the folder video list, setting sortAscending and
                // sortByName.
                val fragment = target as FolderVideosSelectionFragment
                val alertDialog = firstArg as AlertDialog
                val sortDialogBinding = secondArg as Lazy<*>
                fragment.sortAscending = true
                fragment.sortByName = true
                AppUtils.cleanUpDialog(alertDialog, (sortDialogBinding.value as SortDialogBinding).root)
            }
            // HomeFragment and HomeScreenFragment are one home screen.
            6 -> app.homescreen.FullScreenDialogDismissListener(target as Handler, firstArg as Runnable, secondArg as HomeScreenFragment).onDismiss(dialog)
            // Cases 6 and 7 take the same path. Each dismissal builds a new
            // FullScreenDialogDismissListener from the Handler, Runnable and HomeScreenFragment
            // and forwards the same dialog to it, so changes to home-screen dismissal belong in
            // that class.
            7 -> app.homescreen.FullScreenDialogDismissListener(target as Handler, firstArg as Runnable, secondArg as HomeScreenFragment).onDismiss(dialog)
            8 -> {
                val fragment = target as MainRecorderFragment
                // The dialog and its view come through Ref.ObjectRef holders whose element is read
                // only now. Whatever the caller stored in the holders after building this listener
                // is what gets cleaned up, and a null element fails the cast.
                val quitAlertDialog = firstArg as Ref.ObjectRef<*>
                val quitDialogView = secondArg as Ref.ObjectRef<*>
                // The loading flag is set to false before the cleanup call, so it is reset even if
                // that call throws.
                fragment.loadingState.value = false
                AppUtils.cleanUpDialog(quitAlertDialog.element as AlertDialog, quitDialogView.element as ConstraintLayout)
            }
            9 -> {
                val fragment = target as RecorderFragment
                val discardAlertDialog = firstArg as Ref.ObjectRef<*>
                val layout = secondArg as ConstraintLayout
                // Sets discardState to the string "not pressed". Here the layout arrives directly,
                // while the dialog still comes through an ObjectRef read at dismiss time.
                fragment.discardState = "not pressed"
                AppUtils.cleanUpDialog(discardAlertDialog.element as AlertDialog, layout)
            }
            11 -> {
                val fragment = target as LibraryFragment
                val bottomSheet = firstArg as BottomSheetDialog
                val bottomSheetBinding = secondArg as Lazy<*>

                // Copies the permission sheet's checkbox into storageCheckState as "checked" or
                // "unchecked". For example, a ticked box gives "checked", which the next two lines
                // store under the key "storageCheckbox".
                fragment.storageCheckState = if ((bottomSheetBinding.value as PermissionsSheetBinding).checkBox.isChecked) "checked" else "unchecked"
                // If the fragment is detached, activity is null and the safe calls skip the write.
                // The stored value then stays unchanged while storageCheckState has already
                // changed in memory. apply() queues the write instead of writing synchronously.
                val sharedPref = fragment.activity?.getSharedPreferences("AudioEditorPrefs", 0)
                sharedPref?.edit()?.putString("storageCheckbox", fragment.storageCheckState)?.apply()
                // dismiss is called on the bottom sheet passed as firstArg, only after the
                // preference write has been queued.
                bottomSheet.dismiss()
            }
            // Library sort dialog. It sets sortEnabled and searchEnabled to true, then passes the
            // lazily bound sort view to the cleanup call.
            12 -> {
                val fragment = target as LibraryFragment
                val alertDialog = firstArg as AlertDialog
                val sortDialogBinding = secondArg as Lazy<*>
                fragment.sortEnabled = true
                fragment.searchEnabled = true
                AppUtils.cleanUpDialog(alertDialog, (sortDialogBinding.value as SortDialogBinding).root)
            }
            15 -> {
                val handler = target as Handler
                val countdownRunnable = firstArg as DispatchRunnable
                val fragment = secondArg as Premium50OfferFragment
                // The countdown runnable is removed from the handler first, so no queued countdown
                // tick runs against a screen that is closing.
                handler.removeCallbacks(countdownRunnable)
                AppUtils.cleanUpDialog(fragment.alertDialog, fragment.rootLayout)
                // Marks the offer fragment as dismissed after the dialog cleanup and before any
                // navigation.
                fragment.isDismissed = true
                when {
                    // sourceScreen chooses the route. "recorder" goes back to the recorder, "home"
                    // hands off to OfferHomeCoroutine, and any other value goes back to the
                    // library.
                    fragment.sourceScreen == "recorder" -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            // Navigation runs only while the offer is still the current
                            // destination. For example, if the user has already left it,
                            // currentDestination.id differs from premium50OfferFragment and
                            // neither the pop nor the navigate runs, which stops a late dismissal
                            // from popping an unrelated screen.
                            if (currentDestination != null && currentDestination.id == R.id.premium50OfferFragment) {
                                // The offer is popped before navigating, so it does not stay on
                                // the back stack beneath the recorder.
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.mainRecorderFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                    fragment.sourceScreen == "home" -> {
                        // The coroutine is launched in a scope newly built on
                        // AppDispatchers.dispatcher rather than in the fragment's lifecycleScope,
                        // so it is not tied to that scope. Case 18 uses lifecycleScope instead.
                        CoroutineBuilders.launch(
                            CoroutineBuilders.newScope(AppDispatchers.dispatcher),
                            null,
                            0,
                            OfferHomeCoroutine(fragment, null),
                            3
                        )
                    }
                    else -> {
                        // Any exception thrown while reading the destination, popping or
                        // navigating is caught and dropped. A failed navigation then leaves the
                        // user where they are, without ending the dismiss callback with an error.
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premium50OfferFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.libraryFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                }
            }
            16 -> {
                val handler = target as Handler
                val countdownRunnable = firstArg as DispatchRunnable
                val fragment = secondArg as PremiumABTestFragment
                // In this branch the first argument to cleanUpDialog is the fragment's navigator
                // field, and the flag set afterwards is isAdShown. The handler countdown is
                // cleared first, as in case 15.
                handler.removeCallbacks(countdownRunnable)
                AppUtils.cleanUpDialog(fragment.navigator, fragment.rootLayout)
                fragment.isAdShown = true

                when {
                    // fromScreen picks one of four routes. Only the onboarding and else routes sit
                    // outside a try, so an exception from the nav controller there propagates out
                    // of onDismiss.
                    fragment.fromScreen == "onboarding" -> {
                        // isShowing is set to true before the destination check, so it changes
                        // even when the navigation below is skipped.
                        InterstitialAdManager.isShowing.setValue(true)
                        val currentDestination = NavigationHelper.navController(fragment).currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.premiumABTestFragment) {
                            NavigationHelper.navController(fragment).navigate(
                                R.id.action_premiumABTestFragment_to_homeScreenFragment,
                                null,
                                null
                            )
                        }
                    }
                    // From the recorder's saved screen, the offer is popped and
                    // mainRecorderFragment is opened. "saved_library" does the same toward
                    // libraryFragment.
                    fragment.fromScreen == "saved_recorder" -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premiumABTestFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.mainRecorderFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                    fragment.fromScreen == "saved_library" -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premiumABTestFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.libraryFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                    else -> {
                        // Any other fromScreen only pops the offer while it is current. This
                        // returns to whatever screen lies beneath it without opening a new one.
                        val currentDestination = NavigationHelper.navController(fragment).currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.premiumABTestFragment) {
                            NavigationHelper.navController(fragment).popBackStack()
                        }
                    }
                }
            }
            // Case 17 repeats case 16 for PremiumNewFragment. It hands cardViewHolder and
            // contentLayout to the cleanup call and uses the premiumNewFragment ids in the
            // destination checks.
            17 -> {
                val handler = target as Handler
                val countdownRunnable = firstArg as DispatchRunnable
                val fragment = secondArg as PremiumNewFragment
                handler.removeCallbacks(countdownRunnable)
                AppUtils.cleanUpDialog(fragment.cardViewHolder, fragment.contentLayout)
                fragment.isAdShown = true
                when {
                    fragment.fromScreen == "onboarding" -> {
                        InterstitialAdManager.isShowing.setValue(true)
                        val currentDestination = NavigationHelper.navController(fragment).currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.premiumNewFragment) {
                            NavigationHelper.navController(fragment).navigate(
                                R.id.action_premiumNewFragment_to_homeScreenFragment,
                                null,
                                null
                            )
                        }
                    }
                    fragment.fromScreen == "saved_recorder" -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premiumNewFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.mainRecorderFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                    fragment.fromScreen == "saved_library" -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premiumNewFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.libraryFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                    else -> {
                        val currentDestination = NavigationHelper.navController(fragment).currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.premiumNewFragment) {
                            NavigationHelper.navController(fragment).popBackStack()
                        }
                    }
                }
            }
            // Case 18 follows case 15's three routes, keyed on targetFragment. It sets isActive
            // and uses pendingDialog and constraintRoot for the cleanup.
            18 -> {
                val handler = target as Handler
                val countdownRunnable = firstArg as DispatchRunnable
                val fragment = secondArg as PremiumOfferFragment
                handler.removeCallbacks(countdownRunnable)
                AppUtils.cleanUpDialog(fragment.pendingDialog, fragment.constraintRoot)
                fragment.isActive = true
                when {
                    fragment.targetFragment == "recorder" -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premiumOfferFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.mainRecorderFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                    fragment.targetFragment == "home" -> {
                        // For "home", OfferRecorderCoroutine is launched in the fragment's
                        // lifecycleScope, so it is cancelled when that fragment's lifecycle is
                        // destroyed, unlike the scope built in case 15.
                        CoroutineBuilders.launch(fragment.lifecycleScope, null, 0, OfferRecorderCoroutine(fragment, null), 3)
                    }
                    else -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premiumOfferFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.libraryFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                }
            }
            // Case 19 mirrors case 16 for PremiumSecondFragment, keyed on source. It passes the
            // fragment's navController field and rootLayout to the cleanup call and sets
            // isPendingFlag.
            19 -> {
                val handler = target as Handler
                val countdownRunnable = firstArg as DispatchRunnable
                val fragment = secondArg as PremiumSecondFragment
                handler.removeCallbacks(countdownRunnable)
                AppUtils.cleanUpDialog(fragment.navController, fragment.rootLayout)
                fragment.isPendingFlag = true
                when {
                    fragment.source == "onboarding" -> {
                        InterstitialAdManager.isShowing.setValue(true)
                        val currentDestination = NavigationHelper.navController(fragment).currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.premiumSecondFragment) {
                            NavigationHelper.navController(fragment).navigate(
                                R.id.action_premiumSecondFragment_to_homeScreenFragment,
                                null,
                                null
                            )
                        }
                    }
                    fragment.source == "saved_recorder" -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premiumSecondFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.mainRecorderFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                    fragment.source == "saved_library" -> {
                        try {
                            val currentDestination = NavigationHelper.navController(fragment).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.premiumSecondFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.libraryFragment, null, null)
                            }
                        } catch (_: Exception) {}
                    }
                    else -> {
                        // As in the other else routes, this pop is not wrapped in a try.
                        val currentDestination = NavigationHelper.navController(fragment).currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.premiumSecondFragment) {
                            NavigationHelper.navController(fragment).popBackStack()
                        }
                    }
                }
            }
            else -> {
                // Reached by every index not matched above. It expects a
                // PremiumWeeklyTrialFragment and, unlike the other premium branches, sets no flag
                // on the fragment after the cleanup.
                val handler = target as Handler
                val countdownRunnable = firstArg as DispatchRunnable
                val fragment = secondArg as PremiumWeeklyTrialFragment
                handler.removeCallbacks(countdownRunnable)
                AppUtils.cleanUpDialog(fragment.alertDialog, fragment.rootLayout)
                // One try covers both routes. sourceScreen "recorder" returns to the recorder and
                // any other value returns to the library, each only while
                // premiumWeeklyTrialFragment is still the current destination.
                try {
                    if (fragment.sourceScreen == "recorder") {
                        val currentDestination = NavigationHelper.navController(fragment).currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.premiumWeeklyTrialFragment) {
                            NavigationHelper.navController(fragment).popBackStack()
                            NavigationHelper.navController(fragment).navigate(R.id.mainRecorderFragment, null, null)
                        }
                    } else {
                        val currentDestination = NavigationHelper.navController(fragment).currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.premiumWeeklyTrialFragment) {
                            NavigationHelper.navController(fragment).popBackStack()
                            NavigationHelper.navController(fragment).navigate(R.id.libraryFragment, null, null)
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
