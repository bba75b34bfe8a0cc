/*
 * One global-layout listener class serves several unrelated targets: the integer type given at
 * construction picks the behavior, and target is cast to the class that behavior expects. Types 0,
 * 1 and 3 keep popups in step with their anchor views, showing them again while the anchor is
 * visible and dismissing them otherwise. Type 2 and every type from 4 up remove themselves from
 * the view tree observer, so they act once per registration. Types 4 to 11, and any other value,
 * measure the first child of a premium fragment's content layout, store that height in a fragment
 * field and post one of the fragment's runnables 500 ms later. If type and target's class do not
 * match, the cast throws ClassCastException.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.f2_2
import androidx.appcompat.widget.p0_2
import androidx.appcompat.widget.s0_2
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import com.example.audioeditor.ui.fragments.premium.PremiumFragment
import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import com.example.audioeditor.ui.fragments.premium.PremiumWeeklyTrialFragment

/**
 * type must match the runtime class of target; target stays referenced for as long as this
 * listener is registered.
 */
class GlobalLayoutDispatcher(
    val target: Any, val type: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The view tree calls this on every global layout pass until the listener is removed; types 0,
     * 1 and 3 never remove themselves, so they run on every pass.
     */
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                val popup = target as DropdownPopup
                if (popup.isShowing) {
                    val itemList = popup.items
                    // The first item's popup decides for the whole list: when its A is true
                    // nothing happens. Otherwise every item is shown again, or the whole dropdown
                    // is dismissed if the anchor is null or not shown.
                    if (itemList.size > 0) {
                        val firstItem = (itemList[0] as DropdownItem).popup
                        if (!firstItem.A) {
                            val anchorView: View? = popup.anchorView
                            if (anchorView == null || !anchorView.isShown) {
                                popup.dismiss()
                            } else {
                                for (item in itemList) {
                                    (item as DropdownItem).popup.show()
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val popup = target as ListPopup
                if (popup.isShowing) {
                    val subPopup: f2_2 = popup.popup
                    // Same rule as type 0 for a single inner popup: skipped while its A is true,
                    // otherwise shown again, or the list popup is dismissed when the anchor is
                    // null or not shown.
                    if (!subPopup.A) {
                        val anchorView: View? = popup.anchorView
                        if (anchorView == null || !anchorView.isShown) {
                            popup.dismiss()
                        } else {
                            subPopup.show()
                        }
                    }
                }
            }

            2 -> {
                val popup = target as s0_2
                if (!popup.internalPopup.a()) {
                    popup.h.j(popup.textDirection, popup.textAlignment)
                }
                // The listener removes itself whether or not the call above ran, so this branch
                // runs once; removal is skipped if viewTreeObserver is null.
                val vto = popup.viewTreeObserver
                vto?.removeOnGlobalLayoutListener(this)
            }

            3 -> {
                val popup = target as p0_2
                val anchorView: View = popup.I
                // getGlobalVisibleRect fills popup.G with the anchor's on-screen bounds and
                // returns false when no part is visible. The popup is therefore shown again only
                // for an attached, at least partly visible anchor, and dismissed otherwise.
                if (anchorView.isAttachedToWindow &&
                    anchorView.getGlobalVisibleRect(popup.G)
                ) {
                    popup.q()
                    popup.show()
                } else {
                    popup.dismiss()
                }
            }
            4 -> {
                val fragment = target as Premium3DaysTrial2Fragment
                // The listener removes itself first, so the measurement and the 500 ms post happen
                // once per registration. contentLayout must have at least one child and
                // dismissRunnable must be non-null, or this throws NullPointerException.
                fragment.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding.contentLayout.getChildAt(0).height
                fragment.counter = contentHeight
                fragment.handler.postDelayed(fragment.dismissRunnable!!, 500)
            }
            5 -> {
                // Same steps as type 4, for Premium3DaysTrialFragment.
                val fragment = target as Premium3DaysTrialFragment
                fragment.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding.contentLayout.getChildAt(0).height
                fragment.counter = contentHeight
                fragment.handler.postDelayed(fragment.dismissRunnable!!, 500)
            }

            6 -> {
                // Same steps as type 4, for Premium50OfferFragment.
                val fragment = target as Premium50OfferFragment
                fragment.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding.contentLayout.getChildAt(0).height
                fragment.counter = contentHeight
                fragment.handler.postDelayed(fragment.dismissRunnable!!, 500)
            }

            7 -> {
                val fragment = target as PremiumABTestFragment
                // binding is nullable on this fragment and is asserted with !! at each use; the
                // height goes into retryCount, and autoScrollTask is posted on mainHandler.
                fragment.binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding!!.contentLayout.getChildAt(0).height
                fragment.retryCount = contentHeight
                fragment.mainHandler.postDelayed(fragment.autoScrollTask!!, 500)
            }

            8 -> {
                // The height is stored in state, and pendingTask is posted.
                val fragment = target as PremiumFragment
                fragment.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding.contentLayout.getChildAt(0).height
                fragment.state = contentHeight
                fragment.handler.postDelayed(fragment.pendingTask!!, 500)
            }

            9 -> {
                val fragment = target as PremiumNewFragment
                // The height is stored in navigationBarPadding, and autoHideRunnable is posted on
                // mainHandler.
                fragment.binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding!!.contentLayout.getChildAt(0).height
                fragment.navigationBarPadding = contentHeight
                fragment.mainHandler.postDelayed(
                    fragment.autoHideRunnable!!,
                    500
                )
            }

            10 -> {
                // The height is stored in counter, and pendingTask is posted on mainHandler.
                val fragment = target as PremiumOfferFragment
                fragment.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding.contentLayout.getChildAt(0).height
                fragment.counter = contentHeight
                fragment.mainHandler.postDelayed(
                    fragment.pendingTask!!,
                    500
                )
            }

            11 -> {
                // The height goes into selectedOfferIndex, and dismissRunnable is posted on
                // uiHandler.
                val fragment = target as PremiumSecondFragment
                fragment.binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding!!.contentLayout.getChildAt(0).height
                fragment.selectedOfferIndex = contentHeight
                fragment.uiHandler.postDelayed(fragment.dismissRunnable!!, 500)
            }

            else -> {
                // Catches every type other than 0 to 11, negatives included, so an unexpected type
                // fails this cast unless target is a PremiumWeeklyTrialFragment.
                val fragment = target as PremiumWeeklyTrialFragment
                fragment.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = fragment.binding.contentLayout.getChildAt(0).height
                fragment.counter = contentHeight
                fragment.handler.postDelayed(fragment.pendingRunnable!!, 500)
            }
        }
    }
}
