package app.pelrolin.listeners

import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import range.RangeSliderListener

/**
 * The crop window of an effect sheet picks where the effect sits: code 0 the fade-in start (its
 * left handle), 1 the fade-out end (its right handle), as fractions of the length that
 * EffectApplyAction turns into seconds. The volume sheet (2) applies to the whole file, so its
 * window sets nothing.
 */
class EffectScrollListener(private val fragment: VideoToAudioFragment, private val code: Int) :
    RangeSliderListener {
    override fun onLeftPositionChanged(value: Float) {
        if (code == 0) fragment.fadeInRatio = value
    }

    override fun onRightPositionChanged(value: Float) {
        if (code == 1) fragment.fadeOutRatio = value
    }
}
