/*
 * One click listener serves three kinds of target, chosen by type: 0 applies an option from a
 * popup list and closes the popup, 1 passes an ad item to a handler held by reference, and any
 * other value moves a pager to the tapped dot. Target and position are fixed when the listener is
 * built, so each row or dot needs its own instance.
 */
package app.ui.click

import admodel.AdItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dotspager.PagerBridge
import shared.AdActionHandler
import shared.AdItemsAdapter

class IndexClickListener(
    @JvmField val target: Any,
    @JvmField val pos: Int,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val viewHolder = target as OptionAdapter
                val selectedOverrideSelectionAdapter = viewHolder.controls

                // Apply the option only when it differs from the selected one.
                if (pos != viewHolder.selectedIndex) {
                    PlayerControls.applyOption(
                        selectedOverrideSelectionAdapter,
                        viewHolder.options[pos]
                    )
                }

                // The popup closes even when the tapped option was already selected.
                selectedOverrideSelectionAdapter.popupWindow.dismiss()
            }
            1 -> {
                val holder = target as AdItemsAdapter

                // Out-of-range positions are ignored; for example, pos 3 with three items does
                // nothing.
                if (pos >= 0 && pos < holder.items.size) {
                    val item = holder.items[pos] as AdItem
                    // If the handler reference is empty, the click does nothing.
                    val stickerDetailFragmentListener = holder.handlerRef.get() as AdActionHandler?
                    stickerDetailFragmentListener?.select(item)
                }
            }
            else -> {
                val parent = target as DotsIndicator

                if (parent.dotsClickable) {
                    val pager = parent.pager
                    // A missing pager counts as zero pages, so no dot can move anything.
                    if (pos < (if (pager != null) (pager as PagerBridge).getItemCount() else 0)) {
                        val viewPager = parent.pager!! as PagerBridge
                        // Only pagerType 0 takes the ViewPager2 path; any other value is treated
                        // as a ViewPager and scrolled with animation.
                        when (viewPager.pagerType) {
                            0 -> (viewPager.pagerView as ViewPager2).b(pos)
                            else -> (viewPager.pagerView as ViewPager).setCurrentItem(pos, true)
                        }
                    }
                }
            }
        }
    }
}
