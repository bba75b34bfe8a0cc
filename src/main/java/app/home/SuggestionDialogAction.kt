/*
 * Logs an analytics event for a suggestion dialog button and then closes the dialog. Kind 0 logs a
 * submit click and any other kind logs a cancel click.
 */
package app.home

import com.example.audioeditor.ui.fragments.home.HomeFragment
import kotlin.jvm.internal.Lambda
import com.google.android.material.bottomsheet.BottomSheetDialog

class SuggestionDialogAction(
    private val homeFragment: HomeFragment,
    private val dialog: BottomSheetDialog?,
    private val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    fun handleClick() {
        when (kind) {
            0 -> {
                val context = homeFragment.mainActivity
                // With no main activity the event is not logged, but a non-null dialog is still
                // dismissed.
                context?.logAnalyticsEvent(
                    "submit_suggestion_clicked"
                )
                dialog?.dismiss()
            }

            else -> {
                val context = homeFragment.mainActivity
                context?.logAnalyticsEvent(
                    "sugg_cancel_clicked"
                )
                dialog?.dismiss()
            }
        }
    }

    override fun invoke() {
        return handleClick()
    }

}
