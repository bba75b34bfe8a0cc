package com.example.audioeditor.ui.fragments.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.context.ContextHolder
import app.databinding.FragmentSettingsBinding
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.audio2.click
import app.audio2.hide
import app.audio2.show
import helpers.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Settings screen: shows the saved export format and bitrate, language and premium state, and
 * routes each row to its own screen or an external intent.
 */
class SettingsFragment : Fragment() {

    private val appRef by lazy { requireActivity().application as? ContextHolder }

    /**
     * The binding is created once per fragment instance by the lazy delegate, so a view recreated
     * later reuses the same root view.
     */
    private val binding by lazy { FragmentSettingsBinding.inflate(layoutInflater) }
    private var mainActivity: MainActivity? = null
    private var formatPref: String? = null
    private var bitratePref: String? = null
    private var formatLabel: String? = null
    private var bitrateLabel: String? = null

    /**
     * The bitrate tag only decides which label the tapped text is stored into; any non-null value
     * updates bitrateLabel, null updates formatLabel. Every text is first reset to the unselected
     * style, then the tapped one gets the selected style.
     */
    private fun selectOption(selectedText: TextView, allTexts: List<TextView>, bitrateTag: String?) {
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
        // When the fragment is detached the background still changes but the text color is left at
        // the unselected value.
        context?.let { context ->
            selectedText.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        mainActivity = activity as MainActivity?

        val imageView = binding.toolbar.ivIcon as ImageView
        imageView.visibility = View.GONE

        (binding.toolbar.tvTitle as TextView).text = getString(R.string.settings)

        // Clears the fullscreen and no-limits flags so this screen is laid out below the system
        // bars even if an earlier screen set them.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val sharedPreferences =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)

        formatPref = sharedPreferences?.getString("formatValue", null)
        Log.d("AUDIO EDITOR TAG", "onCreateView: $formatPref")

        // With no saved format, MP3 is shown and passed on but not written back to preferences.
        if (formatPref == null) {
            formatPref = "MP3"
            formatLabel = "MP3"
            binding.tvFileFormat.text = formatPref
        } else {
            formatLabel = formatPref
            binding.tvFileFormat.text = formatPref
        }

        bitratePref =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                ?.getString("bitrateValue", null)
        Log.d("AUDIO EDITOR TAG", "onCreateView: $bitratePref")

        // With no saved bitrate, the "128kbs" text is shown and passed on but not written back to
        // preferences.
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

        binding.tvLanguage.text =
            appRef?.let {
                it.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .getString("change_language_name", "English") as String
            }

        // The panel shows only when both billing sources report non-premium, the app context is
        // reachable and the cached premium_user flag is false; any other combination hides it.
        if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
            val isPremium =
                appRef?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    ?.getBoolean("premium_user", false)
                    ?: false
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

        // findNavController throws when the fragment has no NavHost, so the tab sync below is
        // wrapped in try/catch and skipped in that case.
        try {
            val navController = findNavController()
            val currentDestination = navController.currentDestination

            // Compares the destination's route string with the library fragment's numeric id
            // rendered as text; the library tab is re-checked only on a match.
            if (currentDestination?.route == R.id.libraryFragment.toString()) {
                CoroutineScope(Dispatchers.Main).launch {
                    val activity = activity as? MainActivity
                    if (activity != null) {
                        withContext(Dispatchers.Main) {
                            // The 150 ms delay lets the bottom navigation finish its own selection
                            // first, so this check is applied last.
                            delay(150)
                            activity.binding.bottomNav.menu.findItem(R.id.library_graph).setChecked(true)
                        }
                    }
                }
            }

        }catch (e:Exception){
            // Ignored when no navigation controller is available
        }

        binding.run {

            viewLanguage.click {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=com.google.android.inputmethod.latin".toUri()
                )
                startActivity(intent)
            }

            viewFeedback.click {
                findNavController().navigateSafe(
                    SettingsFragmentDirections.actionToFeedbackFragment()
                )
            }

            viewTheme.click {
                findNavController().navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToSelectThemeFragment()
                )
            }

            // The format and bitrate screens both receive the current labels as [format, bitrate];
            // either entry may be null.
            viewFileFormat.click {
                findNavController().navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToFileFormatFragment(
                        arrayOf(
                            formatLabel,
                            bitrateLabel
                        )
                    )
                )
            }

            viewFileBitrate.click {
                findNavController().navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToFileBitrateFragment(
                        arrayOf(
                            formatLabel,
                            bitrateLabel
                        )
                    )
                )
            }

            // dataString stays null when the fragment has no activity; otherwise it falls back to
            // "Internal Storage".
            viewFileSaved.click {
                var dataString: String? = null
                activity?.let {
                    val sharedPreferences =
                        it.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE)
                    dataString = sharedPreferences.getString("location", "Internal Storage")
                }
                findNavController().navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToFileSavedLocationFragment(
                        dataString
                    )
                )
            }

            viewRateUs.click {
                val context = requireContext()
                val playStoreUri = "market://details?id=${context.packageName}".toUri()
                val intent = Intent(Intent.ACTION_VIEW, playStoreUri)

                // Limits the intent to the Play Store package; resolveActivity returns null when
                // that app is missing, and the warning toast is shown instead.
                intent.setPackage("com.android.vending")

                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    showToast(
                        information = "Play Store not found",
                        type = ToastType.Warning
                    )
                }
            }

            viewShareApp.click {
                mainActivity?.shareApp(
                    getString(R.string.app_name),
                    bikeEditor2025LatestVersion
                )
            }

            // Subscribing needs an attached context and activity; the tap does nothing otherwise.
            btnGetPremium.click {
                context?.let {
                    activity?.let { it1 ->
                        mainActivity?.billingHelper?.subscribe(
                            it1
                        )
                    }
                }
            }

            viewPrivacyPolicy.click {
                mainActivity?.openPrivacyPolicy(
                    getString(R.string.privacy_policy), "https://audioapp.example/privacy-policy"
                )
            }
        }
    }
}
