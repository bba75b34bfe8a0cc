/*
 * Runs one mix-screen task chosen by kind and returns the result as Any. Kinds 0, 1, 4, 5 and any
 * unmatched kind return a view binding, and the rest return Unit. Binding kinds only inflate
 * layouts with the fragment's layoutInflater. The Unit kinds act on fragment state such as the
 * MediaPlayer, navigation and the volume sheet, whose hold buttons use HoldStepListener and
 * PositionStepper. Callers must cast the result to the type their kind yields.
 */
package app.mixaudio

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import app.listen.FragmentSliderListener
import app.databinding.DialogFileLocationBinding
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.BottomSheetVolumeBinding
import app.databinding.FragmentMixAudioBinding
import app.databinding.AdLayoutBinding
import app.audio2.AppUtils
import app.audio2.AppUtils.setSafeClickListener
import navigation.NavigationHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView

/**
 * kind is fixed at construction, so one instance performs the same task every time it is invoked.
 */
class MixAudioFragmentAction(
    private val fragment: MixAudioFragment,
    private val kind: Int
) : Function0<Any> {


    override fun invoke(): Any {

        val unit = Unit

        return when (kind) {

            0 -> {
                // With a null root and attachToRoot false, the view is built detached, and the
                // layout params of its XML root are not applied.
                val view: View = (fragment as Fragment).layoutInflater.inflate(R.layout.fragment_mix_audio, null, false)

                // Builds the exception thrown when a required child is absent, putting the
                // resource name in the message so the failing ID can be read.
                fun missingView(id: Int): NullPointerException 
                { val resourceName = view.resources.getResourceName(id) 
                    return NullPointerException("Missing required view with ID: $resourceName") 
                } 
                
                // Each lookup checks that a child exists and has the expected widget type. A
                // missing ID throws the NullPointerException above, and a view of the wrong type
                // fails the cast with ClassCastException.
                val addAudioLL = ViewBindings.findChildViewById<View>(view, R.id.addAudioLL) as LinearLayout? ?: throw missingView(R.id.addAudioLL)
                val addAudioV: View = ViewBindings.findChildViewById<View>(view, R.id.addAudioV) ?: throw missingView(R.id.addAudioV)
                val btnPlayPause = ViewBindings.findChildViewById<View>(view, R.id.btnPlayPause) as ImageView? ?: throw missingView(R.id.btnPlayPause)
                ViewBindings.findChildViewById<View>(view, R.id.btnRedo) as ImageView? ?: throw missingView(R.id.btnRedo)
                ViewBindings.findChildViewById<View>(view, R.id.btnUndo) as ImageView? ?: throw missingView(R.id.btnUndo)
                val deleteIcon = ViewBindings.findChildViewById<View>(view, R.id.deleteIcon) as ImageView? ?: throw missingView(R.id.deleteIcon)
                val deleteOptV: View = ViewBindings.findChildViewById<View>(view, R.id.deleteOptV) ?: throw missingView(R.id.deleteOptV)
                val deleteTxt = ViewBindings.findChildViewById<View>(view, R.id.deleteTxt) as TextView? ?: throw missingView(R.id.deleteTxt)
                val divider: View = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: throw missingView(R.id.divider)
                val divider2: View = ViewBindings.findChildViewById<View>(view, R.id.divider2) ?: throw missingView(R.id.divider2)
                ViewBindings.findChildViewById<View>(view, R.id.extraFeaturesCL) as ConstraintLayout? ?: throw missingView(R.id.extraFeaturesCL)
                ViewBindings.findChildViewById<View>(view, R.id.materialCardView2) as MaterialCardView? ?: throw missingView(R.id.materialCardView2)
                val nativeAdContainer3: View = ViewBindings.findChildViewById<View>(view, R.id.native_ad_container3) ?: throw missingView(R.id.native_ad_container3)
                val nativeAdBinding = AdLayoutBinding.bind(nativeAdContainer3)
                ViewBindings.findChildViewById<View>(view, R.id.optionsCV) as CardView? ?: throw missingView(R.id.optionsCV)
                ViewBindings.findChildViewById<View>(view, R.id.pageTitleText) as TextView? ?: throw missingView(R.id.pageTitleText)
                val quitBtn = ViewBindings.findChildViewById<View>(view, R.id.quitBtn) as ImageView? ?: throw missingView(R.id.quitBtn)
                val recyclerview = ViewBindings.findChildViewById<View>(view, R.id.recyclerview) as RecyclerView? ?: throw missingView(R.id.recyclerview)
                ViewBindings.findChildViewById<View>(view, R.id.replaceIcon) as ImageView? ?: throw missingView(R.id.replaceIcon)
                val replaceOptV: View = ViewBindings.findChildViewById<View>(view, R.id.replaceOptV) ?: throw missingView(R.id.replaceOptV)
                ViewBindings.findChildViewById<View>(view, R.id.replaceTxt) as TextView? ?: throw missingView(R.id.replaceTxt)
                val saveBtn = ViewBindings.findChildViewById<View>(view, R.id.saveBtn) as TextView? ?: throw missingView(R.id.saveBtn)
                ViewBindings.findChildViewById<View>(view, R.id.topBar) as ConstraintLayout? ?: throw missingView(R.id.topBar)
                val tvCurrentDuration = ViewBindings.findChildViewById<View>(view, R.id.tvCurrentDuration) as TextView? ?: throw missingView(R.id.tvCurrentDuration)
                val tvEndDuration = ViewBindings.findChildViewById<View>(view, R.id.tvEndDuration) as TextView? ?: throw missingView(R.id.tvEndDuration)
                ViewBindings.findChildViewById<View>(view, R.id.volumeIcon) as ImageView? ?: throw missingView(R.id.volumeIcon)
                val volumeOptV: View = ViewBindings.findChildViewById<View>(view, R.id.volumeOptV) ?: throw missingView(R.id.volumeOptV)
                ViewBindings.findChildViewById<View>(view, R.id.volumeTxt) as TextView? ?: throw missingView(R.id.volumeTxt)
                val waveform = ViewBindings.findChildViewById<View>(view, R.id.waveform) as WaveformSeekBar? ?: throw missingView(R.id.waveform)

                // Reached only when every check above has passed; it returns the binding for the
                // newly inflated view.
                FragmentMixAudioBinding.bind(view)
            }


            1 -> {
                DialogFileLocationBinding.inflate(
                    ((fragment as Fragment).layoutInflater)
                )
            }

            2 -> {
                with(fragment) {
                    // runOnUiThread runs the stepper at once when called on the main thread and
                    // posts it otherwise. When activity is null, nothing runs. Kinds 2 and 3 reach
                    // the same clearKeepFlag call through stepper modes 3 and 4.
                    activity?.runOnUiThread(PositionStepper(this, 3))
                }
                unit
            }

            3 -> {
                with(fragment) {
                    activity?.runOnUiThread(PositionStepper(this, 4))
                }
                unit
            }

            4 -> {
                QuitDialogBinding.inflate(
                    ((fragment as Fragment).layoutInflater)
                )
            }

            5 -> {
                SavingDialogBinding.inflate(
                    ((fragment as Fragment).layoutInflater)
                )
            }

            6 -> {
                with(fragment) {
                    context
                    val progressHandler = handler
                    val updater = progressRunnable

                    // Toggles playback and does nothing until isMediaPlayerInitialized is true.
                    // Starting posts progressRunnable on handler after 100 ms, and pausing removes
                    // any pending post of it.
                    if (isMediaPlayerInitialized && !mediaPlayer.isPlaying) {
                        mediaPlayer.start()
                        binding.btnPlayPause.setImageResource(R.drawable.pause_button)
                        progressHandler.postDelayed(updater, 100)
                    } else if (isMediaPlayerInitialized && mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        binding.btnPlayPause.setImageResource(R.drawable.play_button)
                        progressHandler.removeCallbacks(updater)
                    }
                }
                unit
            }

            7 -> {
                with(fragment) {
                    val navOptions: NavOptions = AppUtils.navOptions
                    // When outputFile is null, readMetadata is skipped and both AUDIO_FILEPATH and
                    // METADATA are stored as null.
                    val metadata = outputFile?.let { AppUtils.readMetadata(it) }
                    val bundle = Bundle()
                    bundle.putString("AUDIO_FILEPATH", outputFile?.path)
                    bundle.putString("METADATA", metadata)
                    val navController = NavigationHelper.getNavController(this)
                    val destination = navController.currentDestination
                    // The guard stops a repeated invocation from popping or navigating once the
                    // mix screen is no longer current. Popping mixAudioFragment inclusively before
                    // navigating puts the saved screen in its place, so going back from it does
                    // not return here.
                    if (destination?.id == R.id.mixAudioFragment) {
                        navController.popBackStack(destinationId = R.id.mixAudioFragment, inclusive = true)
                        navController.navigate(R.id.savedScreenFragment, bundle, navOptions)
                    }
                }
                unit
            }

            8 -> {
                with(fragment) {
                    val navOptions: NavOptions = AppUtils.navOptions
                    // With 0, 1 or 2 items loaded it opens audio selection; with 3 or more it does
                    // nothing.
                    if (audioItems.size < 3) {
                        val bundle = Bundle().apply {
                            putInt("selected_feature", 111)
                        }

                        val navController = NavigationHelper.getNavController(this)
                        val destination = navController.currentDestination
                        // The same destination guard as kind 7: this action belongs to
                        // mixAudioFragment, and navigating with it from another destination would
                        // throw IllegalArgumentException.
                        if (destination?.id == R.id.mixAudioFragment) {
                            navController.navigate(
                                R.id.action_mixAudioFragment_to_audioSelectionFragment,
                                bundle,
                                navOptions
                            )
                        }
                    }
                }
                unit
            }

            // Kinds 9 (pendingEvents given one AudioModel), 11 (binding2 as a quit dialog) and 12 (audioList.removeAt),
            // written for another version of the mix screen, are in MixAudioFragmentActionOtherKinds.kt: nothing in
            // the build makes an action of those kinds.
            10 -> {
                with(fragment) {
                    println(selectedPosition)
                    println(selectionStates)

                    context?.let {
                        // With no context the sheet is not built and nothing is shown.
                        val volumeDialog = BottomSheetDialog(it)
                        (adBinding.root.parent as? ViewGroup)?.removeView(adBinding.root)
                        // adBinding.root is reused each time the sheet opens, so it is first
                        // detached from any earlier parent; adding a view that still has a parent
                        // throws IllegalStateException.
                        volumeDialog.setContentView(adBinding.root)
                        // Ruler changes go to FragmentSliderListener mode 1. Holding minus uses
                        // HoldStepListener mode 0 (down toward 50), and holding plus uses mode 1
                        // (up toward 200).
                        adBinding.scrollRuler.setValueChangeListener { FragmentSliderListener(this, 1).onVolumeChanged(it) }
                        adBinding.ivValueDecrease.setOnTouchListener(HoldStepListener(this, 0))
                        adBinding.ivValueIncrease.setOnTouchListener(HoldStepListener(this, 1))
                        // Done clears the fragment's keep flag before dismissing the sheet, the
                        // same call kinds 2 and 3 make through PositionStepper.
                        AppUtils.setSafeClickListener(adBinding.btnDone) {
                            MixAudioFragment.clearKeepFlag(this)
                            volumeDialog.dismiss()

                        }
                        volumeDialog.show()
                    }
                }
                unit
            }


            else -> {
                // Every kind not matched above, negative values included, inflates a new volume
                // bottom-sheet binding.
                BottomSheetVolumeBinding.inflate(
                    ((fragment as Fragment).layoutInflater)
                )
            }
        }
    }
}
