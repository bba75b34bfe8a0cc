package alvelio

import android.widget.SeekBar
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment

/**
 * The boost bar above 100%: step p (0..19) is a level of 100 + (p + 1) * 5 percent and a
 * LoudnessEnhancer gain of (p + 1) * 500 mB, the same pairs the 125%, 150%, 175% and max presets
 * set (steps 4, 9, 14, 19). Only a drag applies it; the presets move the bar themselves.
 */
class BoostSeekListener(private val fragment: AlveLioFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Ignores moves made in code, so a preset moving the bar keeps its highlight.
        if (!fromUser) return
        fragment.updatePresetButtons(null)
        // Step 0 gives 105% and 500 mB; step 19 gives 200% and 10000 mB.
        fragment.volumeLevel = 100 + (progress + 1) * 5
        // No gain is set while the enhancer is null.
        fragment.loudnessEnhancer?.setTargetGain((progress + 1) * 500)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
