/*
 * Suspends for 1.5 seconds on the IO dispatcher, then shows the trial fragment's delayed view. Any
 * exception, cancellation included, is swallowed.
 */
package app.premium

import android.view.View
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showPremium3DaysTrialContent(fragment: Premium3DaysTrialFragment) {
    try {
        withContext(Dispatchers.IO) {
            premiumLoadDelay()
        }
        fragment.binding.delayedView.visibility = View.VISIBLE
    } catch (e: Exception) {}
}
