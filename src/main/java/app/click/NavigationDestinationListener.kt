/*
 * Reacts to each destination change of the activity's NavController by setting bottom-bar
 * visibility, logging analytics and deciding the banner ad state. The home, library and settings
 * destinations show the bottom layout and navigation view, and every other destination hides both.
 * The banner state depends on whether the destination is a tool screen, on network availability
 * and on three premium signals.
 */
package app.click

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ads.InterstitialAdManager
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity

class NavigationDestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ): Unit = with(activity) {
        Log.d(
            "AUDIO EDITOR TAG",
            "onCreate: destination: ${destination.id}"
        )
        Log.d("AUDIO EDITOR TAG", "onCreate: home: 2131362515")
        Log.d("AUDIO EDITOR TAG", "onCreate: lib: 2131362687")
        when (destination.id) {
            R.id.homeScreenFragment, R.id.libraryFragment, R.id.settingsFragment -> {
                mainBinding.bottomLayout.visibility = View.VISIBLE
                mainBinding.bottomNavigationView.visibility = View.VISIBLE
                when (destination.id) {
                    // MainMenuHandler logs these same event names when a tab is tapped, so a tap
                    // that reaches its screen logs the name on tap and again on arrival.
                    R.id.homeScreenFragment -> logAnalyticsEvent("home_clicked_from_bottom_bar")
                    R.id.libraryFragment -> logAnalyticsEvent("library_clicked_from_bottom_bar")
                    R.id.settingsFragment -> logAnalyticsEvent("settings_clicked_from_bottom_bar")
                }
            }

            else -> {
                mainBinding.bottomLayout.visibility = View.GONE
                mainBinding.bottomNavigationView.visibility = View.GONE
            }
        }
        Log.i("current_id_c", "setupNavigation: $destination")
        if (destination.id == R.id.startFragment) {
            updateBannerAd(true)
        }
        // On a tool screen with no network, updateBannerAd is not called, so the banner keeps its
        // previous state.
        if (destination.id in toolFragmentIds) {
            if (InterstitialAdManager.isNetworkAvailable(activity)) {
                // Only a user known to be non-premium everywhere gets the banner turned off here
                if (!BillingHelper.isPremium && BillingHelper.premiumLiveData.value == false && appContextHolder?.context?.getSharedPreferences(
                        "app_data",
                        Context.MODE_PRIVATE
                    )?.getBoolean(
                        "premium_user",
                        false
                    ) == false
                ) {
                    // The check value == false fails when the LiveData holds no value yet (null).
                    // The preference check fails when appContextHolder or its context is null. So
                    // any unknown premium state takes the else branch and keeps the banner on.
                    updateBannerAd(false)
                } else {
                    updateBannerAd(true)
                }
            }
        } else {
            updateBannerAd(true)
        }
    }
}
