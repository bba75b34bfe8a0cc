/*
 * Listens to the tone and speed seek bars of the text-to-audio screen: mode 0 drives tone, and any
 * other mode drives speed. When the user drags with text present, it stops playback, records the
 * raw progress, passes tvCustom to selectOption and stores a scaled value on the fragment. When
 * the text is blank, the bar snaps back to its last accepted progress and a toast asks for text.
 * Touch start stops playback. Touch release reapplies custom settings and turns the save controls
 * on or off depending on whether the text is blank.
 */
package app.telrolix.helpers

import android.util.Log
import android.widget.SeekBar
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import app.databinding.TelroLixBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio2.AppUtils

class TextSeekBarListener(
    private val mode: Int,
    private val binding: TelroLixBinding,
    private val fragment: TextToAudioFragment
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Mode 0 writes progressA, valueA and tvToneValue; the else branch repeats the same flow
        // with progressB, valueB and tvSpeedValue.
        if (mode == 0) {
            // Calls to setProgress from code, including the snap-back below, arrive with fromUser
            // false and are ignored, so the reset does not re-enter this branch.
            if (fromUser) {
                Log.d("AUDIO EDITOR TAG", "onProgressChanged: 11111111 sfsfsfsfsf")
                val textValue = binding.etText.text
                // Because of trim, text made only of whitespace counts as empty.
                if (textValue.trim().isNotEmpty()) {
                    // This is the last accepted position, which the else branch restores when the
                    // text is blank.
                    fragment.progressA = progress
                    val textRunnable = fragment.task
                    val handler = fragment.handler
                    // If release throws, the catch still removes the pending runnable and resets
                    // the button to the play icon, so the UI ends stopped either way.
                    fragment.isPlaying = false
                    try {
                        fragment.mediaPlayer.release()
                        handler.removeCallbacks(textRunnable)
                        fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_play_blue)
                    } catch (e: Exception) {
                        handler.removeCallbacks(textRunnable)
                        fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_play_blue)
                        Log.d("AUDIO EDITOR TAG", "onProgressChanged: $e")
                    }
                    TextToAudioFragment.selectOption(fragment, binding.tvCustom)
                    fragment.valueA =
                        TextToAudioFragment.scaleProgress(progress.toFloat(), 2)
                    // A scaled value of exactly 0 is replaced with 0.05, so valueA never ends at
                    // zero here.
                    if (fragment.valueA == 0.0f) {
                        fragment.valueA = 0.05f
                    }
                    // The label uses a separate scaling with factor 20 rather than the stored
                    // value, formatted to two decimals in the default locale.
                    val labelSize = String.format(
                        "%.2f",
                        TextToAudioFragment.scaleProgress(
                            progress.toFloat(),
                            20
                        )
                    )
                    binding.tvToneValue.text = labelSize
                } else {
                    // The bar returns to the previous progress because there is no text to apply
                    // the setting to.
                    binding.seekBarTone.setProgress(fragment.progressA)
                    val context = fragment.context
                    // The toast is skipped when the fragment has no context.
                    if (context != null) {
                        AppUtils.showToast(context, fragment.getString(R.string.please_add_text))
                    }
                }
            }
        } else {
            if (fromUser) {
                Log.d("AUDIO EDITOR TAG", "onProgressChanged: 222222222 sfsfsfsfsf")
                val value = binding.etText.text
                if (value.trim().isNotEmpty()) {
                    fragment.progressB = progress
                    val textRunnable = fragment.task
                    val handler = fragment.handler
                    fragment.isPlaying = false
                    try {
                        fragment.mediaPlayer.release()
                        handler.removeCallbacks(textRunnable)
                        fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_play_blue)
                    } catch (e: Exception) {
                        handler.removeCallbacks(textRunnable)
                        fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_play_blue)
                        Log.d("AUDIO EDITOR TAG", "onProgressChanged: $e")
                    }
                    TextToAudioFragment.selectOption(fragment, binding.tvCustom)
                    fragment.valueB =
                        TextToAudioFragment.scaleProgress(progress.toFloat(), 2)
                    if (fragment.valueB == 0.0f) {
                        fragment.valueB = 0.05f
                    }
                    val labelSize = String.format(
                        "%.2f",
                        TextToAudioFragment.scaleProgress(
                            progress.toFloat(),
                            20
                        )
                    )
                    binding.tvSpeedValue.text = labelSize
                } else {
                    binding.seekBarSpeed.setProgress(fragment.progressB)
                    val context = fragment.context
                    if (context != null) {
                        AppUtils.showToast(context, fragment.getString(R.string.please_add_text))
                    }
                }
            }
        }
    }

    /**
     * Only the raw length is checked here, so text made only of spaces still stops playback.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (binding.etText.text?.isNotEmpty() == true) {
            TextToAudioFragment.stopPlayback(fragment)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (mode == 0) {
            if (binding.etText.text?.isNotEmpty() == true) {
                // The fragment's text is cleared before the handler runs; mode 0 launches
                // handleTextChange and other modes launch handleTextChangeAlt.
                fragment.text = ""
                // launch on Dispatchers.Main posts the coroutine, so hideKeyboard and
                // applyCustomSettings below run before it starts.
                CoroutineScope(Dispatchers.Main).launch {
                    handleTextChange(binding, fragment)
                }
                fragment.hideKeyboard(binding.etText)
                TextToAudioFragment.applyCustomSettings(fragment)
                // This check trims, so text that passed the length check above but holds only
                // spaces disables the controls and the save button.
                if (fragment.binding.etText.text.toString()
                        .trim().isNotEmpty()
                ) {
                    // The 500 ms delay runs in its own IO coroutine and does not hold back the
                    // calls that follow.
                    CoroutineScope(Dispatchers.IO).launch {
                        ShortDelayCoroutine().run()
                    }
                    TextToAudioFragment.enableControls(fragment)
                    fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
                    fragment.isEnabled = true
                } else {
                    TextToAudioFragment.disableControls(fragment)
                    fragment.binding
                        .btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
                    fragment.isEnabled = false
                }
            }
        } else {
            if (binding.etText.text?.isNotEmpty() == true) {
                fragment.text = ""
                CoroutineScope(Dispatchers.Main).launch {
                    handleTextChangeAlt(binding, fragment)
                }
                fragment.hideKeyboard(binding.etText)
                TextToAudioFragment.applyCustomSettings(fragment)
                if (fragment.binding.etText.text.toString()
                        .trim().isNotEmpty()
                ) {
                    CoroutineScope(Dispatchers.IO).launch {
                        ShortDelayAltCoroutine().run()
                    }
                    TextToAudioFragment.enableControls(fragment)
                    fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
                    fragment.isEnabled = true
                } else {
                    TextToAudioFragment.disableControls(fragment)
                    fragment.binding
                        .btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
                    fragment.isEnabled = false
                }
            }
        }
    }
}
