/*
 * Records speech through the system speech-recognition activity and shows the first recognized
 * phrase in a text field that can be copied, with a native ad shown to non-premium users.
 * Recognition starts from the record button or from a true value on AppEvents.recordEvent; either
 * path calls launchSpeechRecognizer, which builds an intent carrying languageCode and hands it to
 * speechLauncher, whose result callback writes into tvResult. A text watcher on tvResult then
 * enables btnSave. Picking a language swaps the main panel for a list; each row takes its name
 * from languageNames by index, and updateLanguageCode turns that name into languageCode and swaps
 * the panels back. languageNames must be filled in onViewCreated before any row is used, because
 * the rows index up to 20.
 */
package com.example.audioeditor.ui.fragments.home.audio_to_text

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.databinding.AudioToTextBinding
import events.AppEvents
import app.audio2.AppUtils

class FragmentAudioToText : Fragment() {
    /**
     * Inflated on first access from the fragment's own layoutInflater; onCreateView returns this
     * same instance, and every click handler and the recognizer result use it.
     */
    val binding by lazy { AudioToTextBinding.inflate(layoutInflater) }

    var mainActivity: MainActivity? = null
    /**
     * Holds the localized display name, not the code; onViewCreated overwrites it with the
     * localized English name.
     */
    var selectedLanguage = "English"

    /**
     * A one-element placeholder until onViewCreated replaces it with 21 localized names. Positions
     * 0 to 20 must stay in the same order as the row handlers and the when in updateLanguageCode,
     * e.g. index 6 is the French name and maps to "fr".
     */
    private var languageNames = arrayOf("English")
    /**
     * Sent as EXTRA_LANGUAGE; the companion reads it through the fragment reference, which Kotlin
     * allows because the companion is inside the class.
     */
    private var languageCode = "en"

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Observed with the fragment as lifecycle owner, so values arrive only while it is
            // started; only true launches recognition, and any exception during registration is
            // logged instead of thrown.
            AppEvents.recordEvent.observe(this) {
                if (it) {
                    launchSpeechRecognizer(this, requireContext()) {
                        it?.let {
                            speechLauncher.launch(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppUtils.log("testing tag Dead Exception $e")
        }
        // Runs after the observer is added; speechLauncher is already registered by then because
        // it is a property initializer.
        super.onCreate(savedInstanceState)
    }

    /**
     * Matches on the localized display string, so it must run with the same resources that built
     * languageNames. Unknown names keep the current code instead of resetting to English; e.g. a
     * name not in the list after selecting French leaves "fr".
     * Every language handler calls it, so it also swaps the language list back for the main panel.
     */
    fun updateLanguageCode(language: String) {
        binding.constraintLayout2.visibility = View.GONE
        binding.constraintLayout.visibility = View.VISIBLE
        // Compares against getString results on every call, so the fragment must be attached; e.g.
        // the Chinese name yields the region-qualified "zh-CN" rather than a bare code.
        languageCode = when (language) {
            getString(R.string.english) -> "en"
            getString(R.string.arabic) -> "ar"
            getString(R.string.chinese) -> "zh-CN"
            getString(R.string.danish) -> "da"
            getString(R.string.dutch) -> "nl"
            getString(R.string.finnish) -> "fi"
            getString(R.string.french) -> "fr"
            getString(R.string.german) -> "de"
            getString(R.string.greek) -> "el"
            getString(R.string.hebrew) -> "he"
            getString(R.string.hindi) -> "hi"
            getString(R.string.italian) -> "it"
            getString(R.string.japanese) -> "ja"
            getString(R.string.korean) -> "ko"
            getString(R.string.norwegian) -> "no"
            getString(R.string.portuguese) -> "pt"
            getString(R.string.russian) -> "ru"
            getString(R.string.spanish) -> "es"
            getString(R.string.swedish) -> "sv"
            getString(R.string.turkish) -> "tr"
            getString(R.string.urdu) -> "ur"
            else -> languageCode
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The nullable cast yields null only when activity is null; a host of any other type
        // throws ClassCastException here.
        mainActivity = activity as MainActivity?
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context, languageNames keeps its single entry and selectedLanguage stays
        // "English".
        if (context != null) {
            selectedLanguage = getString(R.string.english)
            languageNames = arrayOf(
                getString(R.string.english),
                getString(R.string.arabic),
                getString(R.string.chinese),
                getString(R.string.danish),
                getString(R.string.dutch),
                getString(R.string.finnish),
                getString(R.string.french),
                getString(R.string.german),
                getString(R.string.greek),
                getString(R.string.hebrew),
                getString(R.string.hindi),
                getString(R.string.italian),
                getString(R.string.japanese),
                getString(R.string.korean),
                getString(R.string.norwegian),
                getString(R.string.portuguese),
                getString(R.string.russian),
                getString(R.string.spanish),
                getString(R.string.swedish),
                getString(R.string.turkish),
                getString(R.string.urdu)
            )
        }
        mainActivity?.logScreenView("audio_to_text_fragment")
        // Starts disabled; setText from the recognizer result still replaces its content.
        binding.tvResult.isEnabled = false
        // Both flags must show non-premium; a premiumLiveData value that is still null skips the
        // ad, because null == false is false.
        if (!BillingHelper.isPremium && BillingHelper.premiumLiveData.value == false) {
            (activity as MainActivity).loadNativeAd(
                binding.layoutNativeAd.nativeAdContainer,
                binding.layoutNativeAd.admobNativeContainer,
                AppUtils.nativeAdId,
                AppUtils.nativeAdConfig,
                AppUtils.nativeAdStyle
            ) {}

        }

        // Uses the activity as owner, so this observer outlives the view, and each onViewCreated
        // adds another one; turning premium hides the ad container.
        BillingHelper.premiumLiveData.observe(activity as MainActivity) {
            if (it == true) {
                binding.layoutNativeAd.nativeAdContainer.visibility = View.GONE
            }
        }
        mainActivity?.logAnalyticsEvent("english_language_record")
        // Sets languageCode to "en" for the English name and makes sure the main panel is showing.
        updateLanguageCode(selectedLanguage)

        binding.apply {

            AppUtils.visible(layoutEnglish.ivCheck)
            // Each row's label comes from the same index its click handler uses below.
            layoutEnglish.tvLanguage.text = languageNames[0]
            layoutArabic.tvLanguage.text = languageNames[1]
            layoutChinese.tvLanguage.text = languageNames[2]
            layoutDanish.tvLanguage.text = languageNames[3]
            layoutDutch.tvLanguage.text = languageNames[4]
            layoutFinnish.tvLanguage.text = languageNames[5]
            layoutFrench.tvLanguage.text = languageNames[6]
            layoutGerman.tvLanguage.text = languageNames[7]
            layoutGreek.tvLanguage.text = languageNames[8]
            layoutHebrew.tvLanguage.text = languageNames[9]
            layoutHindi.tvLanguage.text = languageNames[10]
            layoutItalian.tvLanguage.text = languageNames[11]
            layoutJapanese.tvLanguage.text = languageNames[12]
            layoutKorean.tvLanguage.text = languageNames[13]
            layoutNorwegian.tvLanguage.text = languageNames[14]
            layoutPortuguese.tvLanguage.text = languageNames[15]
            layoutRussian.tvLanguage.text = languageNames[16]
            layoutSpanish.tvLanguage.text = languageNames[17]
            layoutSwedish.tvLanguage.text = languageNames[18]
            layoutTurkish.tvLanguage.text = languageNames[19]
            layoutUrdu.tvLanguage.text = languageNames[20]

            context?.let {
                // Sets the background color of selected text in the result field.
                tvResult.setHighlightColor(ContextCompat.getColor(it, R.color.thirtyPrecentAppBlue))
            }

            AppUtils.setSafeClickListener(btnRecord) {
                // Marks the button as recording; picking any language clears this state.
                btnRecord.isSelected = true
                mainActivity?.logAnalyticsEvent("start_listening")
                // languageCode is read when the intent is built, so the most recently chosen
                // language applies to this recording.
                launchSpeechRecognizer(this@FragmentAudioToText, requireContext()) { intent ->
                    intent?.let {
                        speechLauncher.launch(it)
                    }
                }
            }

            AppUtils.setSafeClickListener(viewCopy) {
                // Empty text is ignored; otherwise the text goes to the clipboard as a plain-text
                // clip labelled "text".
                if (!tvResult.text.isNullOrEmpty()) {
                    val clipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", tvResult.text))
                    mainActivity?.logAnalyticsEvent("copy_text")
                }
            }

            AppUtils.setSafeClickListener(btnSave) {
                mainActivity?.logAnalyticsEvent("save_text")
                // Only the empty case gets feedback, a short toast; the analytics event is logged
                // either way.
                if (tvResult.text.isNullOrEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        "Can't save empty text",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            AppUtils.setSafeClickListener(btnBack) {
                // Goes through the dispatcher so that any registered back callbacks run before the
                // default back behavior.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            tvResult.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Saving only makes sense once there is recognized text
                    btnSave.isEnabled = !s.isNullOrEmpty()
                }
            })

            // Swaps the main panel for the language list; the language handlers below swap it back
            // through updateLanguageCode.
            AppUtils.setSafeClickListener(CardLanguage) {
                constraintLayout.visibility = View.GONE
                constraintLayout2.visibility = View.VISIBLE
            }

            AppUtils.setSafeClickListener(layoutEnglish.constraintLayout) {
                // Index 0 pairs with the English row; updateLanguageCode maps the name and returns
                // to the main panel, and the record button is deselected.
                selectedLanguage = languageNames[0]
                updateLanguageCode(selectedLanguage)
                mainActivity?.logAnalyticsEvent("english_language_selected")
                btnRecord.isSelected = false
            }

            AppUtils.setSafeClickListener(layoutArabic.constraintLayout) {
                selectedLanguage = languageNames[1]
                updateLanguageCode(selectedLanguage)
                // Only the English and Arabic rows log a selection event; the rows below just set
                // the language and reset the button.
                mainActivity?.logAnalyticsEvent("arabic_language_selected")
                btnRecord.isSelected = false
            }

            // Same pattern for each remaining row: its index in languageNames picks the name,
            // which updateLanguageCode maps to a code, e.g. 2 gives "zh-CN".
            AppUtils.setSafeClickListener(layoutChinese.constraintLayout) {
                selectedLanguage = languageNames[2]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false
            }

            AppUtils.setSafeClickListener(layoutDanish.constraintLayout) {
                selectedLanguage = languageNames[3]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }

            AppUtils.setSafeClickListener(layoutDutch.constraintLayout) {
                selectedLanguage = languageNames[4]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }

            AppUtils.setSafeClickListener(layoutFinnish.constraintLayout) {
                selectedLanguage = languageNames[5]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }

            AppUtils.setSafeClickListener(layoutFrench.constraintLayout) {
                selectedLanguage = languageNames[6]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }

            AppUtils.setSafeClickListener(layoutGerman.constraintLayout) {
                selectedLanguage = languageNames[7]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }

            AppUtils.setSafeClickListener(layoutGreek.constraintLayout) {
                selectedLanguage = languageNames[8]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }

            AppUtils.setSafeClickListener(layoutHebrew.constraintLayout) {
                selectedLanguage = languageNames[9]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }

            AppUtils.setSafeClickListener(layoutHindi.constraintLayout) {
                selectedLanguage = languageNames[10]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutItalian.constraintLayout) {
                selectedLanguage = languageNames[11]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutJapanese.constraintLayout) {
                selectedLanguage = languageNames[12]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutKorean.constraintLayout) {
                selectedLanguage = languageNames[13]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutNorwegian.constraintLayout) {
                selectedLanguage = languageNames[14]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutPortuguese.constraintLayout) {
                selectedLanguage = languageNames[15]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutRussian.constraintLayout) {
                selectedLanguage = languageNames[16]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutSpanish.constraintLayout) {
                selectedLanguage = languageNames[17]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutSwedish.constraintLayout) {
                selectedLanguage = languageNames[18]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutTurkish.constraintLayout) {
                selectedLanguage = languageNames[19]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
            AppUtils.setSafeClickListener(layoutUrdu.constraintLayout) {
                // The last index, 20, maps to "ur"; a new language needs an entry in
                // languageNames, a row here and a case in updateLanguageCode.
                selectedLanguage = languageNames[20]
                updateLanguageCode(selectedLanguage)
                btnRecord.isSelected = false

            }
        }
    }

    companion object {
        /**
         * Picks the first entry of the recognizer's result list, which the recognizer orders from
         * most to least likely.
         */
        const val INITIAL_INDEX = 0
        /**
         * Builds the recognition intent and hands it to the callback, or hands null if building
         * or launching failed. The callback must tolerate null, which both callers do with let.
         */
        fun launchSpeechRecognizer(
            fragmentAudioToText: FragmentAudioToText, context: Context,
            intent: (Intent?) -> Unit
        ) {
            try {
                // The callback runs inside this try, so a failure in the caller's launch, such as
                // no activity handling the intent, also lands in the catch below.
                intent(
                    Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        putExtra(RecognizerIntent.EXTRA_PROMPT, fragmentAudioToText.getString(R.string.speak_now))
                        // E.g. after choosing French this sends "fr"; before onViewCreated it is
                        // the default "en".
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE, fragmentAudioToText.languageCode)
                    }
                )
            } catch (e: Exception) {
                    // Reached if building or launching the intent threw; tries the store app first,
                    // then the web listing, and swallows the final ActivityNotFoundException so
                    // the fragment keeps running.
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "market://details?id=com.google.android.tts"
                                )
                            )
                        )
                    } catch (g: ActivityNotFoundException) {
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                        "https://play.google.com/store/apps/details?id=com.google.android.tts"
                                    )
                                )
                            )
                        } catch (g: ActivityNotFoundException) {
                            AppUtils.log(g)
                        }
                    }
                    // Both callers wrap their launch in let, so null means no recognizer is
                    // started.
                    intent(null)
            }
        }
    }

    /**
     * Registered as a property initializer, during construction, which is before the fragment is
     * created, as registerForActivityResult requires.
     */
    val speechLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Cancelled or failed results are ignored; on RESULT_OK the intent data and its result
            // list are asserted non-null.
            val speech = result.data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Replaces any earlier text with the top result, which fires the watcher and enables
            // btnSave.
            binding.tvResult.setText(speech!![INITIAL_INDEX])
        }
    }
}
