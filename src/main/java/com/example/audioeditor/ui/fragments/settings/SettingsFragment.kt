/*
 * Runs the settings screen: it loads the saved output format and bitrate from the
 * "AudioEditorPrefs" preferences, falls back to MP3 and 128kbs, and shows them with the chosen
 * language. onCreateView restores those values into the matching Pref and Label fields and their
 * text views. onViewCreated then logs the screen, decides whether the premium section shows, and
 * hands every row's click to a SettingsAction. selectOption restyles a group of option views so
 * only the picked one is highlighted, and records its text as the new format or bitrate label. The
 * binding is inflated on first access and kept for the fragment's lifetime.
 */
package com.example.audioeditor.ui.fragments.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.context.ContextHolder
import app.databinding.FragmentSettingsBinding
import app.settings.actions.SettingsAction
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import extensions.click
import extensions.hide
import extensions.show
import helpers.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsFragment : Fragment() {

    /**
     * Evaluated once on first use; the nullable cast lets a null result through, and then the
     * language text is left empty and the premium section stays hidden.
     */
    val appRef by lazy { SettingsAction(this, 17)() as ContextHolder? }

    val binding by lazy { FragmentSettingsBinding.inflate(layoutInflater) }
    var mainActivity: MainActivity? = null
    var formatPref: String? = null
    var bitratePref: String? = null
    var formatLabel: String? = null
    var bitrateLabel: String? = null

    /**
     * Only the nullness of bitrateTag matters: for example, selectOption(tv320, bitrateViews, "x")
     * stores tv320's text in bitrateLabel, while passing null stores it in formatLabel instead.
     */
    fun selectOption(selectedText: TextView, allTexts: List<TextView>, bitrateTag: String?) {
        // Every view in the group is first reset to the unselected background and dark grey text,
        // so only selectedText ends up highlighted; with no context attached, the reset is skipped
        // but the label below is still updated.
        allTexts.forEach { textView ->
            context?.let { it1 ->
                DebugLog.setBackgroundAndTextColor(
                    textView,
                    R.drawable.button_bg_five_percent_blue,
                    it1,
                    R.color.textColorDarkGrey
                )
            }
        }

        if (bitrateTag != null) {
            bitrateLabel = selectedText.text.toString()
        } else {
            formatLabel = selectedText.text.toString()
        }
        selectedText.setBackgroundResource(R.drawable.button_bg)
        // The white text is applied only while a context is attached; the highlighted background
        // above is set regardless.
        context?.let { context ->
            selectedText.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The cast is nullable, so a missing activity gives null, and the later logging calls do
        // nothing.
        mainActivity = activity as MainActivity?

        val imageView = binding.toolbar.ivIcon as ImageView
        imageView.visibility = View.GONE

        (binding.toolbar.tvTitle as TextView).text = getString(R.string.settings)

        // Clearing both flags stops the window from being drawn fullscreen or beyond the screen
        // limits while settings are shown.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val sharedPreferences =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)

        // This is null when no format was ever saved or the fragment has no activity.
        formatPref = sharedPreferences?.getString("formatValue", null)
        Log.d("AUDIO EDITOR TAG", "onCreateView: $formatPref")

        // The label starts equal to the stored preference, so leaving the selection untouched
        // keeps the saved value.
        if (formatPref == null) {
            formatPref = "MP3"
            formatLabel = "MP3"
            binding.tvFileFormat.text = formatPref
        } else {
            formatLabel = formatPref
            binding.tvFileFormat.text = formatPref
        }

        // The bitrate is read from the same "AudioEditorPrefs" file, fetched a second time.
        bitratePref =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                ?.getString("bitrateValue", null)
        Log.d("AUDIO EDITOR TAG", "onCreateView: $bitratePref")

        // With nothing stored, the bitrate defaults to "128kbs" the same way the format defaults
        // to "MP3".
        if (bitratePref == null) {
            bitratePref = "128kbs"
            bitrateLabel = "128kbs"
            binding.tvBitrate.text = bitratePref
        } else {
            bitrateLabel = bitratePref
            binding.tvBitrate.text = bitratePref
        }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.logScreenView("setting_fragment")
        mainActivity?.logAnalyticsEvent("settings_fragment_created")

        // If no language name was saved, "English" is shown; when appRef is null, the text is set
        // to null.
        binding.tvLanguage.text =
            appRef?.let {
                it.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .getString("change_language_name", "English") as String
            }

        // A premiumLiveData value that is still null fails the == false test, so the section is
        // hidden in that case as well.
        if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
            val isPremium =
                appRef?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    ?.getBoolean("premium_user", false)
                    ?: false
            // The section is shown only when both billing checks and the stored "premium_user"
            // flag all say not premium, and appRef is available.
            if (appRef == null || isPremium) {
                binding.premiumHeader.hide()
                binding.premiumContainer.hide()
            } else {
                binding.premiumHeader.show()
                binding.premiumContainer.show()
            }
        } else {
            binding.premiumHeader.hide()
            binding.premiumContainer.hide()
        }

        try {
            // findNavController throws when the fragment is not hosted by a navigation host, which
            // the catch below absorbs.
            val navController = findNavController()
            val currentDestination = navController.currentDestination

            // The destination's route string is compared with the library fragment's resource id
            // rendered as a string.
            if (currentDestination?.route == R.id.libraryFragment.toString()) {
                CoroutineScope(Dispatchers.Main).launch {
                    val activity = activity as? MainActivity
                    if (activity != null) {
                        withContext(Dispatchers.Main) {
                            // After a 150 ms wait, the library item in the activity's bottom
                            // navigation is marked as checked.
                            delay(150)
                            activity.mainBinding.bottomNavigationView.menu.findItem(R.id.libraryFragment).setChecked(true)
                        }
                    }
                }
            }

        }catch (e:Exception){
            // Ignored when no navigation controller is available
        }

        // Each row runs its settings action: 3 language (after the interstitial), 5 feedback (after
        // the interstitial), 6 theme, 7 format, 8 bitrate, 9 save location, 10 rate us, 11 share
        // app, 12 premium, 2 privacy policy.
        binding.run {
            viewLanguage.click { SettingsAction(this@SettingsFragment, 3)() }
            viewFeedback.click { SettingsAction(this@SettingsFragment, 5)() }
            viewTheme.click { SettingsAction(this@SettingsFragment, 6)() }
            viewFileFormat.click { SettingsAction(this@SettingsFragment, 7)() }
            viewFileBitrate.click { SettingsAction(this@SettingsFragment, 8)() }
            viewFileSaved.click { SettingsAction(this@SettingsFragment, 9)() }
            viewRateUs.click { SettingsAction(this@SettingsFragment, 10)() }
            viewShareApp.click { SettingsAction(this@SettingsFragment, 11)() }
            btnGetPremium.click { SettingsAction(this@SettingsFragment, 12)() }
            viewPrivacyPolicy.click { SettingsAction(this@SettingsFragment, 2)() }
        }
    }
}
