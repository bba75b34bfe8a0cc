/*
 * Turns one equalizer slider's movements into fragment state. On every progress change it sets
 * hasChanges, sets the save button's background, stores gainFromProgress(progress) in the band
 * gain field chosen by bandId, and then calls applyGains so the new value takes effect. When a
 * touch starts, it calls setPresetSelected with presetCustom and false. When the touch stops,
 * nothing happens.
 */
package app.equalizer

import android.widget.SeekBar

import app.databinding.EqualizerBinding

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment

/**
 * binding is used only when a touch starts; the progress path reaches the save button through
 * fragment.binding instead.
 */
class BandSeekBarListener(private val fragment: EqualizerFragment, private val binding: EqualizerBinding, private val bandId: Int) : SeekBar.OnSeekBarChangeListener {
    /**
     * fromUser is never checked, so a progress change set from code also marks hasChanges and
     * reapplies the gains.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // bandId 0 to 3 write band1Gain to band4Gain; any other value, including negatives or 5
        // and above, writes band5Gain.
        when(bandId)
        {
            0->{
                fragment.hasChanges = true
                fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
                // The gain is assigned before applyGains runs, so applyGains sees the new value
                // for this band.
                fragment.band1Gain = fragment.gainFromProgress(progress)
                fragment.applyGains()
            }
            1->{
                fragment.hasChanges = true
                fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
                fragment.band2Gain = fragment.gainFromProgress(progress)
                fragment.applyGains()
            }
            2->{
                fragment.hasChanges = true
                fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
                fragment.band3Gain = fragment.gainFromProgress(progress)
                fragment.applyGains()
            }
            3->{
                fragment.hasChanges = true
                fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
                fragment.band4Gain = fragment.gainFromProgress(progress)
                fragment.applyGains()
            }
            else -> {
                fragment.hasChanges = true
                fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
                fragment.band5Gain = fragment.gainFromProgress(progress)
                fragment.applyGains()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?)
    {
        // Every branch makes the same call, so bandId makes no difference here.
        when(bandId)
        {
            0->{fragment.setPresetSelected(binding.presetCustom, false)}
            1->{fragment.setPresetSelected(binding.presetCustom, false)}
            2->{fragment.setPresetSelected(binding.presetCustom, false)}
            3->{fragment.setPresetSelected(binding.presetCustom, false)}
            else -> {fragment.setPresetSelected(binding.presetCustom, false)}
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
