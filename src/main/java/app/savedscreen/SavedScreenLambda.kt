/*
 * Builds the saved-screen UI pieces and runs its actions for SavedScreenFragment, choosing the
 * behaviour from the integer kind fixed at construction. Some kinds inflate a layout and return a
 * binding holder. Others log an analytics event, change flags on the fragment, or leave the saved
 * screen by navigating, and then return Unit. Kind 1 builds the quit dialog from a binding that
 * kind 12 inflates, wiring click and dismiss listeners through shared Ref boxes. Nothing is stored
 * between calls except the fragment and the kind, so each invoke acts only on the fragment's
 * current state.
 */
package app.savedscreen

import ads.mediation.LazyUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import app.databinding.AdLayoutBinding
import app.audio.text.QuitDialogDismissListener
import app.databinding.BottomSheetSetAsBinding
import app.databinding.PackageFieldHolder
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import navigation.NavigationHelper
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.tasks.StyledDialog
import app.audio2.AppUtils
import util.ViewLookup
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/**
 * A single Function0 implementation stands in for many small callbacks; the kind picks the branch
 * on every invoke, and any kind not matched below falls through to inflating the rename dialog
 * binding.
 */
class SavedScreenLambda(val fragment: SavedScreenFragment, val kind: Int) : Function0<Any> {

    /**
     * The return type is Any because binding branches return a holder while action branches return
     * Unit, so callers must cast to the type their kind produces.
     */
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                // The layout is inflated without a parent, so the returned root is not attached to
                // any view hierarchy until the caller adds it.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_saved_screen, null, false)
                // Every lookup in this branch follows one rule: a missing view throws
                // NullPointerException naming the resource, so a layout that lacks an expected ID
                // fails here at inflation rather than later at first use.
                val btnBack = ViewLookup.findChildViewById(R.id.btnBack, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnBack))
                )
                val btnDone = ViewLookup.findChildViewById(R.id.btnDone, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnDone))
                )
                val btnSetAs = ViewLookup.findChildViewById(R.id.btnSetAs, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnSetAs))
                )
                // ivAlbumImage is checked for presence but not kept, because the holder built
                // below takes no slot for it.
                ViewLookup.findChildViewById(R.id.ivAlbumImage, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivAlbumImage))
                )
                val ivAlbumImage2 = ViewLookup.findChildViewById(R.id.ivAlbumImage2, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivAlbumImage2))
                )
                val ivApp1 = ViewLookup.findChildViewById(R.id.ivApp1, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivApp1))
                )
                val ivApp2 = ViewLookup.findChildViewById(R.id.ivApp2, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivApp2))
                )
                val ivApp3 = ViewLookup.findChildViewById(R.id.ivApp3, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivApp3))
                )
                val ivApp4 = ViewLookup.findChildViewById(R.id.ivApp4, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivApp4))
                )
                val ivEdit = ViewLookup.findChildViewById(R.id.ivEdit, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivEdit))
                )
                val ivEdit2 = ViewLookup.findChildViewById(R.id.ivEdit2, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivEdit2))
                )
                val ivMore = ViewLookup.findChildViewById(R.id.ivMore, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivMore))
                )
                // The ad container is looked up without a type cast, since AdLayoutBinding.bind
                // takes a plain View and builds its own nested binding from it.
                val nativeAdView = ViewLookup.findChildViewById(R.id.native_ad_container3, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.native_ad_container3))
                )
                val nativeAdLayout = AdLayoutBinding.bind(nativeAdView)
                // The scroll view and top bar are only checked for presence; neither is passed to
                // the holder.
                ViewLookup.findChildViewById(R.id.scrollView2, rootView) as ScrollView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.scrollView2))
                )
                ViewLookup.findChildViewById(R.id.topbar, rootView) as ConstraintLayout? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.topbar))
                )
                val tvApp1 = ViewLookup.findChildViewById(R.id.tvApp1, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvApp1))
                )
                val tvApp2 = ViewLookup.findChildViewById(R.id.tvApp2, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvApp2))
                )
                val tvApp3 = ViewLookup.findChildViewById(R.id.tvApp3, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvApp3))
                )
                val tvApp4 = ViewLookup.findChildViewById(R.id.tvApp4, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvApp4))
                )
                // The fragment title and share label are likewise checked and then dropped.
                ViewLookup.findChildViewById(R.id.tvFragmentTitle, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvFragmentTitle))
                )
                val tvMetadata = ViewLookup.findChildViewById(R.id.tvMetadata, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvMetadata))
                )
                val tvMetadata2 = ViewLookup.findChildViewById(R.id.tvMetadata2, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvMetadata2))
                )
                val tvMore = ViewLookup.findChildViewById(R.id.tvMore, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvMore))
                )
                val tvMusicTitle = ViewLookup.findChildViewById(R.id.tvMusicTitle, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvMusicTitle))
                )
                val tvMusicTitle2 = ViewLookup.findChildViewById(R.id.tvMusicTitle2, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvMusicTitle2))
                )
                ViewLookup.findChildViewById(R.id.tvShare, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvShare))
                )
                // The viewApp and viewMore entries stay as plain Views, with no cast to a widget
                // type.
                val viewApp1 = ViewLookup.findChildViewById(R.id.viewApp1, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewApp1))
                )
                val viewApp2 = ViewLookup.findChildViewById(R.id.viewApp2, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewApp2))
                )
                val viewApp3 = ViewLookup.findChildViewById(R.id.viewApp3, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewApp3))
                )
                val viewApp4 = ViewLookup.findChildViewById(R.id.viewApp4, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewApp4))
                )
                val viewMore = ViewLookup.findChildViewById(R.id.viewMore, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewMore))
                )
                // The root cast requires fragment_saved_screen to have a ConstraintLayout at its
                // top; any other root type throws ClassCastException here, after all the lookups
                // have passed. Arguments are positional, so their order must match the
                // PackageFieldHolder constructor exactly.
                val holder = PackageFieldHolder(
                    rootView as ConstraintLayout,
                    btnBack,
                    btnDone,
                    btnSetAs,
                    ivAlbumImage2,
                    ivApp1,
                    ivApp2,
                    ivApp3,
                    ivApp4,
                    ivEdit,
                    ivEdit2,
                    ivMore,
                    nativeAdLayout,
                    tvApp1,
                    tvApp2,
                    tvApp3,
                    tvApp4,
                    tvMetadata,
                    tvMetadata2,
                    tvMore,
                    tvMusicTitle,
                    tvMusicTitle2,
                    viewApp1,
                    viewApp2,
                    viewApp3,
                    viewApp4,
                    viewMore
                )
                return holder
            }
            1 -> {
                val context = fragment.mainActivity
                val context2 = fragment.context
                // The dialog and its root are held in Ref.ObjectRef boxes because the listeners
                // are created before or around the dialog's creation and need to read the final
                // values later, when a click or dismiss actually happens.
                val dialogRef = Ref.ObjectRef<StyledDialog?>()
                // The quit dialog binding comes from a nested SavedScreenLambda of kind 12, which
                // inflates QuitDialogBinding when value is first read.
                val quitDialogBinding: Lazy<Any> =
                    LazyUtils.lazy(SavedScreenLambda(fragment, 12))
                val rootRef = Ref.ObjectRef<View>()
                // With no context, dialogBuilder stays null, so setView, create and show are all
                // skipped through the safe calls. The binding is still inflated and the listeners
                // are still attached to views that no dialog shows.
                val dialogContext = this.fragment.context
                val dialogBuilder =
                    if (dialogContext != null) AlertDialogBuilder(dialogContext, R.style.CustomAlertDialogStyle) else null
                // value is read here and again for each listener; those listeners reach the shown
                // dialog's buttons only if every read returns the same binding instance.
                val root = (quitDialogBinding.value as QuitDialogBinding).root
                rootRef.element = root
                dialogBuilder?.setView(root)
                // The dialog must be created and stored in dialogRef before the dismiss listener
                // and show() below, because both go through dialogRef.element.
                dialogRef.element = dialogBuilder?.create()
                (quitDialogBinding.value as QuitDialogBinding).cancelText.setOnClickListener(
                    SavedScreenDialogClickListener(fragment, dialogRef, rootRef, 1))
                (quitDialogBinding.value as QuitDialogBinding).confirmText.setOnClickListener(
                    SavedScreenDialogClickListener(fragment, dialogRef, rootRef, 2))
                // The dismiss listener gets the same refs, so cleanup on dismissal sees the same
                // dialog and root as the buttons.
                dialogRef.element?.setOnDismissListener(QuitDialogDismissListener(dialogRef, rootRef, 3))
                dialogRef.element?.show()
                return Unit
            }
            2 -> {
                // The analytics event is logged before the save is tried, so it is recorded even
                // when saveFile throws.
                this.fragment.mainActivity?.logAnalyticsEvent("save_audio_saved_screen")
                // Any Exception from saveFile is caught and logged under the SavedScreenLambda
                // tag, and the branch still returns Unit, so the caller gets no signal that saving
                // failed.
                try {
                    this.fragment.saveFile()
                } catch (e: Exception) {
                    // failures while saving are logged
                    Log.e("SavedScreenLambda", "saveFile failed", e)
                }
                return Unit
            }
            3 -> {
                // The check is an exact string comparison with "yes". Any other value, including
                // null, skips the whole block, leaving the dialog's confirm text and progress bar
                // as they were and showing no bottom sheet.
                if (this.fragment.isRingtone == "yes") {
                    // The confirm text is shown again and the progress bar hidden before the
                    // bottom sheet opens, which puts the dialog back in its idle state.
                    this.fragment.dialogBinding.confirmText.visibility = View.VISIBLE
                    this.fragment.dialogBinding.progressBar.visibility = View.GONE
                    this.fragment.showBottomSheet()
                }
                return Unit
            }
            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("rename_after_saving_1_saved_screen")
                // The two selection flags are always set as opposites before the rename dialog
                // opens, so exactly one file is marked as the rename target. Kind 5 does the same
                // with the flags swapped.
                fragment.isFirstFileSelected = true
                fragment.isSecondFileSelected = false
                SavedScreenFragment.showRenameDialog(this.fragment)
                return Unit
            }
            5 -> {
                fragment.mainActivity?.logAnalyticsEvent("rename_after_saving_2_saved_screen")
                fragment.isFirstFileSelected = false
                fragment.isSecondFileSelected = true
                SavedScreenFragment.showRenameDialog(this.fragment)
                return Unit
            }
            6 -> {
                // This toggles option2Checked and keeps the radio icon matching the new state.
                // Only the unchecked-to-checked path calls checkWriteSettings; unchecking changes
                // the flag and icon and nothing else.
                if (fragment.option2Checked) {
                    fragment.option2Checked = false
                    fragment.dialogBinding.radioButton.setImageResource(R.drawable.radio_button_unchecked)
                } else {
                    fragment.option2Checked = true
                    fragment.dialogBinding.radioButton.setImageResource(R.drawable.check_mark_radio_button)
                    // The callback passed here is a SavedScreenToggleCallback of kind 2 for the
                    // same fragment, to be run by checkWriteSettings.
                    fragment.checkWriteSettings(SavedScreenToggleCallback(fragment, 2))
                }
                return Unit
            }
            7 -> {
                val navOptionsBuilder = AppUtils.navOptions
                // The bundle carries two string extras, toFrag = "recorder" and lastScreen =
                // "saved", for the premium destination to read. Kind 9 goes to the same
                // destination with no bundle.
                val bundle = bundleOf(Pair("toFrag", "recorder"), Pair("lastScreen", "saved"))
                val navController = NavigationHelper.navController(fragment)
                val currentDestination = navController.currentDestination
                // Navigation happens only while the saved screen is the current destination. A
                // second invoke after the first has already left it, such as a repeated tap, finds
                // another destination and does nothing. The same guard appears in kinds 8 to 10.
                if (currentDestination != null && currentDestination.id == R.id.savedScreenFragment) {
                    // The saved screen is popped before navigating, so the new destination does
                    // not sit on top of it and Back does not return to it.
                    navController.popBackStack()
                    navController.navigate(R.id.premiumWeeklyTrialFragment, bundle, navOptionsBuilder)
                }
                return Unit
            }
            8 -> {
                val navOptionsBuilder2 = AppUtils.navOptions
                val navController = NavigationHelper.navController(fragment)
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.savedScreenFragment) {
                    // toggleEvent is set to true before the pop, while the fragment and its view
                    // model are still on the back stack, so observers receive the value before the
                    // screen leaves. Kind 10 does the same before opening the library.
                    this.fragment.viewModel.toggleEvent.setValue(true)
                    navController.popBackStack()
                    navController.navigate(R.id.mainRecorderFragment, null, navOptionsBuilder2)
                }
                return Unit
            }
            9 -> {
                val navOptionsBuilder3 = AppUtils.navOptions
                val navController = NavigationHelper.navController(fragment)
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.savedScreenFragment) {
                    navController.popBackStack()
                    navController.navigate(R.id.premiumWeeklyTrialFragment, null, navOptionsBuilder3)
                }
                return Unit
            }
            10 -> {
                val navOptionsBuilder4 = AppUtils.navOptions
                val navController = NavigationHelper.navController(fragment)
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.savedScreenFragment) {
                    this.fragment.viewModel.toggleEvent.setValue(true)
                    navController.popBackStack()
                    navController.navigate(R.id.libraryFragment, null, navOptionsBuilder4)
                }
                return Unit
            }
            11 -> {
                // This inflates the set-as bottom sheet with no parent, and each required view is
                // checked in the same way as in kind 0: a missing ID throws NullPointerException
                // naming the resource.
                val rootView = fragment.layoutInflater.inflate(R.layout.bottom_sheet_set_as, null, false)
                // The arrow icon, clMain container, and the icon and text views below are only
                // checked for presence; the binding keeps just the buttons, groups, radio images
                // and row views.
                ViewLookup.findChildViewById(R.id.arrowCallRingtone, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.arrowCallRingtone))
                )
                val btnCancel = ViewLookup.findChildViewById(R.id.btnCancel, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnCancel))
                )
                val btnDone = ViewLookup.findChildViewById(R.id.btnDone, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnDone))
                )
                ViewLookup.findChildViewById(R.id.clMain, rootView) as ConstraintLayout? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.clMain))
                )
                // groupRingtone and subgroupRingtone are ConstraintLayout Group helpers, so
                // casting them to Group only works if the layout declares them that way.
                val groupRingtone = ViewLookup.findChildViewById(R.id.groupRingtone, rootView) as Group? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.groupRingtone))
                )
                ViewLookup.findChildViewById(R.id.ivAlarm, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivAlarm))
                )
                ViewLookup.findChildViewById(R.id.ivAllContacts, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivAllContacts))
                )
                ViewLookup.findChildViewById(R.id.ivCallRingtone, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivCallRingtone))
                )
                ViewLookup.findChildViewById(R.id.ivCustomContact, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivCustomContact))
                )
                ViewLookup.findChildViewById(R.id.ivNotification, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ivNotification))
                )
                val radioAlarm = ViewLookup.findChildViewById(R.id.radioAlarm, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.radioAlarm))
                )
                val radioAllContacts = ViewLookup.findChildViewById(R.id.radioAllContacts, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.radioAllContacts))
                )
                val radioCustomContact = ViewLookup.findChildViewById(R.id.radioCustomContact, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.radioCustomContact))
                )
                val radioNotification = ViewLookup.findChildViewById(R.id.radioNotification, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.radioNotification))
                )
                val subgroupRingtone = ViewLookup.findChildViewById(R.id.subgroupRingtone, rootView) as Group? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.subgroupRingtone))
                )
                ViewLookup.findChildViewById(R.id.tvAlarm, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvAlarm))
                )
                ViewLookup.findChildViewById(R.id.tvAllContacts, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvAllContacts))
                )
                ViewLookup.findChildViewById(R.id.tvCallRingtone, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvCallRingtone))
                )
                ViewLookup.findChildViewById(R.id.tvCustomContact, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvCustomContact))
                )
                ViewLookup.findChildViewById(R.id.tvNotification, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvNotification))
                )
                ViewLookup.findChildViewById(R.id.tvSubtitle, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvSubtitle))
                )
                ViewLookup.findChildViewById(R.id.tvTitle, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvTitle))
                )
                val viewAlarm = ViewLookup.findChildViewById(R.id.viewAlarm, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewAlarm))
                )
                val viewAllContacts = ViewLookup.findChildViewById(R.id.viewAllContacts, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewAllContacts))
                )
                val viewCallRingtone = ViewLookup.findChildViewById(R.id.viewCallRingtone, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewCallRingtone))
                )
                val viewCustomContact = ViewLookup.findChildViewById(R.id.viewCustomContact, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewCustomContact))
                )
                val viewNotification = ViewLookup.findChildViewById(R.id.viewNotification, rootView) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewNotification))
                )
                // The root must be a MaterialCardView or this cast throws. As in kind 0, the
                // positional arguments must follow the BottomSheetSetAsBinding constructor order.
                val holder = BottomSheetSetAsBinding(
                    rootView as MaterialCardView,
                    btnCancel,
                    btnDone,
                    groupRingtone,
                    radioAlarm,
                    radioAllContacts,
                    radioCustomContact,
                    radioNotification,
                    subgroupRingtone,
                    viewAlarm,
                    viewAllContacts,
                    viewCallRingtone,
                    viewCustomContact,
                    viewNotification
                )
                return holder
            }
            // Kind 12 is the binding factory that kind 1 uses through its lazy holder. It inflates
            // with the fragment's layoutInflater and has no parent to attach to.
            12 -> return QuitDialogBinding.inflate(fragment.layoutInflater)
            else -> return RenameDialogBinding.inflate(fragment.layoutInflater)
        }
    }
}
