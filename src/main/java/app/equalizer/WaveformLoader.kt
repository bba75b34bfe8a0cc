/*
 * Loads the fragment's waveform view once, at construction time. A non-null file path is used in
 * preference to the uri; when both are null, nothing is loaded. Both loaders are given empty
 * callbacks.
 */
package app.equalizer

import android.net.Uri

import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment

class WaveformLoader(private val filePath: String?, private val fragment: EqualizerFragment,private val uri: Uri?) {
       init {
           if (filePath != null) {
               fragment.binding.waveform.setSampleFromPath(filePath) {}
           } else if (uri != null) {
               fragment.binding.waveform.setSampleFromUri(uri) {}
           }
   }
}
