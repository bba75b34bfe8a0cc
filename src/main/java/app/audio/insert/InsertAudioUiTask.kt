/*
 * Finishes the insert screen once the waveform is expected to be ready. After a fixed pause it
 * hides the loader and styles the waveform. It then fills the start and end time labels, places
 * one marker at the insert point and enables the save button. It reads and may write the
 * fragment's insertPointSeconds, and needs the fragment's mediaPlayer to be non-null.
 */
package app.audio.insert

import android.util.Log
import android.view.View
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import kotlinx.coroutines.delay

class InsertAudioUiTask(private val fragment: InsertAudioFragment) {

    suspend fun execute() {
        delay(1500)
        // The 1500 ms pause suspends the caller's coroutine; afterwards all updates are skipped if
        // the fragment's view is gone or not visible.
        if (fragment.view != null && fragment.view!!.visibility == View.VISIBLE) {


            fragment.binding.loader.visibility = View.GONE
            fragment.binding.waveform.waveWidth = 4f
            fragment.binding.waveform.maxProgress = 100f
            val duration = fragment.mediaPlayer!!.duration

            fragment.binding.tvCurrentDuration.text = AppUtils.formatTime(0)
            Log.d("TAG", "createMediaPlayer: $duration")
            fragment.binding.tvEndDuration.text = AppUtils.formatTime(fragment.mediaPlayer!!.duration)


            val markers = HashMap<Float, String>()
            Log.d("InsertAudioFragment", "createMediaPlayer: " + fragment.insertPointSeconds)
            if (fragment.insertPointSeconds == 0.0) {
                // No insert point yet: mark the middle of the track
                markers[fragment.binding.waveform.maxProgress / 2] = ""
                fragment.binding.waveform.marker = markers
                // Stored in seconds: a 120,000 ms track gives 60.0, matching the marker at 50.
                fragment.insertPointSeconds = fragment.mediaPlayer!!.duration.toDouble() / 2 / 1000
            } else {
                // Maps seconds onto the 0 to maxProgress scale: 30 s in a 120,000 ms track gives
                // 30000 / 120000 * 100 = 25.
                markers[(fragment.insertPointSeconds * 1000 / duration * fragment.binding.waveform.maxProgress).toFloat()] = ""
                fragment.binding.waveform.marker = markers
            }

            fragment.binding.saveBtn.isEnabled = true
            fragment.binding.saveBtn.isClickable = true


        }
    }

}
