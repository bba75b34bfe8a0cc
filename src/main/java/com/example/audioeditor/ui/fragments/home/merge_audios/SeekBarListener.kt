package com.example.audioeditor.ui.fragments.home.merge_audios

/** Hears the merge screen's DiscreteSeekBar: value is the position on the bar (0..max). */
interface SeekBarListener {
    /**
     * fromUser is true only for the user's own drags and taps.
     */
    fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean)
    fun onStartTrackingTouch(seekBar: DiscreteSeekBar?)
    fun onStopTrackingTouch(seekBar: DiscreteSeekBar?)
}
