package app.premium

import android.view.View
import com.example.audioeditor.ui.fragments.premium.PremiumWeeklyTrialFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

// Shows the price text once a short wait on the IO dispatcher has passed
suspend fun PremiumWeeklyTrialFragment.ShowWeeklyTrialCoroutine() {
    // Any exception after the wait is swallowed, including binding access on a destroyed view, so
    // the price text stays hidden.
    try {
        withContext(Dispatchers.IO) {
            delay(1500.milliseconds)
        }
        try {
            binding.priceText.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
        }
    } catch (e: java.lang.Exception) {
    }
}
