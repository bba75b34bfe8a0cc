/*
 * Suspends for 1.5 seconds on the IO dispatcher, then reveals the second premium fragment's
 * delayed view. A null binding or a cancellation is caught and ignored.
 */
package app.premium

import android.view.View
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showPremiumSecondContent(fragment: PremiumSecondFragment) {
    try {
        withContext(Dispatchers.IO) {
            premiumPreviewDelay()
        }
        fragment.binding!!.delayedView.visibility = View.VISIBLE
    } catch (e: Exception) {}
}
