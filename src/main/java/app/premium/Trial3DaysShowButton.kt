/*
 * For Premium3DaysTrial2Fragment, startupDelay runs on Dispatchers.IO. A cancelled wait throws and
 * returns early, leaving ivCross hidden.
 */
package app.premium

import android.view.View
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Waits off the main thread, then reveals the close button.
internal suspend fun trial3DaysShowButton(fragment: Premium3DaysTrial2Fragment) {
    try {
        withContext(Dispatchers.IO) { startupDelay() }
    } catch (exception: Exception) {
        return
    }

    try {
        // Any exception from reading binding or setting visibility is caught and ignored.
        fragment.binding.ivCross.visibility = View.VISIBLE
    } catch (e: Exception) {
    }
}
