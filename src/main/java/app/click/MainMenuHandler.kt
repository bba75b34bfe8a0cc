/*
 * Serves both as the bottom navigation listener and as the result callback for the update flow. A
 * tap logs an analytics event and shows an interstitial ad, whose callback runs MainActivityAction
 * code 2, 3 or 4 to reach the home, library or settings screen. A non-OK update result shows a
 * dialog whose OK button runs code 1, which requests the update again.
 */
package app.click

import android.app.Activity
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView

class MainMenuHandler(private val activity: MainActivity) : NavigationBarView.OnItemSelectedListener,
    ActivityResultCallback<ActivityResult> {

    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        with(activity) {
            when (item.itemId) {
                R.id.homeScreenFragment -> {
                    logAnalyticsEvent("home_clicked_from_bottom_bar")
                    // Navigation happens only when showInterstitialAd calls this lambda, not when
                    // the tab is tapped.
                    showInterstitialAd { MainActivityAction(2, activity)() }
                }
                R.id.libraryFragment -> {
                    logAnalyticsEvent("library_clicked_from_bottom_bar")
                    showInterstitialAd { MainActivityAction(3, activity)() }
                }
                R.id.settingsFragment -> {
                    logAnalyticsEvent("settings_clicked_from_bottom_bar")
                    showInterstitialAd { MainActivityAction(4, activity)() }
                }
            }
            // Returning true for every item, unknown ids included, marks the tapped item as
            // selected at once, even though navigation may happen later.
            true
        }

    override fun onActivityResult(result: ActivityResult): Unit = with(activity) {
        // Any result other than RESULT_OK, cancellation included, shows a non-cancelable dialog
        // that only its buttons can close; OK retries the update and Cancel does nothing more.
        if (result.resultCode != Activity.RESULT_OK) {
            MaterialAlertDialogBuilder(activity)
                .setTitle(com.google.android.gms.base.R.string.common_google_play_services_update_button)
                .setMessage(R.string.update_desc)
                .setIcon(R.drawable.ic_google_play_store)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    val task = MainActivityAction(1, activity)
                    task()
                } // Set positive button text and click listener
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .create()
                .show()

        }
    }
}
