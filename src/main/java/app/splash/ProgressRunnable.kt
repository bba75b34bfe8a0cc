/*
 * Advances the splash progress bar by a fixed step on each run. It reposts the fragment's runnable
 * every 10 ms while the bar is below the fragment's delayMillis value. During that count, a loaded
 * interstitial ends the wait early by pushing the bar past the limit. This happens only when the
 * app has been opened more than four times or the pending screen does not contain "special". At
 * the limit, a "special" pending screen is handed to the fragment's routing. Otherwise the message
 * views are revealed and the interstitial is shown.
 */
package app.splash

import android.content.Context
import android.util.Log
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.splash.StartFragment
import app.audio2.interstitialAdConfig
import app.audio2.showToast
import app.audio2.toVisible
import app.ads.InterstitialAdManager

class ProgressRunnable(private val fragment: StartFragment, private val step: Int) : Runnable {
    override fun run() {
        Log.d("testing tag runnable", "onViewCreated: xgfdxsvfx ${fragment.binding.progressBar.progress} ${fragment.delayMillis}")
        fragment.binding.progressBar.progress += step
        Log.i("wdqeqqweqeqw", "onViewCreated:" + fragment.binding.progressBar.progress.toString())
        // delayMillis serves as the bar's end value here. With a step of 10 and a delayMillis of
        // 3000, the bar needs 300 runs at 10 ms apart, so at least three seconds.
        if (fragment.binding.progressBar.progress < fragment.delayMillis) {
            val sharedPreferences = fragment.prefsHelper?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            val openCount = sharedPreferences?.getInt("app_open_count", 0)
            // The open count comes from the same "app_data" preferences that hold the premium flag
            // below.
            if ((openCount!! > 4) || !MainActivity.pendingScreen.contains("special", false)) {
                if (InterstitialAdManager.interstitialAd != null) {
                    // An interstitial is ready, so jump the progress past the end
                    Log.d("TAG", "onViewCreated: inter ${fragment.delayMillis}")
                    fragment.binding.progressBar.progress = fragment.delayMillis + 1
                }
            }
            fragment.handler.postDelayed(fragment.runnable, 10)

        } else if (fragment.binding.progressBar.progress >= fragment.delayMillis) {
            if (MainActivity.pendingScreen.contains("special", false)) {
                fragment.routeNext()
            } else {


                val sharedPreferences = fragment.prefsHelper?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                val isPremium = sharedPreferences?.getBoolean("premium_user", false) ?: false
                // Premium users get an empty message and a visible subtitle. Everyone else sees
                // only the message text.
                if(isPremium){
                    fragment.binding.messageText.text = ""
                    fragment.binding.messageText.toVisible()
                    fragment.binding.subtitleText.toVisible()
                }else{
                    fragment.binding.messageText.toVisible() }
                fragment.binding.progressBar.toVisible()
                if (MainActivity.featureNotifOpened) fragment.context?.let { it.showToast("Hurray!!!navigate to Feature") }
                // The lambda passed to showAd loads the native ad. Nothing happens when the
                // fragment is no longer attached to an activity.
                fragment.activity?.let { InterstitialAdManager.showAd(it, true, interstitialAdConfig) { fragment.nativeAdEngine.loadAndShowNativeAd() } }
            }
        }
    }
}
