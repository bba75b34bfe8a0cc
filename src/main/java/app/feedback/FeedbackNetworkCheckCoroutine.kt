/*
 * Suspends for 500 ms on the caller's coroutine and then reads the shared flag. A false value
 * means no network state has reached FeedbackSendCoroutine yet, so it shows a no-internet toast if
 * the fragment still has a context.
 */
package app.feedback

import android.util.Log
import com.example.audioeditor.ui.fragments.settings.feedback.FeedbackFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import app.audio2.AppUtils

    internal class FeedbackNetworkCheckCoroutine(
        private val isNetwork: Ref.BooleanRef,
        private val fragment: FeedbackFragment
    ) {
        // Reports a missing connection when no network state has arrived within 500 ms
        suspend fun checkTimeout() {
            delay(500L)
            if (!isNetwork.element) {
                Log.d("TAG", "clickEvents: afafafaf")
                fragment.context?.let { AppUtils.showToast(it, "No Internet Available") }
            }
        }
    }
