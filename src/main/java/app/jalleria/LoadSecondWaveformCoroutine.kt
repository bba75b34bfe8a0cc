package app.jalleria

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment

/**
 * Draws the reduced audio's waveform into the second seek bar.
 */
fun JalleRiaFragment.LoadSecondWaveformCoroutine(uri: Uri) {
    binding.waveform2.loadFrom(uri)
}
