/*
 * Provides one touch listener class for two views on the text-to-audio screen, chosen by the
 * action code. Code 0 hides the keyboard when a press lands outside the focused text field. Any
 * other value sets the text card's border to appBlue when the finger lifts.
 */
package app.telrolix.helpers

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment

class OnTouchHandler(
    private val fragment: TextToAudioFragment,
    private val action: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (action) {
            0 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (fragment.binding.etText.isFocused) {
                            val outRect = Rect()
                            fragment.binding.etText.getGlobalVisibleRect(outRect)
                            // Raw coordinates are screen-based, like the global visible rect, so
                            // the test works whichever view received the touch.
                            if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                                v?.let { fragment.hideKeyboard(it) }
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false
            }
            else -> {
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        fragment.context?.let {
                            fragment.binding.textCard.strokeColor =
                                ContextCompat.getColor(it, R.color.appBlue)
                        }
                    }
                }
                // This also returns false, so the recolor does not block the card's normal click
                // or focus handling.
                return false
            }
        }
    }
}
