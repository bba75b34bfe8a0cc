/*
 * Runs RevealBlock on Dispatchers.IO, then makes the fragment's root visible on the caller's
 * context. If RevealBlock throws, the view is left untouched.
 */
package app.premium

import android.view.View
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PremiumOfferRevealCoroutine(fragment: PremiumOfferFragment) {
    try {
        withContext(Dispatchers.IO) {
            RevealBlock()
        }
    } catch (e: Exception) {
        return
    }
    try {
        val binding = fragment.binding
        binding.root.visibility = View.VISIBLE
    } catch (ignored: Exception) {
    }
}
