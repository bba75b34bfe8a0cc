package app.pelrolin.listeners

import app.audio2.AppUtils
import app.ui.holder.ValueChangeListener
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment

/**
 * Hears an effect sheet's ruler: code 0 the fade-in length, 1 the fade-out length (seconds), any
 * other the volume (percent). The value is shown on the sheet and kept as the text
 * EffectApplyAction puts into the command (fades "2.5", volume as a factor, 150 % as "1.5").
 */
class EffectScrollListener(private val fragment: VideoToAudioFragment, private val code: Int) :
    ValueChangeListener {
    override fun onValueChanged(value: Float) {
        when (code) {
            // Fade values go through normalizeValue once, so the sheet shows exactly the text the
            // command gets.
            0 -> {
                fragment.fadeInText = AppUtils.normalizeValue(value).toString()
                fragment.fadeInBinding.tvNewValue.text = "${fragment.fadeInText}s"
            }
            1 -> {
                fragment.fadeOutText = AppUtils.normalizeValue(value).toString()
                fragment.fadeOutBinding.tvNewValue.text = "${fragment.fadeOutText}s"
            }
            else -> {
                // Volume is cut to whole percent before dividing, so 150.7 gives "1.5" for the
                // command and "150%" on the sheet.
                fragment.volumeText = (value.toInt() / 100f).toString()
                fragment.volumeBinding.tvNewValue.text = "${value.toInt()}%"
            }
        }
    }
}
