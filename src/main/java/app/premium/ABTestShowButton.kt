/*
 * Runs aBTestStartupDelay on Dispatchers.IO. A cancelled wait throws, so the function returns
 * early and ivCross stays hidden.
 */
package app.premium

import android.view.View
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Waits off the main thread, then reveals the close button.
internal suspend fun abTestShowButton(fragment: PremiumABTestFragment) {
    try {
        withContext(Dispatchers.IO) { aBTestStartupDelay() }
    } catch (exception: Exception) {
        return
    }

    try {
        // `_binding!!` throws once the binding is null, and the empty catch drops that.
        fragment._binding!!.ivCross.visibility = View.VISIBLE
    } catch (e: Exception) {
    }
}
