package app.homescreen

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment

/**
 * Submit / Cancel actions of the suggestions dialog: log an analytics event
 * and dismiss the bottom sheet.
 *
 * [kind] picks which analytics event is logged before dismissing.
 */
class SuggestionDialogAction(
    private val fragment: HomeScreenFragment,
    private val bottomSheet: BottomSheetDialog?,
    private val kind: Int
) : () -> Unit {

    /**
     * Kind 0 is Submit, and any other kind is Cancel. The event is logged even when bottomSheet is
     * null; only the dismiss is skipped.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("submit_suggestion_clicked")
                bottomSheet?.dismiss()
            }
            else -> {
                fragment.mainActivity?.logAnalyticsEvent("sugg_cancel_clicked")
                bottomSheet?.dismiss()
            }
        }
    }
}
