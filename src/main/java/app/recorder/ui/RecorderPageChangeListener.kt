package app.recorder.ui

import androidx.viewpager.widget.ViewPager
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment

/**
 * Page changes of the recorder's pager (kind 0, its only use): the page shown is kept in
 * position, which the banner and back handling read, and the native ad is set up for it.
 */
class RecorderPageChangeListener(
    private val fragment: MainRecorderFragment,
    private val kind: Int
) : ViewPager.OnPageChangeListener {
    /**
     * Scroll offsets and drag states are ignored. Only the page that ends up selected matters.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // The page is stored first, so initNativeAds sees the new page if it reads position.
        fragment.position = position
        fragment.initNativeAds()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
