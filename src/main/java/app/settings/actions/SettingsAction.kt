/*
 * Runs the settings screen's actions and builds the view bindings they need. Every behaviour is
 * chosen by an integer type code, and one class serves as both a zero-argument function and a
 * factory. Codes 1 to 12 perform an action. Codes 0 and 13 to 16 inflate a binding, and any other
 * code builds a ContextHolder. Actions call new instances of this class to get their dialog
 * bindings or to chain to another action: 3 runs 1 and 5 runs 4 after
 * InterstitialAdManager.showAd. Each dialog is built, wired and shown in one call, and is torn
 * down when it is dismissed.
 */
package app.settings.actions

import app.ads.InterstitialAdManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.settings.SettingsFragment
import app.context.ContextHolder
import app.databinding.SettingsBitrateBinding as DialogFileBitrateBinding
import app.databinding.SettingsFormatBinding as DialogFileFormatBinding
import app.databinding.DialogFileLocationBinding
import app.databinding.DialogRateUsBinding
import app.databinding.FragmentSettingsBinding
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.audio2.AppUtils
import app.audio2.AppUtils.setOnSafeClickListener

/**
 * Extends Kotlin's internal Lambda with arity 0 and also implements () -> Any?, so an instance can
 * be passed where a no-argument function is expected, as in the showAd callbacks. actionType is
 * fixed at construction, so each behaviour needs its own instance.
 */
class SettingsAction(
    val fragment: SettingsFragment,
    val actionType: Int
) : Lambda<Any?>(0), () -> Any? {

    // Types 1-12 run a settings action; the others create a view binding or the preferences holder.
    override fun invoke(): Any? = when (actionType) {
        // Code 0 inflates the whole settings layout from the fragment's layoutInflater and returns
        // the binding, which callers cast.
        0 ->{
            FragmentSettingsBinding.inflate(fragment.layoutInflater)
        }

        in 1..12 -> {
            // Action codes return Unit rather than a binding, so a caller of invoke can only learn
            // from the code whether it got a view.
            performAction()
            Unit
        }

        // Codes 13 to 16 back the lazy bindings in actions 8, 7, 9 and 10 respectively; each call
        // inflates a fresh, unattached layout.
        13 ->{
            DialogFileBitrateBinding.inflate(fragment.layoutInflater)
        }

        14 -> {
            DialogFileFormatBinding.inflate(fragment.layoutInflater)
        }

        15 -> {
            DialogFileLocationBinding.inflate(fragment.layoutInflater)
        }

        16-> {
            DialogRateUsBinding.inflate(fragment.layoutInflater)
        }

        else -> {
            // Reached for negative codes and codes above 16; returns null when the fragment has no
            // context, such as when it is not attached.
            fragment.context?.let { ContextHolder(it) }
        }
    }

    /**
     * Dispatches codes 1 to 12. Code 12 and any other unmatched code fall to the else branch,
     * which handles the premium screen.
     */
    fun performAction() {
        when (actionType) {
            1 -> {
                try {
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination

                    // Navigates only while the settings fragment is the current destination. This
                    // stops a second tap, or a late callback after the user has left, from
                    // navigating from the wrong screen. Any exception, such as findNavController
                    // finding no NavController, is swallowed.
                    if (currentDestination != null && currentDestination.id == R.id.settingsFragment) {
                        navController.navigate(R.id.languageFragment2, null, null)
                    }
                } catch (e: Exception) {
                }

            }

            2 -> {
                val mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("privacy_policy_settings")
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // If no activity can handle the view intent, startActivity throws and a
                    // generic error toast is shown instead.
                    intent.data = Uri.parse("https://privacy-policy.example/home")
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        fragment.context,
                        fragment.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            3 -> {
                val mainActivity = fragment.mainActivity
                // The navigation is wrapped as action 1 so InterstitialAdManager can run it as its
                // completion callback; when the fragment has no activity, nothing happens at all.
                val navigateAction = SettingsAction(fragment, 1)
                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        InterstitialAdManager.showAd(
                            activity,
                            false,
                            AppUtils.interstitialConfig
                        ) { navigateAction() }
                    }
                } catch (e: Exception) {
                }
            }

            4 -> {
                try {
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination

                    if (currentDestination != null && currentDestination.id == R.id.settingsFragment) {
                        // Same destination guard as action 1, leading to the feedback screen.
                        // Action 5 and the low-rating branch of action 10 rely on this logic too.
                        navController.navigate(R.id.feedbackFragment, null, null)
                    }
                } catch (e: Exception) {
                }
            }

            5 -> {
                val mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("feedback_settings")
                // Logs the feedback event before the ad is requested, so the event is recorded
                // even if navigation later does not happen.
                val navigateAction = SettingsAction(fragment, 4)
                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        InterstitialAdManager.showAd(
                            activity,
                            false,
                            AppUtils.interstitialConfig
                        ) { navigateAction() }
                    }
                } catch (e: Exception) {
                }
            }

            6 -> {
                val mainActivity = fragment.mainActivity
                val context = fragment.context
                if (context != null) {
                    val message = fragment.getString(R.string.coming_soon)
                    // Placeholder action that only shows the coming-soon message, and only when
                    // the fragment has a context.
                    AppUtils.showToast(context, message)
                }
            }

            7 -> {
                val mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("file_format_click_from_settings")
                var dialog: AlertDialog? = null
                // The binding is lazy, but root is read at once below, so the inflation happens
                // immediately through code 14.
                val binding = lazy { SettingsAction(fragment, 14)() as DialogFileFormatBinding }

                val builder = fragment.context?.let { context ->
                    AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
                }

                val dialogLayout = binding.value.root
                builder?.setView(dialogLayout)
                // Builder is null when the fragment has no context, which leaves dialog null
                // before the show call.
                dialog = builder?.create()

                (binding.value.run {
                    Log.d(
                        "AUDIO EDITOR TAG",
                        "showFileFormatDialog: " + fragment.formatPref
                    )
                    // Pre-highlights the saved format; the lowercase match accepts stored values
                    // such as "MP3". A null or unknown value highlights nothing. Each call passes
                    // the chosen view and the other three so the rest can be cleared.
                    when (fragment.formatPref?.lowercase()) {
                        "mp3" -> fragment.selectOption(tvMp3, listOf(tvFlac, tvWav, tvM4A), null)
                        "wav" -> fragment.selectOption(tvWav, listOf(tvFlac, tvMp3, tvM4A), null)
                        "m4a" -> fragment.selectOption(tvM4A, listOf(tvFlac, tvWav, tvMp3), null)
                        "flac" -> fragment.selectOption(tvFlac, listOf(tvMp3, tvWav, tvM4A), null)
                    }

                    // The index given to FormatSelectionAction follows this button order: 0 mp3, 1
                    // wav, 2 flac, 3 m4a. These indices must stay aligned with
                    // FormatSelectionAction's own mapping.
                    tvMp3.setOnSafeClickListener(FormatSelectionAction(fragment, this, 0))
                    tvWav.setOnSafeClickListener(FormatSelectionAction(fragment, this, 1))
                    tvFlac.setOnSafeClickListener(FormatSelectionAction(fragment, this, 2))
                    tvM4A.setOnSafeClickListener(FormatSelectionAction(fragment, this, 3))

                    // OK saves the selected format (PreferenceSaveAction 1) and dismisses.
                    tvOk.setOnSafeClickListener(
                        PreferenceSaveAction(fragment, Ref.ObjectRef<AlertDialog?>().also { it.element = dialog }, dialogLayout, 1)
                    )

                })

                // Detaches the inflated root from whatever parent the dialog gave it once the
                // dialog closes.
                dialog?.setOnDismissListener {
                    (dialogLayout.parent as? ViewGroup)?.removeView(dialogLayout)
                }
                // The ObjectRef handed to the OK handler was filled after create(), so it holds
                // this same dialog instance.
                dialog!!.show()
            }

            8 -> {
                val mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("file_bitrate_click_from_settings")
                var dialog: AlertDialog? = null
                // Same build sequence as the format dialog, using the bitrate binding from code
                // 13.
                val binding = lazy { SettingsAction(fragment, 13)() as DialogFileBitrateBinding }

                val builder = fragment.context?.let { context ->
                    AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
                }

                val dialogLayout = binding.value.root
                builder?.setView(dialogLayout)
                dialog = builder?.create()

                (binding.value.run {
                    Log.d(
                        "AUDIO EDITOR TAG",
                        "showFileFormatDialog: " + fragment.bitratePref
                    )
                     // Shared list of all six options, passed whole to selectOption. Unlike the
                     // format dialog, the selected view is also included in the list, and the
                     // third argument is "bitrate" rather than null.
                     val bitrateOptions =  listOf(
                        tv320kbs,
                         tv256kbs,
                         tv192kbs,
                         tv128kbs,
                         tv96kbs,
                         tv64kbs)
                    // Stored values are matched after lowercasing, for example "128KBS" becomes
                    // "128kbs" and selects tv128kbs; any other value highlights nothing.
                    when (fragment.bitratePref?.lowercase()) {
                        "320kbs" -> fragment.selectOption(tv320kbs, bitrateOptions, "bitrate")
                        "256kbs" -> fragment.selectOption(tv256kbs, bitrateOptions,"bitrate")
                        "192kbs" -> fragment.selectOption(tv192kbs, bitrateOptions,"bitrate")
                        "128kbs" -> fragment.selectOption(tv128kbs, bitrateOptions,"bitrate")
                        "96kbs" -> fragment.selectOption(tv96kbs, bitrateOptions,"bitrate")
                        "64kbs" -> fragment.selectOption(tv64kbs, bitrateOptions,"bitrate")
                    }

                    // BitrateSelectionAction indices run from 0 for 320kbs down to 5 for 64kbs, in
                    // the same order as bitrateOptions.
                    tv320kbs.setOnSafeClickListener(BitrateSelectionAction(fragment, this, 0))
                    tv256kbs.setOnSafeClickListener(BitrateSelectionAction(fragment, this, 1))
                    tv192kbs.setOnSafeClickListener(BitrateSelectionAction(fragment, this, 2))
                    tv128kbs.setOnSafeClickListener(BitrateSelectionAction(fragment, this, 3))
                    tv96kbs.setOnSafeClickListener(BitrateSelectionAction(fragment, this, 4))
                    tv64kbs.setOnSafeClickListener(BitrateSelectionAction(fragment, this, 5))

                    // OK saves the selected bitrate (PreferenceSaveAction 0) and dismisses.
                    tvOk.setOnSafeClickListener(
                        PreferenceSaveAction(fragment, Ref.ObjectRef<AlertDialog?>().also { it.element = dialog }, dialogLayout, 0)
                    )

                })

                dialog?.setOnDismissListener {
                    (dialogLayout.parent as? ViewGroup)?.removeView(dialogLayout)
                }
                dialog!!.show()
            }

            9 -> {
                val mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("file_saved_to_location_settings")
                var dialog: AlertDialog? = null
                // The location dialog has no selection logic here; it only shows the layout from
                // code 15 and closes.
                val binding = lazy { SettingsAction(fragment, 15)() as DialogFileLocationBinding }

                val builder = fragment.context?.let { context ->
                    AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
                }

                val dialogLayout = binding.value.root
                builder?.setView(dialogLayout)
                dialog = builder?.create()

                (binding.value.run {

                    // The listener captures the local dialog variable, which is assigned before
                    // any click can happen.
                    tvOk.setOnSafeClickListener {
                        dialog?.dismiss()

                    }
                })

                dialog?.setOnDismissListener {
                    (dialogLayout.parent as? ViewGroup)?.removeView(dialogLayout)
                }
                dialog!!.show()
            }

            10 -> {
                val mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("rate_us_settings")
                var dialog: AlertDialog? = null
                val binding = lazy { SettingsAction(fragment, 16)() as DialogRateUsBinding }

                val builder = fragment.context?.let { context ->
                    AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
                }

                val dialogLayout = binding.value.root
                builder?.setView(dialogLayout)
                dialog = builder?.create()

                (binding.value.run {
                    // Defaults to 5 so that submitting without touching the bar counts as the top
                    // rating and skips feedback.
                    var rating = 5
                    // The float is truncated, so 3.5 stars gives 3 and shows the "Ok" label. A
                    // value of 0 matches no branch and leaves the label unchanged, but it still
                    // counts as low when submitting.
                    rbRateUs.setOnRatingBarChangeListener { ratingBar, rate, fromUser ->
                        rating = rate.toInt()
                        when (rating) {
                            1 -> tvSelectedRating.text =
                                fragment.getString(R.string.terrible)

                            2 -> tvSelectedRating.text =
                                fragment.getString(R.string.bad)

                            3 -> tvSelectedRating.text =
                                fragment.getString(R.string.Ok)

                            4 -> tvSelectedRating.text =
                                fragment.getString(R.string.Good)

                            5 -> tvSelectedRating.text =
                                fragment.getString(R.string.amazing)


                        }
                    }

                    // Submit always dismisses. Ratings of 4 or below first log an event and
                    // navigate to feedback through the usual destination guard, while a rating of
                    // 5 only closes the dialog.
                    btnSubmit.setOnSafeClickListener {
                        // Low ratings lead to the feedback screen.
                        if (rating <= 4) {

                            fragment.mainActivity?.logAnalyticsEvent(
                                "rate_us_settings_for_feedback"
                            )
                            try {
                                val navController = fragment.findNavController()
                                val currentDestination = navController.currentDestination

                                if (currentDestination != null && currentDestination.id == R.id.settingsFragment) {
                                    navController.navigate(
                                        R.id.feedbackFragment, null, null
                                    )
                                }
                            } catch (e: Exception) {
                            }
                        }
                        dialog?.dismiss()
                    }

                    // Cancel closes without logging or navigating, whatever rating is selected.
                    ivCancel.setOnSafeClickListener {
                        dialog?.dismiss()
                    }
                })

                dialog?.setOnDismissListener {
                    (dialogLayout.parent as? ViewGroup)?.removeView(dialogLayout)
                }
                dialog!!.show()
            }

            11 -> {
                val mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("share_app_settings")
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name))

                    // The share text is the localized recommendation with the store listing
                    // address and the activity's package name appended.
                    var shareMessage: String = fragment.getString(R.string.let_me_recommend_you_this_application)
                    shareMessage =
                        shareMessage + "https://play.google.com/store/apps/details?id=" + fragment.activity?.packageName
                    intent.putExtra(
                        Intent.EXTRA_TEXT, shareMessage.trimIndent()
                    )
                    // A chooser is used so the user picks the target app; any failure is only
                    // logged.
                    fragment.startActivity(Intent.createChooser(intent, "choose one"))

                } catch (e: Exception) {
                    Log.d("TAG", "onViewCreated: $e ")
                }
            }

            else -> {
                // Opens a premium screen for users who are not premium, when the network is available.
                val mainActivity = fragment.mainActivity
                try {
                    // Each of the following checks returns early: already premium, premium live
                    // data unset or true, no app reference, stored "premium_user" flag, or no
                    // network. Only a user who passes all of them reaches a premium screen.
                    if (BillingHelper.isPremium) {
                        return
                    }

                    // A null live data value is treated like premium, so nothing opens until
                    // billing has published a value.
                    val premiumLiveData = BillingHelper.premiumLiveData.value?: return

                    if (premiumLiveData){
                        return
                    }

                    val shared = (fragment.appRef?: return).context
                        .getSharedPreferences("app_data", Context.MODE_PRIVATE)

                    if (shared.getBoolean("premium_user", false)){
                        return
                    }

                    // Returns when there is no network or the fragment has no context.
                    if (!InterstitialAdManager.isNetworkAvailable((fragment.context?: return))) return

                    val navController = fragment.findNavController()

                    // The match is case-sensitive, so only a pending screen containing lowercase
                    // "special" picks premiumNewFragment.
                    val isFromSpecialScreen = MainActivity.pendingScreen.contains("special", ignoreCase = false)

                    if (!isFromSpecialScreen) {
                        // Group 1 gets premiumSecondFragment and every other group value gets
                        // premiumABTestFragment. All three premium destinations receive lastScreen
                        // "settings" and the shared navOptions.
                        if (AppUtils.abTestGroup == 1) {
                            val currentDestination = navController.currentDestination

                            // The same destination guard as the other actions keeps a repeated
                            // trigger from navigating twice.
                            if (currentDestination != null && currentDestination.id == R.id.settingsFragment
                            ) {
                                navController.navigate(
                                    R.id.premiumSecondFragment,
                                    bundleOf("lastScreen" to "settings"), AppUtils.navOptions
                                )
                            }
                        } else {
                            val currentDestination = navController.currentDestination

                            // Reached for any group value other than 1, including default or unset
                            // ones.
                            if (currentDestination != null && currentDestination.id == R.id.settingsFragment) {
                                navController.navigate(
                                    R.id.premiumABTestFragment,
                                    bundleOf("lastScreen" to "settings"), AppUtils.navOptions
                                )
                            }
                        }
                    } else {
                        val currentDestination = navController.currentDestination

                        if (currentDestination != null && currentDestination.id == R.id.settingsFragment) {
                            // Reached whenever the pending screen mentions "special", regardless
                            // of the test group.
                            navController.navigate(
                                R.id.premiumNewFragment,
                                bundleOf("lastScreen" to "settings"),
                                AppUtils.navOptions
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
