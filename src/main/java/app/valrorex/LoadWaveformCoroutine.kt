/*
 * Implements a suspend function type that takes a CoroutineScope, so an instance can be launched
 * directly as a coroutine block; the scope argument is not used.
 */
package app.valrorex

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that draws the original audio's waveform.
 */
class LoadWaveformCoroutine(
    private val valroRex: ValroRex,
    private val uri: Uri?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        valroRex.binding.waveform.loadSamples(uri)
    }
}
