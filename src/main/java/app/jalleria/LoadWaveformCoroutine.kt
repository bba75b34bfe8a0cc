package app.jalleria

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment

/**
 * Draws the original audio's waveform from uri into the first seek bar.
 */
fun JalleRiaFragment.LoadWaveformCoroutine(uri: Uri) {
    binding.waveform.loadFrom(uri)
}
