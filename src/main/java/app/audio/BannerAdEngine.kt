package app.audio

import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.Fragment
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R

/**
 * The premium screens' auto scroll, second half: AutoScrollTask has scrolled the screen's
 * scrollView down to its features; this scrolls it back to the top over duration ms. screen names
 * the premium screen for the log.
 */
class BannerAdEngine(
    private val target: Any,
    private val duration: Long,
    private val screen: Int
) : Runnable {
    override fun run() {
        // Nothing happens when target is not a Fragment or its view is already gone, for example
        // when the screen closed before this ran.
        val root = (target as? Fragment)?.view ?: return
        val scrollView = root.findViewById<View>(R.id.scrollView) ?: return
        AppUtils.log("premium screen $screen: scrolling back to the top")
        // With one value, the animation runs from the current scrollY down to 0.
        ObjectAnimator.ofInt(scrollView, "scrollY", 0).setDuration(duration).start()
    }
}
