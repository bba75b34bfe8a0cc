/*
 * Gives the video-to-audio screen one no-argument callable whose integer kind, fixed at
 * construction, picks what each call does. Most kinds inflate and return a view binding for the
 * screen or one of its dialogs and sheets. Kinds 3 and 4 instead run a UI action and return Unit:
 * kind 3 builds and shows the quit dialog, and kind 4 either opens the rename dialog or reports a
 * missing input file and leaves the screen. Both actions read bindings from the fragment and store
 * the created dialog and its root view back on the fragment, where the listener classes it wires
 * up receive that same fragment.
 */
package app.pelrolin.listeners

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.rangeview.RangeView
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import com.google.android.material.card.MaterialCardView
import app.databinding.AdLayoutBinding
import app.databinding.BottomSheetVolumeBinding
import app.databinding.DialogFadeBinding
import app.databinding.DialogTrimBinding
import app.databinding.FragmentPelroLinBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.SpeedSheetBinding
import app.audio2.AppUtils
import app.common.StringUtils
import navigation.NavigationHelper
import util.ViewLookup
import kotlin.jvm.internal.Lambda
import app.pelrolin.listeners.PelroLinDismissListener as RecordStartCallback

/**
 * The class extends Lambda with arity 0 and implements Function0, so an instance can be passed
 * anywhere a no-argument function is expected; every call re-runs the branch for the stored kind.
 */
class PelroLinAction(private val fragment: VideoToAudioFragment, private val kind: Int) :
    Lambda<Any?>(0), Function0<Any?> {

    /**
     * Reached only from invoke with kind 3 or 4; kind 3 takes the quit branch and every other kind
     * falls to the save branch.
     */
    private fun performAction() {
        when (kind) {
            3 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_video2audio")
                // The builder exists only while the fragment has a context, so every later builder
                // call is null-safe.
                val alertDialogBuilder = fragment.context?.let {
                    AlertDialog.Builder(
                        it,
                        R.style.CustomAlertDialogStyle
                    )
                }
                // Reading the local delegated property gets the value of the fragment's
                // quitDialogLazy delegate, so the quit-dialog binding comes from the fragment
                // rather than being inflated here.
                val inflate by fragment.quitDialogLazy
                val root = inflate.root
                alertDialogBuilder?.setView(root)
                val dialog = alertDialogBuilder?.create()
                // The dialog and its root are stored on the fragment so that other code holding
                // the fragment can reach them after this call.
                fragment.quitDialog = dialog

                fragment.quitDialogView = root
                // Cancel uses PelroLinClickListener2 kind 0 and confirm uses kind 1, both bound to
                // this fragment.
                inflate.cancelText.setOnClickListener(PelroLinClickListener2(fragment, 0))
                inflate.confirmText.setOnClickListener(PelroLinClickListener2(fragment, 1))
                fragment.quitDialog?.setOnDismissListener(RecordStartCallback(fragment, 0))
                // Shown only after the click and dismiss listeners are attached, so no user action
                // can arrive before they are in place.
                fragment.quitDialog!!.show()
            }

            else -> {
                fragment.mainActivity?.logAnalyticsEvent("video2audio_next_button_click")
                val path = fragment.selectedAudio?.path
                // The save flow needs a selected audio path that still exists on disk; a null path
                // or a missing file goes to the error branch.
                if (path != null && StringUtils.fileExists(path)) {
                    // With an existing file but no current media, nothing happens at all: no
                    // dialog, toast or navigation.
                    if (fragment.currentMedia != null) {
                        val alertDialogBuilder1 = fragment.context?.let {
                            AlertDialog.Builder(
                                it,
                                R.style.CustomAlertDialogStyle
                            )
                        }
                        val root = fragment.renameDialogBinding.root
                        alertDialogBuilder1?.setView(root)
                        val dialog = alertDialogBuilder1?.create()
                        fragment.renameDialog = dialog
                        fragment.renameDialogView = root
                        // The suggested name is "audio_editor_" followed by
                        // AppUtils.currentTimestamp(), so it changes on each opening.
                        val audio_editor_time = "audio_editor_" + AppUtils.currentTimestamp()
                        fragment.renameDialogBinding.nameInput.setText(audio_editor_time)
                        // The cursor is placed after the last character of the suggested name, and
                        // select-all-on-focus lets the user replace the whole name by typing.
                        fragment.renameDialogBinding.nameInput.setSelection(fragment.renameDialogBinding.nameInput.length())

                        fragment.renameDialogBinding.nameInput.setSelectAllOnFocus(true)
                        fragment.context?.let {
                            fragment.renameDialogBinding.nameInput.highlightColor = ContextCompat.getColor(
                                it,
                                R.color.thirtyPrecentAppBlue
                            )
                        }
                        // Here cancel is kind 3 and confirm is kind 2, the reverse of the order
                        // seen on the quit dialog.
                        fragment.renameDialogBinding.cancelText.setOnClickListener(PelroLinClickListener2(fragment, 3))
                        fragment.renameDialogBinding.confirmText.setOnClickListener(PelroLinClickListener2(fragment, 2))
                        // The rename dialog gets dismiss-listener kind 1, while the quit dialog
                        // uses kind 0.
                        fragment.renameDialog?.setOnDismissListener(RecordStartCallback(fragment, 1))
                        fragment.renameDialog!!.show()
                    }
                } else {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            this.fragment.getString(R.string.input_file_not_found)
                        )
                    }
                    // Cleanup and navigation share one try block, so any Exception thrown by
                    // cleanUp, the nav-controller lookup or the pop is caught and dropped, and the
                    // toast above has already been shown.
                    try {
                        fragment.cleanUp()
                        val navController = NavigationHelper.findNavController(fragment)
                        val destination = navController.currentDestination
                        // The back stack is popped only while the current destination is
                        // audioToVideo; popBackStack with inclusive false removes entries above
                        // homeScreenFragment and keeps it on top.
                        if (destination != null && destination.id == R.id.audioToVideo) {
                            navController.popBackStack(R.id.homeScreenFragment, false)
                        }
                    } catch (exception: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The return value depends on kind: a binding for the inflating kinds, or Unit for kinds 3 and
     * 4.
     */
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                // The layout is inflated with no parent and without attaching, so the root view is
                // returned bare and the binding is built by hand below.
                val inflateAD = fragment.layoutInflater.inflate(R.layout.fragment_video_to_audio, null, false)
                // Id of the view currently being looked up, reported if it is missing
                var missingId = R.id.btnBack
                // Each step records its ID in missingId and then looks the view up; the first null
                // result leaves the run block early, skips building the binding and falls through
                // to the throw. For example, if btnRedo is absent, missingId still holds
                // R.id.btnRedo when the block exits, and the message names btnRedo.
                run {
                    val btnBack = ViewLookup.findChildViewById(R.id.btnBack, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.btnPlayPause
                    val btnPlayPause = ViewLookup.findChildViewById(R.id.btnPlayPause, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.btnRedo
                    val btnRedo = ViewLookup.findChildViewById(R.id.btnRedo, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.btnSave
                    val btnSave = ViewLookup.findChildViewById(R.id.btnSave, inflateAD) as TextView? ?: return@run
                    missingId = R.id.btnUndo
                    val btnUndo = ViewLookup.findChildViewById(R.id.btnUndo, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.btnUpload
                    // Views looked up without being stored are still required: a missing one
                    // aborts the binding even though it is never passed to the constructor.
                    ViewLookup.findChildViewById(R.id.btnUpload, inflateAD) as TextView? ?: return@run
                    missingId = R.id.cropWindowTrim
                    val cropWindowTrim = ViewLookup.findChildViewById(R.id.cropWindowTrim, inflateAD) as RangeView? ?: return@run
                    missingId = R.id.ivAddLeft
                    val ivAddLeft = ViewLookup.findChildViewById(R.id.ivAddLeft, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.ivAddRight
                    val ivAddRight = ViewLookup.findChildViewById(R.id.ivAddRight, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.ivAlbumImage
                    ViewLookup.findChildViewById(R.id.ivAlbumImage, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.ivFadeIn
                    ViewLookup.findChildViewById(R.id.ivFadeIn, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.ivFadeOut
                    ViewLookup.findChildViewById(R.id.ivFadeOut, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.ivMinusLeft
                    val ivMinusLeft = ViewLookup.findChildViewById(R.id.ivMinusLeft, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.ivMinusRight
                    val ivMinusRight = ViewLookup.findChildViewById(R.id.ivMinusRight, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.ivVolume
                    ViewLookup.findChildViewById(R.id.ivVolume, inflateAD) as ImageView? ?: return@run
                    missingId = R.id.materialCardView2
                    ViewLookup.findChildViewById(R.id.materialCardView2, inflateAD) as MaterialCardView? ?: return@run
                    missingId = R.id.materialCardView5
                    ViewLookup.findChildViewById(R.id.materialCardView5, inflateAD) as MaterialCardView? ?: return@run
                    missingId = R.id.materialCardViewPlayer
                    ViewLookup.findChildViewById(R.id.materialCardViewPlayer, inflateAD) as MaterialCardView? ?: return@run
                    missingId = R.id.native_ad_container3
                    // The native ad container is looked up as a plain View and bound with
                    // AdLayoutBinding; the returned binding is not kept or passed on.
                    val ad = ViewLookup.findChildViewById<View>(R.id.native_ad_container3, inflateAD) ?: return@run
                    AdLayoutBinding.bind(ad)
                    missingId = R.id.scrollView2
                    ViewLookup.findChildViewById(R.id.scrollView2, inflateAD) as ScrollView? ?: return@run
                    missingId = R.id.topbar
                    ViewLookup.findChildViewById(R.id.topbar, inflateAD) as ConstraintLayout? ?: return@run
                    missingId = R.id.tvCropWindowLeft
                    val tvCropWindowLeft = ViewLookup.findChildViewById(R.id.tvCropWindowLeft, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvCropWindowRight
                    val tvCropWindowRight = ViewLookup.findChildViewById(R.id.tvCropWindowRight, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvCurrentDuration
                    val tvCurrentDuration = ViewLookup.findChildViewById(R.id.tvCurrentDuration, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvEndDuration
                    val tvEndDuration = ViewLookup.findChildViewById(R.id.tvEndDuration, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvFadeIn
                    ViewLookup.findChildViewById(R.id.tvFadeIn, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvFadeOut
                    ViewLookup.findChildViewById(R.id.tvFadeOut, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvFileFormat
                    ViewLookup.findChildViewById(R.id.tvFileFormat, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvFlac
                    val tvFlac = ViewLookup.findChildViewById(R.id.tvFlac, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvFragmentTitle
                    ViewLookup.findChildViewById(R.id.tvFragmentTitle, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvM4A
                    val tvM4A = ViewLookup.findChildViewById(R.id.tvM4A, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvMetadata
                    val tvMetadata = ViewLookup.findChildViewById(R.id.tvMetadata, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvMp3
                    val tvMp3 = ViewLookup.findChildViewById(R.id.tvMp3, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvMusicTitle
                    val tvMusicTitle = ViewLookup.findChildViewById(R.id.tvMusicTitle, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvVolume
                    ViewLookup.findChildViewById(R.id.tvVolume, inflateAD) as TextView? ?: return@run
                    missingId = R.id.tvWav
                    val tvWav = ViewLookup.findChildViewById(R.id.tvWav, inflateAD) as TextView? ?: return@run
                    missingId = R.id.view
                    // Lookups typed as plain View need no cast, and any view type found under
                    // these IDs is accepted.
                    val view: View = ViewLookup.findChildViewById(R.id.view, inflateAD) ?: return@run
                    missingId = R.id.view3
                    val view3: View = ViewLookup.findChildViewById(R.id.view3, inflateAD) ?: return@run
                    missingId = R.id.viewFadeIn
                    val viewFadeIn: View = ViewLookup.findChildViewById(R.id.viewFadeIn, inflateAD) ?: return@run
                    missingId = R.id.viewFadeOut
                    val viewFadeOut: View = ViewLookup.findChildViewById(R.id.viewFadeOut, inflateAD) ?: return@run
                    missingId = R.id.viewVolume
                    val viewVolume: View = ViewLookup.findChildViewById(R.id.viewVolume, inflateAD) ?: return@run
                    missingId = R.id.waveform
                    val waveform = ViewLookup.findChildViewById(R.id.waveform, inflateAD) as WaveformSeekBar? ?: return@run
                    // This return leaves invoke itself, not just the run block, because run is
                    // inline; the root must be a ConstraintLayout, or the cast throws
                    // ClassCastException.
                    return FragmentPelroLinBinding(
                        inflateAD as ConstraintLayout,
                        btnBack,
                        btnPlayPause,
                        btnRedo,
                        btnSave,
                        btnUndo,
                        cropWindowTrim,
                        ivAddLeft,
                        ivAddRight,
                        ivMinusLeft,
                        ivMinusRight,
                        tvCropWindowLeft,
                        tvCropWindowRight,
                        tvCurrentDuration,
                        tvEndDuration,
                        tvFlac,
                        tvM4A,
                        tvMetadata,
                        tvMp3,
                        tvMusicTitle,
                        tvWav,
                        view,
                        view3,
                        viewFadeIn,
                        viewFadeOut,
                        viewVolume,
                        waveform
                    )
                }
                // Reached only after a lookup failed; getResourceName turns the numeric ID into
                // its full package:type/name form for the message.
                val resourceName = inflateAD.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            // Kinds 1, 2, 5, 6, 7 and 8 each inflate a fresh binding through the fragment's
            // layoutInflater with no parent, so every call returns a new instance.
            2 -> DialogTrimBinding.inflate(fragment.layoutInflater)
            1 -> DialogFadeBinding.inflate(fragment.layoutInflater)
            8 -> {
                SpeedSheetBinding.inflate(fragment.layoutInflater)
            }
            5 -> {
                QuitDialogBinding.inflate(fragment.layoutInflater)
            }
            6 -> {
                RenameDialogBinding.inflate(fragment.layoutInflater)
            }
            7 -> {
                SavingDialogBinding.inflate(fragment.layoutInflater)
            }
            // Kinds 3 and 4 run the action and make invoke return Unit instead of a binding.
            3, 4 -> {
                performAction()
            }
            else -> {
                // Any kind without its own branch, including negative or unused values, inflates
                // the volume bottom sheet.
                BottomSheetVolumeBinding.inflate(fragment.layoutInflater)
            }
        }
    }
}
