package app.premium

import android.view.View
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

// Shows the price text once a short wait on the IO dispatcher has passed
suspend fun Premium50OfferFragment.Show50OfferCoroutine() {
    try {
        withContext(Dispatchers.IO) {
            delay(1500.milliseconds)
        }
        try {
            // binding!! throws if the view is gone after the wait; the catch swallows it and the
            // text stays hidden.
            binding!!.priceText.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    } catch (e: Exception) {
    }
}
