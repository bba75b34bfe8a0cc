/*
 * Runs one action from the insert-audio screen, chosen by the mode fixed at construction, each
 * time the object is called as a no-argument function. Action modes work on the fragment and
 * return Unit: they toggle playback of the inserted clip, post touch unblocking to the UI thread,
 * insert new audio, show the quit confirmation, or go on to the saved screen. The other modes
 * inflate a view binding with the fragment's layout inflater and return it. All playback, binding
 * and save state is read from and written to the fragment.
 */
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
import app.databinding.DialogFileLocationBinding
import app.databinding.FragmentInsertAudioBinding
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding

import navigation.NavigationHelper
import app.audio2.AppUtils

class InsertAudioActionHandler(
    private val fragment: InsertAudioFragment,
    private val mode: Int
) : () -> Any {

    /**
     * The return type is Any because branches return either Unit or a binding, so callers cast the
     * result. Any mode outside 0 to 9, such as -1 or 10, falls through to the quit dialog binding.
     */
    override fun invoke(): Any = when (mode) {
        0 -> { // play or pause the inserted clip
            fragment.mainActivity?.logAnalyticsEvent("play_inserted_audio_in_audio_insert")
            val context = fragment.context
            val player = fragment.mediaPlayer
            val handler = fragment.mainHandler
            val updater = fragment.progressUpdater
            // If a player exists but is paused, it is prepared again with the last inserted path
            // before starting. That path is null when nothing has been inserted, because
            // lastOrNull returns null on an empty list. The start call reads fragment.mediaPlayer
            // again rather than the local captured above. With no player, neither branch runs.
            if (player != null && !player.isPlaying) {
                fragment.preparePlayer(null, fragment.insertedPaths.lastOrNull())
                fragment.mediaPlayer!!.start()
                fragment.binding.btnPlayPause.setImageResource(R.drawable.pause_button)
                // The first progress tick runs 100 ms later. The pause branch removes the same
                // updater so that the ticks stop.
                handler.postDelayed(updater, 100)
            } else if (player != null && player.isPlaying) {
                fragment.mediaPlayer!!.pause()
                fragment.binding.btnPlayPause.setImageResource(R.drawable.play_button)
                handler.removeCallbacks(updater)
            }
            Unit
        }
        1 -> { // inflates the insert-audio screen binding
            FragmentInsertAudioBinding.inflate(fragment.layoutInflater)
        }
        2 -> {
            DialogFileLocationBinding.inflate(fragment.layoutInflater)
        }
        3 -> {
            // Modes 3 and 4 both post an InsertAudioUpdater. If the fragment has no activity,
            // nothing is posted.
            fragment.activity?.runOnUiThread(InsertAudioUpdater(fragment, 0))
            Unit
        }
        4 -> {
            fragment.activity?.runOnUiThread(InsertAudioUpdater(fragment, 1))
            Unit
        }
        5 -> {
            InsertAudioFragment.insertNewAudio(fragment)
            Unit
        }
        6 -> {
            fragment.mainActivity?.logAnalyticsEvent("add_audio_in_insert_audio")
            // Does the same as mode 5, but logs an analytics event first.
            InsertAudioFragment.insertNewAudio(fragment)
            Unit
        }
        7 -> {
            fragment.mainActivity?.logAnalyticsEvent("quit_inserting_audio")
            InsertAudioFragment.showConfirmDialog(fragment)
            Unit
        }
        8 -> { // next button: open the saved screen with the result file
            fragment.mainActivity?.logAnalyticsEvent("next_button_click_in_insert_audio")
            Log.d("InsertAudioFragment", "onViewCreated: afafaf")
            // Navigation happens only once saving is enabled; otherwise the user gets a toast.
            if (fragment.saveEnabled) {
                Log.d("InsertAudioFragment", "onViewCreated: enableSave")
                // With no output file, both METADATA and AUDIO_FILEPATH go into the bundle as
                // null.
                val metadata = if (fragment.outputFile != null) AppUtils.readMetadata(fragment.outputFile!!) else null
                Log.d("Vlm", "Final File:\t" + fragment.outputFile?.path)
                val bundle = Bundle()
                bundle.putString("AUDIO_FILEPATH", fragment.outputFile?.path)
                bundle.putString("METADATA", metadata)
                try {
                    fragment.unblockTouches()
                    val navController = NavigationHelper.findController(fragment)
                    // The destination check makes a second tap after navigation do nothing.
                    // Popping inclusively removes the insert screen, so going back from the saved
                    // screen skips it. Any exception thrown while navigating is caught here and
                    // ignored.
                    if (navController.currentDestination?.id == R.id.insertAudioFragment) {
                        navController.popBackStack(R.id.insertAudioFragment, true)
                        navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
                    }
                } catch (e: Exception) {

                }
            } else {
                Log.d("InsertAudioFragment", "onViewCreated: else")
                // The toast is shown only while the fragment still has a context.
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
