package alvelio

import android.content.Context
import android.media.AudioManager
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment

/**
 * The fragment's callbacks: kind 1 runs when the system volume changes (VolumeChangeReceiver) and
 * brings the slider and presets in step with the music stream; kind 0 is the fragment's
 * sharedCallback, which does the same when run.
 */
class AlveLioTag(private val fragment: AlveLioFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        // Does nothing once the fragment is detached, since its context is then null.
        val audioManager = fragment.context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        // The raw stream volume is converted to the slider's percent scale before it is set.
        val percent = fragment.streamValueToPercent(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        fragment.binding.volumeSeekBar.progress = percent
    }
}
