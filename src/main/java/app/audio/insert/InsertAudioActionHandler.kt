package app.audio.insert

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.google.android.material.card.MaterialCardView

import app.databinding.AdLayoutBinding
import util.ViewLookup as ViewFinder
import app.databinding.DialogFileLocationBinding
import app.databinding.FragmentInsertAudioBinding
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding

import navigation.NavigationHelper
import app.audio2.AppUtils

/**
 * Mode selects the action: playback toggle, binding inflation, UI refresh on the UI thread, audio
 * picker, quit, next, or dialog inflation; unknown modes fall through to the quit dialog binding.
 */
class InsertAudioActionHandler(
    private val fragment: InsertAudioFragment,
    private val mode: Int
) : () -> Any {

    /**
     * The return type is Any because some modes return Unit and others return an inflated binding
     * the caller must cast.
     */
    override fun invoke(): Any = when (mode) {
        0 -> { // play or pause the inserted clip
            fragment.mainActivity?.logAnalyticsEvent("play_inserted_audio_in_audio_insert")
            val context = fragment.context
            val player = fragment.mediaPlayer
            val handler = fragment.handler
            val updater = fragment.playbackProgressUpdater
            // When stopped, the player is prepared again before starting, and the progress updater
            // is scheduled 100 ms later; pausing removes the updater so no further ticks run.
            if (player != null && !player.isPlaying) {
                fragment.preparePlayer()
                // preparePlayer may replace the player, so the fragment's current player is
                // re-read rather than reusing the local reference.
                fragment.mediaPlayer!!.start()
                fragment.binding.btnPlayPause.setImageResource(R.drawable.pause_button)
                handler.postDelayed(updater, 100)
            } else if (player != null && player.isPlaying) {
                fragment.mediaPlayer!!.pause()
                fragment.binding.btnPlayPause.setImageResource(R.drawable.play_button)
                handler.removeCallbacks(updater)
            }
            Unit
        }
        1 -> { // inflates the insert-audio screen binding
            val inflater = fragment.layoutInflater
            // Inflated with no parent so the root is the screen's ConstraintLayout, which the cast
            // below relies on.
            val view = inflater.inflate(R.layout.fragment_insert_audio, null, false)
            // Every view is required; a missing ID throws NullPointerException naming the
            // resource, so layout and binding must stay in step.
            val addAudioCV = ViewFinder.findChildViewById(R.id.addAudioCV, view) as CardView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.addAudioCV))
            // Some views are looked up only to enforce their presence; their results are not
            // passed to the binding.
            ViewFinder.findChildViewById(R.id.addAudioIcon2, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.addAudioIcon2))
            val addAudioIconIV = ViewFinder.findChildViewById(R.id.addAudioIconIV, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.addAudioIconIV))
            val addAudioLL = ViewFinder.findChildViewById(R.id.addAudioLL, view) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.addAudioLL))
            val addAudioTxt = ViewFinder.findChildViewById(R.id.addAudioTxt, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.addAudioTxt))
            val btnPlayPause = ViewFinder.findChildViewById(R.id.btnPlayPause, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnPlayPause))
            ViewFinder.findChildViewById(R.id.btnRedo, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnRedo))
            ViewFinder.findChildViewById(R.id.btnUndo, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnUndo))
            val ivAddLeft = ViewFinder.findChildViewById(R.id.ivAddLeft, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivAddLeft))
            val ivMinusLeft = ViewFinder.findChildViewById(R.id.ivMinusLeft, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivMinusLeft))
            val loader = ViewFinder.findChildViewById(R.id.loader, view) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loader))
            val rootLayout = view as ConstraintLayout
            val materialCardView2 = ViewFinder.findChildViewById(R.id.materialCardView2, view) as MaterialCardView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.materialCardView2))
            val nativeAdContainer = ViewFinder.findChildViewById(R.id.native_ad_container3, view) as View?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.native_ad_container3))
            // The ad container must match the ad layout, because bind is called for its checks
            // even though its result is not kept.
            AdLayoutBinding.bind(nativeAdContainer)
            ViewFinder.findChildViewById(R.id.noiseReducedTxt, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.noiseReducedTxt))
            ViewFinder.findChildViewById(R.id.pageTitleText, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pageTitleText))
            val quitBtn = ViewFinder.findChildViewById(R.id.quitBtn, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quitBtn))
            val recyclerview = ViewFinder.findChildViewById(R.id.recyclerview, view) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerview))
            ViewFinder.findChildViewById(R.id.reduceNoiseBtnCL, view) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.reduceNoiseBtnCL))
            val saveBtn = ViewFinder.findChildViewById(R.id.saveBtn, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.saveBtn))
            ViewFinder.findChildViewById(R.id.topBar, view) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.topBar))
            val tvCropWindowLeft = ViewFinder.findChildViewById(R.id.tvCropWindowLeft, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCropWindowLeft))
            val tvCurrentDuration = ViewFinder.findChildViewById(R.id.tvCurrentDuration, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCurrentDuration))
            val tvEndDuration = ViewFinder.findChildViewById(R.id.tvEndDuration, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvEndDuration))
            val waveform = ViewFinder.findChildViewById(R.id.waveform, view) as WaveformSeekBar?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.waveform))
            // The argument order must match the FragmentInsertAudioBinding constructor exactly,
            // since all values are passed by position.
            FragmentInsertAudioBinding(
                rootLayout,
                addAudioCV,
                addAudioIconIV,
                addAudioLL,
                addAudioTxt,
                btnPlayPause,
                ivAddLeft,
                ivMinusLeft,
                loader,
                materialCardView2,
                quitBtn,
                recyclerview,
                saveBtn,
                tvCropWindowLeft,
                tvCurrentDuration,
                tvEndDuration,
                waveform
            )
        }
        2 -> {
            DialogFileLocationBinding.inflate(fragment.layoutInflater)
        }
        3 -> {
            // Modes 3 and 4 both end in refreshUi, because InsertAudioUpdater ignores its mode.
            fragment.activity?.runOnUiThread(InsertAudioUpdater(fragment, 0))
            Unit
        }
        4 -> {
            fragment.activity?.runOnUiThread(InsertAudioUpdater(fragment, 1))
            Unit
        }
        5 -> {
            InsertAudioFragment.openAudioPicker(fragment)
            Unit
        }
        6 -> {
            fragment.mainActivity?.logAnalyticsEvent("add_audio_in_insert_audio")
            InsertAudioFragment.openAudioPicker(fragment)
            Unit
        }
        7 -> {
            fragment.mainActivity?.logAnalyticsEvent("quit_inserting_audio")
            InsertAudioFragment.exitInsertAudio(fragment)
            Unit
        }
        8 -> { // next button: open the saved screen with the result file
            fragment.mainActivity?.logAnalyticsEvent("next_button_click_in_insert_audio")
            Log.d(fragment.logTag, "onViewCreated: afafaf")
            // Navigation happens only once saving is enabled; otherwise the user is told to insert
            // audio first.
            if (fragment.enableSave) {
                Log.d(fragment.logTag, "onViewCreated: enableSave")
                // Metadata stays null when there is no output file, and both bundle values may
                // then be null.
                val metadata = if (fragment.outputFile != null) AppUtils.readMetadata(fragment.outputFile!!) else null
                Log.d("Vlm", "Final File:\t" + fragment.outputFile?.path)
                val bundle = Bundle()
                bundle.putString("AUDIO_FILEPATH", fragment.outputFile?.path)
                bundle.putString("METADATA", metadata)
                try {
                    fragment.refreshUi()
                    val navController = NavigationHelper.findNavController(fragment)
                    // The destination check stops a double tap from navigating twice; popping the
                    // insert screen inclusively means back does not return to it.
                    if (navController.currentDestination?.id == R.id.insertAudioFragment) {
                        navController.popBackStack(R.id.insertAudioFragment, true)
                        navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
                    }
                } catch (e: Exception) {

                }
            } else {
                Log.d(fragment.logTag, "onViewCreated: else")
                // The toast is skipped when the fragment is detached and has no context.
                if (fragment.context != null) {
                    AppUtils.showToast(fragment.context!!, fragment.getString(R.string.insert_an_audio_first))
                }
            }
            Unit
        }
        9 -> {
            SavingDialogBinding.inflate(fragment.layoutInflater)
        }
        else -> {
            QuitDialogBinding.inflate(fragment.layoutInflater)
        }
    }
}
