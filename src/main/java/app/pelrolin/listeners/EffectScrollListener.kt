package app.pelrolin.listeners

import app.mergeaudio.CustomHorizontalScrollView
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment

/**
 * Scrolling an effect sheet's window picks where the effect sits: code 0 the fade-in point, 1 the
 * fade-out point, as a fraction of the length (EffectApplyAction turns it into seconds). The
 * volume sheet (2) applies to the whole file, so its scroll only moves the view.
 */
class EffectScrollListener(private val fragment: VideoToAudioFragment, private val code: Int) :
    CustomHorizontalScrollView.OnScrollListener {
    override fun onScrollUpdate(scrollX: Int, maxScroll: Int) {
        if (maxScroll <= 0) return
        val ratio = (scrollX.toFloat() / maxScroll).coerceIn(0f, 1f)
        when (code) {
            0 -> fragment.fadeInRatio = ratio
            1 -> fragment.fadeOutRatio = ratio
        }
    }
}
