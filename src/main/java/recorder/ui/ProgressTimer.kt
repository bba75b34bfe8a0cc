/*
 * Drives the recording clock. A main-thread runnable adds 100 ms to elapsed on each tick, writes
 * the formatted time to the fragment's timer text and posts itself again. A caller must post it
 * the first time.
 */
package recorder.ui

import android.os.Handler
import android.os.Looper
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment

class ProgressTimer(listener: RecorderFragment) {
    val handler = Handler(Looper.getMainLooper())
    val interval = 100L
    var elapsed = 0L
    val runnable = object : Runnable {
        override fun run() {

            val requestCode = RecorderFragment.requestCode
            elapsed += interval
            val seconds = (elapsed / 1000).toInt()

            val minutes = seconds / 60

            val remainingSeconds = (seconds % 60).toString().padStart(2,'0')

            // Example: an elapsed value of 65300 shows as 1:05:30.
            val millis = ((elapsed % 1000) / 10)

            listener.recorderBinding.recordingTime.text =
                "$minutes:$remainingSeconds:$millis"
            handler.postDelayed(this, interval)
        }
    }
}
