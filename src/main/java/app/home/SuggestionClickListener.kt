/*
 * Handles a tap on one option in the premium suggestions sheet by toggling that option's selected
 * state and logging the change. feedbackType picks the option: 0 too costly, 1 need discount, 2
 * request trial, 3 don't want to buy, 4 watch ads, 5 don't need app, 6 premium not working, and
 * any other value others. Each option has its own text view in the binding and its own pair of
 * analytics events. The Ref.BooleanRef comes from whoever created the listener, so that code can
 * read the current selection from it.
 */
package app.home

import android.view.View
import media.util.DebugLog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.HomeFragment
import app.databinding.PremiumSuggestionsBinding
import kotlin.jvm.internal.Ref

/**
 * One option must keep the same Ref across taps; a new BooleanRef starts out false, which means
 * unselected.
 */
class SuggestionClickListener(
    private val homeFragment: HomeFragment,
    private val bool: Ref.BooleanRef,
    private val binding: PremiumSuggestionsBinding,
    private val feedbackType: Int
) : View.OnClickListener {
    /**
     * In every case nothing happens when the fragment has no context, not even the toggle, so the
     * flag and the styling stay in step.
     */
    override fun onClick(v: View?) {
        when (feedbackType) {
            // Type 0: if selected, logs sugg_too_costly_unselected, clears bool and passes
            // tooCostlyText with the five-percent-blue background and dark grey color; otherwise
            // sets bool and uses button_bg and white.
            0 -> {
                homeFragment.context?.let { context ->
                    if (bool.element) {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_too_costly_unselected")
                        bool.element = false
                        DebugLog.applyButtonStyle(binding.tooCostlyText, R.drawable.button_bg_five_percent_blue, context, R.color.textColorDarkGrey)
                    } else {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_too_costly_selected")
                        bool.element = true
                        DebugLog.applyButtonStyle(binding.tooCostlyText, R.drawable.button_bg, context, R.color.white)
                    }
                }
            }
            // Type 1 toggles moreDiscountText in the same way, logging the sugg_need_discount
            // pair.
            1 -> {
                homeFragment.context?.let { context ->
                    if (bool.element) {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_need_discount_unselected")
                        bool.element = false
                        DebugLog.applyButtonStyle(binding.moreDiscountText, R.drawable.button_bg_five_percent_blue, context, R.color.textColorDarkGrey)
                    } else {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_need_discount_selected")
                        bool.element = true
                        DebugLog.applyButtonStyle(binding.moreDiscountText, R.drawable.button_bg, context, R.color.white)
                    }
                }
            }
            // Type 2 toggles requestTrialText, logging the sugg_req_trial pair.
            2 -> {
                homeFragment.context?.let { context ->
                    if (bool.element) {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_req_trial_unselected")
                        bool.element = false
                        DebugLog.applyButtonStyle(binding.requestTrialText, R.drawable.button_bg_five_percent_blue, context, R.color.textColorDarkGrey)
                    } else {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_req_trial_selected")
                        bool.element = true
                        DebugLog.applyButtonStyle(binding.requestTrialText, R.drawable.button_bg, context, R.color.white)
                    }
                }
            }
            // Type 3 toggles dontWantText, logging the sugg_dont_want_buy pair.
            3 -> {
                homeFragment.context?.let { context ->
                    if (bool.element) {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_dont_want_buy_unselected")
                        bool.element = false
                        DebugLog.applyButtonStyle(binding.dontWantText, R.drawable.button_bg_five_percent_blue, context, R.color.textColorDarkGrey)
                    } else {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_dont_want_buy_selected")
                        bool.element = true
                        DebugLog.applyButtonStyle(binding.dontWantText, R.drawable.button_bg, context, R.color.white)
                    }
                }
            }
            // Type 4 toggles watchAdsText. For example, a first tap with bool false logs
            // sugg_watch_ads_selected, sets bool to true and styles with button_bg and white; a
            // second tap reverses all three.
            4 -> {
                homeFragment.context?.let { context ->
                    if (bool.element) {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_watch_ads_unselected")
                        bool.element = false
                        DebugLog.applyButtonStyle(binding.watchAdsText, R.drawable.button_bg_five_percent_blue, context, R.color.textColorDarkGrey)
                    } else {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_watch_ads_selected")
                        bool.element = true
                        DebugLog.applyButtonStyle(binding.watchAdsText, R.drawable.button_bg, context, R.color.white)
                    }
                }
            }
            // Type 5 toggles dontNeedText, logging the sugg_dont_need_app pair.
            5 -> {
                homeFragment.context?.let { context ->
                    if (bool.element) {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_dont_need_app_unselected")
                        bool.element = false
                        DebugLog.applyButtonStyle(binding.dontNeedText, R.drawable.button_bg_five_percent_blue, context, R.color.textColorDarkGrey)
                    } else {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_dont_need_app_selected")
                        bool.element = true
                        DebugLog.applyButtonStyle(binding.dontNeedText, R.drawable.button_bg, context, R.color.white)
                    }
                }
            }
            // Type 6 toggles notWorkingText, logging the sugg_prem_not_work pair.
            6 -> {
                homeFragment.context?.let { context ->
                    if (bool.element) {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_prem_not_work_unselected")
                        bool.element = false
                        DebugLog.applyButtonStyle(binding.notWorkingText, R.drawable.button_bg_five_percent_blue, context, R.color.textColorDarkGrey)
                    } else {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_prem_not_work_selected")
                        bool.element = true
                        DebugLog.applyButtonStyle(binding.notWorkingText, R.drawable.button_bg, context, R.color.white)
                    }
                }
            }
            else -> {
                // Any other value, negatives included, toggles othersText and logs the sugg_others
                // pair.
                homeFragment.context?.let { context ->
                    if (bool.element) {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_others_unselected")
                        bool.element = false
                        DebugLog.applyButtonStyle(binding.othersText, R.drawable.button_bg_five_percent_blue, context, R.color.textColorDarkGrey)
                    } else {
                        homeFragment.mainActivity?.logAnalyticsEvent("sugg_others_selected")
                        bool.element = true
                        DebugLog.applyButtonStyle(binding.othersText, R.drawable.button_bg, context, R.color.white)
                    }
                }
            }
        }
    }
}
