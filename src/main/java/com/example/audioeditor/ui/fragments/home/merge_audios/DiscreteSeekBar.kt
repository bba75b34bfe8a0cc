package com.example.audioeditor.ui.fragments.home.merge_audios

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * The merge screen's player bar. max is the track length in milliseconds (setMax), and a user's
 * drag reports the position in milliseconds; setProgress(Float) places the thumb at that share
 * of the track (0..1), as the playback updates report it.
 */
class DiscreteSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr) {

    /**
     * fraction is a share of the track, e.g. 0.25 with max 180000 gives progress 45000; SeekBar
     * clamps any result to 0..max.
     */
    fun setProgress(fraction: Float) {
        progress = (fraction * max).toInt()
    }

    fun setOnProgressChanged(listener: SeekBarListener) {
        // Replaces any earlier listener and hands callers this bar as a DiscreteSeekBar instead of
        // a nullable SeekBar.
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) =
                listener.onProgressChanged(this@DiscreteSeekBar, progress, fromUser)

            override fun onStartTrackingTouch(seekBar: SeekBar?) = listener.onStartTrackingTouch(this@DiscreteSeekBar)

            override fun onStopTrackingTouch(seekBar: SeekBar?) = listener.onStopTrackingTouch(this@DiscreteSeekBar)
        })
    }
}
