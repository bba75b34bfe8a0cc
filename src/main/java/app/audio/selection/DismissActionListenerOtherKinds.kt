/*
 * Closes screens' dialogs for the remaining DismissActionListener kinds, picked by caseIndex.
 * target, firstArg and secondArg carry different things in each kind: a fragment, a dialog, a
 * lazily made binding, captured Ref holders, or a Handler with its countdown. Each branch casts
 * them, updates the screen's state, then hands the dialog and its root view to
 * AppUtils.cleanUpDialog. The trial kinds (13, 14) also stop the countdown and then start the
 * trial's next step.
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
import app.premium.TrialCoroutine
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
 * The kinds of DismissActionListener no screen of this build constructs: 2-4 (image/video pickers
 * of another version), 10 (saved screen of another version), 13-14 (three-day trial dialogs).
 */
internal fun DismissActionListener.dismissOtherKinds(caseIndex: Int, target: Any, firstArg: Any, secondArg: Any) {
        // A caseIndex not listed here does nothing. Inside a branch, arguments of other types than
        // the ones that branch casts to throw a ClassCastException.
        when (caseIndex) {
            2 -> {
                val fragment = target as ImageSelectionFragment
                val alertDialog = firstArg as AlertDialog
                // Reading value on this Lazy creates the binding if it was not made yet, so
                // cleanUpDialog always gets a root view.
                val sortDialogBinding = secondArg as Lazy<*>
                fragment.ascSelected = true
                fragment.showSearch = true
                AppUtils.cleanUpDialog(alertDialog, (sortDialogBinding.value as SortDialogBinding).root)
            }
            // Same shape as case 2, but the folder images screen keeps its sort state in
            // sortAscending and sortByName.
            3 -> {
                val fragment = target as FolderImagesSelectionFragment
                val alertDialog = firstArg as AlertDialog
                val sortDialogBinding = secondArg as Lazy<*>
                fragment.sortAscending = true
                fragment.sortByName = true
                AppUtils.cleanUpDialog(alertDialog, (sortDialogBinding.value as SortDialogBinding).root)
            }
            // Video picker variant: ascending and isSearchActive are set before the dialog goes.
            4 -> {
                val fragment = target as VideoSelectionFragment
                val alertDialog = firstArg as AlertDialog
                val sortDialogBinding = secondArg as Lazy<*>
                fragment.ascending = true
                fragment.isSearchActive = true
                AppUtils.cleanUpDialog(alertDialog, (sortDialogBinding.value as SortDialogBinding).root)
            }
            10 -> {
                val fragment = target as SavedScreenFragment
                // The rename dialog and its view come through Ref.ObjectRef holders, so element is
                // read at dismiss time and reflects whatever the rename flow last stored.
                val renameAlertDialog = firstArg as Ref.ObjectRef<*>
                val renameDialogView = secondArg as Ref.ObjectRef<*>
                // Both file selections are cleared, so the next rename or pick starts with none
                // chosen.
                fragment.isFirstFileSelected = false
                fragment.isSecondFileSelected = false
                AppUtils.cleanUpDialog(renameAlertDialog.element as AlertDialog, renameDialogView.element as ConstraintLayout)
            }
            13 -> {
                val handler = target as Handler
                val countdownRunnable = firstArg as DispatchRunnable
                val fragment = secondArg as Premium3DaysTrial2Fragment
                // Removing the countdown runnable first drops its pending posts on this Handler,
                // so no tick runs against a dialog that is already closed.
                handler.removeCallbacks(countdownRunnable)
                AppUtils.cleanUpDialog(fragment.alertDialog, fragment.rootLayout)
                // Any exception from starting the trial step is swallowed, so a dismiss never
                // fails at this point.
                try {
                    // TrialCoroutine(fragment) is started in a new scope on
                    // AppDispatchers.dispatcher.
                    CoroutineBuilders.launch(
                        CoroutineBuilders.newScope(AppDispatchers.dispatcher),
                        null,
                        0,
                        TrialCoroutine(fragment, null),
                        3
                    )
                } catch (_: Exception) {}
            }
            14 -> {
                val handler = target as Handler
                val countdownRunnable = firstArg as DispatchRunnable
                val fragment = secondArg as Premium3DaysTrialFragment
                handler.removeCallbacks(countdownRunnable)
                AppUtils.cleanUpDialog(fragment.alertDialog, fragment.rootLayout)
                try {
                    // When the fragment is no longer attached, activity is null and no ad flow
                    // starts. Otherwise showAd reports its outcome to Premium3DaysTrialAdCallback.
                    // That outcome is one of inter_premium_user, inter_no_internet,
                    // inter_capping_not_completed, inter_ad_not_available or inter_impression.
                    fragment.activity?.let { hostActivity ->
                        InterstitialAdManager.showAd(hostActivity, false, AppUtils.interstitialAdUnitId, Premium3DaysTrialAdCallback(fragment, 0))
                    }
                } catch (_: Exception) {}
            }
        }
}
