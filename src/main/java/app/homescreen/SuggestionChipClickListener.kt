/*
 * Toggles one option chip of the premium suggestions sheet on each click. The selected state lives
 * in a Ref.BooleanRef supplied by the caller, so the listener and its creator read and write the
 * same flag. kind picks the text view in PremiumSuggestionsBinding and the analytics event prefix.
 * Each branch logs the event for the new state, flips the flag and restyles the text view, in that
 * order. A click while the fragment has no context changes nothing.
 */
package app.homescreen

import android.view.View
import app.databinding.PremiumSuggestionsBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import kotlin.jvm.internal.Ref
import app.audio2.AppUtils

/**
 * Toggles a suggestion chip's selected state: flips [selectedFlag], logs the
 * matching "..._selected"/"..._unselected" event and swaps the chip's
 * background and text color.
 *
 * [kind] picks which suggestion option and its analytics event.
 */
class SuggestionChipClickListener(
    private val fragment: HomeScreenFragment,
    private val selectedFlag: Ref.BooleanRef,
    private val binding: PremiumSuggestionsBinding,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Example for kind 0 with the flag false: one click logs "sugg_too_costly_selected", sets the
     * flag to true and gives tooCostlyText the button_bg background with white text. A second
     * click logs the unselected event and restores button_bg_five_percent_blue with dark grey
     * text.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Returning before any change keeps the flag and the chip's look in step. Every
                // branch guards the same way.
                val context = fragment.context ?: return
                val tooCostlyText = binding.tooCostlyText

                // The event is chosen from the old flag value, so the logged suffix names the
                // state after this click.
                if (selectedFlag.element) {
                    // With no mainActivity the event is skipped, but the flag and style still
                    // change.
                    fragment.mainActivity?.logAnalyticsEvent("sugg_too_costly_unselected")
                    selectedFlag.element = false
                    // Unselected look: a light blue background with dark grey text, shared by all
                    // branches.
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg_five_percent_blue,
                        context,
                        R.color.textColorDarkGrey
                    )
                } else {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_too_costly_selected")
                    selectedFlag.element = true
                    // Selected look: the button_bg background with white text, shared by all
                    // branches.
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg,
                        context,
                        R.color.white
                    )
                }
            }
            // Kind 1 toggles moreDiscountText and logs the sugg_need_discount events.
            1 -> {
                val context = fragment.context ?: return
                // The local name tooCostlyText is reused in each branch; here it holds
                // moreDiscountText.
                val tooCostlyText = binding.moreDiscountText

                if (selectedFlag.element) {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_need_discount_unselected")
                    selectedFlag.element = false
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg_five_percent_blue,
                        context,
                        R.color.textColorDarkGrey
                    )
                } else {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_need_discount_selected")
                    selectedFlag.element = true
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg,
                        context,
                        R.color.white
                    )
                }
            }
            // Kind 2 toggles requestTrialText and logs the sugg_req_trial events.
            2 -> {
                val context = fragment.context ?: return
                val tooCostlyText = binding.requestTrialText

                if (selectedFlag.element) {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_req_trial_unselected")
                    selectedFlag.element = false
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg_five_percent_blue,
                        context,
                        R.color.textColorDarkGrey
                    )
                } else {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_req_trial_selected")
                    selectedFlag.element = true
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg,
                        context,
                        R.color.white
                    )
                }
            }
            // Kind 3 toggles dontWantText and logs the sugg_dont_want_buy events.
            3 -> {
                val context = fragment.context ?: return
                val tooCostlyText = binding.dontWantText

                if (selectedFlag.element) {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_dont_want_buy_unselected")
                    selectedFlag.element = false
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg_five_percent_blue,
                        context,
                        R.color.textColorDarkGrey
                    )
                } else {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_dont_want_buy_selected")
                    selectedFlag.element = true
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg,
                        context,
                        R.color.white
                    )
                }
            }
            // Kind 4 toggles watchAdsText and logs the sugg_watch_ads events.
            4 -> {
                val context = fragment.context ?: return
                val tooCostlyText = binding.watchAdsText

                if (selectedFlag.element) {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_watch_ads_unselected")
                    selectedFlag.element = false
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg_five_percent_blue,
                        context,
                        R.color.textColorDarkGrey
                    )
                } else {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_watch_ads_selected")
                    selectedFlag.element = true
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg,
                        context,
                        R.color.white
                    )
                }
            }
            // Kind 5 toggles dontNeedText and logs the sugg_dont_need_app events.
            5 -> {
                val context = fragment.context ?: return
                val tooCostlyText = binding.dontNeedText

                if (selectedFlag.element) {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_dont_need_app_unselected")
                    selectedFlag.element = false
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg_five_percent_blue,
                        context,
                        R.color.textColorDarkGrey
                    )
                } else {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_dont_need_app_selected")
                    selectedFlag.element = true
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg,
                        context,
                        R.color.white
                    )
                }
            }
            // Kind 6 toggles notWorkingText and logs the sugg_prem_not_work events.
            6 -> {
                val context = fragment.context ?: return
                val tooCostlyText = binding.notWorkingText

                if (selectedFlag.element) {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_prem_not_work_unselected")
                    selectedFlag.element = false
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg_five_percent_blue,
                        context,
                        R.color.textColorDarkGrey
                    )
                } else {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_prem_not_work_selected")
                    selectedFlag.element = true
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg,
                        context,
                        R.color.white
                    )
                }
            }
            else -> {
                // Any kind outside 0 to 6, negative values included, toggles othersText and logs
                // the sugg_others events.
                val context = fragment.context ?: return
                val tooCostlyText = binding.othersText

                if (selectedFlag.element) {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_others_unselected")
                    selectedFlag.element = false
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg_five_percent_blue,
                        context,
                        R.color.textColorDarkGrey
                    )
                } else {
                    fragment.mainActivity?.logAnalyticsEvent("sugg_others_selected")
                    selectedFlag.element = true
                    AppUtils.applyTextStyle(
                        tooCostlyText,
                        R.drawable.button_bg,
                        context,
                        R.color.white
                    )
                }
            }
        }
    }
}
