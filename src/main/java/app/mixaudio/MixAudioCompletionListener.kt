/*
 * Resets the playback UI when a MediaPlayer finishes, for either the mix screen or the
 * text-to-audio screen. The untyped first and second arguments are cast according to kind, so they
 * must be passed in the matching order or the cast throws ClassCastException.
 */
package app.mixaudio

import android.media.MediaPlayer
import app.audio2.AppUtils
import app.databinding.TelroLixBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment

class MixAudioCompletionListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer) {

        when (kind) {

            0 -> {
                val fragment = first as MixAudioFragment
                // Kind 0 expects the fragment first and a MediaPlayer second. The duration label
                // is read from that MediaPlayer, not from the player passed to onCompletion.
                val player1 = second as MediaPlayer
                with(fragment) {

                    binding.waveform.progress = 0.0f
                    binding.waveform.marker =
                        hashMapOf(0.0f to "")

                    binding.tvCurrentDuration.text =
                        AppUtils.formatTime(player1.currentPosition)

                    mediaPlayer.pause()

                    binding.btnPlayPause.setImageResource(R.drawable.play_button)
                }
            }

            else -> {
                // Other kinds expect the binding first and the fragment second, the reverse of
                // kind 0. The waveform marker and duration label are left as they are.
                val textBinding = first as TelroLixBinding
                val fragment = second as TextToAudioFragment
                with(fragment) {

                    textBinding.waveform.progress = 0.0f
                    mediaPlayer.pause()
                    textBinding.btnPlayPause.setImageResource(R.drawable.ic_play_blue)
                }
            }
        }
    }
}
