/*
 * Collects the settings for a new audio file (name, format, channel count, sample rate and a
 * minutes-and-seconds duration) and passes them to BlankAudio.processAudio. It then reacts to the
 * result through the AudioGenerationListener callbacks. The click handlers write the chosen
 * options into the string and int fields below. Save works out the total seconds and sets
 * isSaving. onGenerationSuccess sets isGenerated and calls saveAudioFile, which only navigates
 * while this fragment is the current destination, so onResume and the liveEvent observer call it
 * again later. Together, isSaving and isGenerated decide what the back button and Quit do.
 */
package com.example.audioeditor.ui.fragments.home.blank_audio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.databinding.FragmentBlankAudioBinding as EditorSettingsBinding
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import events.AppEvents
import app.callbacks.AudioGenerationListener
import app.context.ContextHolder
import app.audio2.AppUtils.nativeAdId as AD_KEY
import app.audio2.AppUtils.nativeAdId as ADMOB_NATIVE_AD_ID
import app.audio2.AppUtils.nativeAdId as ADMOB_TEST_AD_ID
import app.audio2.AppUtils.timestamp as currentTimeStamp
import app.audio2.AppUtils.defaultNavOptions
import app.audio2.AppUtils.hideLoading as dismissLoading
import app.audio2.AppUtils.readMetadata as getFileMetadata
import app.audio2.AppUtils.log as logMessage
import app.audio2.onClick
import app.audio2.showToast
import app.audio.blank.BlankAudioTask
import com.shawnlin.numberpicker.NumberPicker
import java.io.File

class BlankAudioFragment : Fragment(), AudioGenerationListener {
    /**
     * Zero-pads to two digits, so 5 becomes "05". It is created in onCreateView and exposed
     * through pickerValueFormatter, so reading it before the view exists throws.
     */
    lateinit var audioPicker: NumberPicker.Formatter
    var typeface: Typeface? = null
    var outputFile: File? = null
    var quitDialog: AlertDialog? = null
    /**
     * Set true when Save starts generation and reset to false one second after a generation error.
     * While it is true, back and Quit skip the quit dialog.
     */
    var isSaving = false
    /**
     * Becomes true only in onGenerationSuccess. From then on, onResume and a "true" liveEvent
     * retry saveAudioFile.
     */
    var isGenerated = false

    var mainActivity: MainActivity? = null

    /**
     * Inflated once per fragment instance, so every onCreateView returns the same root view.
     */
    val mainBinding by lazy { EditorSettingsBinding.inflate(layoutInflater) }
    /**
     * Null when the fragment has no context at first access, and the ad check then treats it as
     * "do not show".
     */
    val preferencesHolder by lazy { context?.let { ContextHolder(it) } }

    // File properties
    var fileName = "blankaudio123"
    var defaultFileName = "blankaudio123"
    var fileFormat = "MP3"
    var fileExtension = "MP3"
    var channelLabel = "Mono"
    /**
     * Passed to processAudio as a string, so Mono becomes "1" and Stereo becomes "2".
     */
    var channelIndex = 1
    var sampleRateLabel = "44100Hz"
    /**
     * Digits only, taken from sampleRateLabel with the "Hz" suffix removed.
     */
    var sampleRate = "44100"
    var durationLabel = "00:00"
    /**
     * Only the seconds part, updated by footerPicker. The minutes live in durationLabel and
     * valuePicker.
     */
    var durationSeconds = "00"

    val progressBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }

    override fun onGenerationSuccess() {
        isGenerated = true
        dismissLoading()
        // The progress and text go into progressBinding, the same binding exposed as
        // progressDialogBinding.
        progressBinding.progressBar.progress = 100
        progressBinding.savingText.text = getString(R.string.audio_generated_successfully)
        Log.d("Blank Audio", "Blank Audio Created Successfully")

        // The progress dialog closes a second after success (BlankAudioTask), but saveAudioFile
        // runs right away, so the delayed close can run after navigation has left this screen.
        Handler().postDelayed(BlankAudioTask(this, 0), 1000L)
        saveAudioFile()
    }

    /**
     * errorMessage is not used. The screen shows a fixed failure string instead.
     */
    override fun onGenerationError(errorMessage: String) {
        Log.d("Blank Audio", "Blank Audio Creation Falied")
        dismissLoading()
        progressBinding.progressBar.progress = 0
        progressBinding.savingText.text = getString(R.string.audio_generation_failed)
        Log.d("Blank Audio", "Blank Audio Created Successfully")
        // The one-second delay keeps the failure text visible. Clearing isSaving afterwards lets
        // the user change settings and press Save again, and back or Quit open the quit dialog
        // again.
        Handler().postDelayed({
            isSaving = false
            BlankAudioTask(this, 0).run()
        }, 1000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Uses the fragment itself as lifecycle owner, so events are delivered only while it
            // is at least started. A "true" event only navigates once generation has succeeded.
            AppEvents.liveEvent.observe(this) {
                if (it == "true" && isGenerated) {
                    saveAudioFile()
                }
            }
        } catch (e: Exception) {
            logMessage("testing tag Dead Exception $e")
        }
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Starts in the disabled look, matching disableSaveButton, until the name or an option
        // changes.
        context?.let { mainBinding.sectionTwoTitle.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey)) }
        mainBinding.saveBtn.setBackgroundResource(R.drawable.button_bg_disabled)
        audioPicker = NumberPicker.Formatter { value -> "%02d".format(value) }
        typeface = context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }

        // Both pickers get the same two-digit formatter, so 3 minutes and 7 seconds read "03" and
        // "07".
        mainBinding.valuePicker.apply {
            setSelectedTypeface(this@BlankAudioFragment.typeface)
            setSelectedTextAlign(1)
            setTextAlign(1)
            setFormatter { value ->
                "%02d".format(value)
            }
        }

        mainBinding.footerPicker.apply {
            setSelectedTypeface(this@BlankAudioFragment.typeface)
            setSelectedTextAlign(1)
            setTextAlign(1)
            setFormatter { value ->
                "%02d".format(value)
            }
        }

        // Set default values
        mainBinding.valueInput.setText("blank_audio_${currentTimeStamp()}")
        // The default name is timestamped and fully selected on focus, so typing replaces it in
        // one go.
        mainBinding.valueInput.setSelectAllOnFocus(true)

        // Handle back press
        val callback = object : OnBackPressedCallback(true) {
            // Same rules as the Quit button. After success it goes straight to the home screen,
            // during generation it only shows a toast, and otherwise it asks for confirmation.
            override fun handleOnBackPressed() {
                if (isSaving) {
                    if (isGenerated) {
                        mainActivity?.setMainLayoutVisibility()
                        findNavController().navigate(R.id.homeScreenFragment)
                    } else {
                        showToast("Audio Generating, Please Wait...")
                    }
                } else {
                    showQuitDialog(this@BlankAudioFragment)
                }
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // not stacked on re-creation.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)

        // Set last, but the back callback only reads it when pressed, and onViewCreated runs after
        // this.
        mainActivity = activity as MainActivity?

        return mainBinding.root
    }

    override fun onResume() {
        super.onResume()
        if (isGenerated)
            saveAudioFile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("blank_audio_fragment")

        // Show ad if not premium
        if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
            // The local "premium_user" preference can also suppress the ad. A missing key counts
            // as not premium.
            val shouldShow = preferencesHolder?.run {
                val prefs = context.getSharedPreferences(
                    "app_data", Context.MODE_PRIVATE
                )
                val ad = !prefs.getBoolean("premium_user", false)
                ad
            }
                ?: false

            if (shouldShow) {
                (activity as MainActivity).loadNativeAd(
                    mainBinding.includedToolbar.nativeAdContainer as ConstraintLayout,
                    mainBinding.includedToolbar.admobNativeContainer as FrameLayout,
                    AD_KEY,
                    ADMOB_NATIVE_AD_ID,
                    ADMOB_TEST_AD_ID,
                    callback = {
                    }
                )
            }
        }

        // Observe premium status
        BillingHelper.premiumLiveData.observe((activity as MainActivity)) {
            if (it == true) {
                mainBinding.includedToolbar.root.visibility = View.GONE
            }
        }

        // Setup listeners
        mainBinding.valueInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only restyles. The Save handler repeats the blank-name check itself.
                if (s.isNullOrBlank()) disableSaveButton() else enableSaveButton()
            }
        })

        // File format selection
        mainBinding.fileFormatCV.onClick {
            // The first option's visibility decides the toggle for all three, so they always open
            // and close together.
            val visibility = if (mainBinding.fFOpt1.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            mainBinding.fFOpt1.visibility = visibility
            mainBinding.fFOpt2.visibility = visibility
            mainBinding.fFOpt3.visibility = visibility
        }

        mainBinding.fFOpt1.onClick {
            // The format is read from the row's displayed title, so the extension is exactly what
            // that row shows.
            fileExtension = mainBinding.rowOneTitle.text.toString()
            fileFormat = fileExtension
            enableSaveButton()
        }

        mainBinding.fFOpt2.onClick {
            fileExtension = mainBinding.rowTwoTitle.text.toString()
            fileFormat = fileExtension
            enableSaveButton()
        }

        mainBinding.fFOpt3.onClick {
            fileFormat = mainBinding.rowThreeTitle.text.toString()
            fileExtension = fileFormat
            enableSaveButton()
        }

        // Channel selection
        val channelBinding = mainBinding
        channelBinding.audioChannelCV.onClick {
            val visibility = if (channelBinding.aCOpt1.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            channelBinding.aCOpt1.visibility = visibility
            channelBinding.aCOpt2.visibility = visibility
        }

        // Selecting an option updates the field but leaves the option list open.
        channelBinding.aCOpt1.onClick {
            channelLabel = "Mono"
            channelIndex = 1
            enableSaveButton()
        }

        mainBinding.aCOpt2.onClick {
            channelLabel = "Stereo"
            channelIndex = 2
            enableSaveButton()
        }

        // Sample rate selection
        mainBinding.sampleRateCV.onClick {
            val visibility = if (mainBinding.sROpt1.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            mainBinding.sROpt1.visibility = visibility
            mainBinding.sROpt2.visibility = visibility
            mainBinding.sROpt3.visibility = visibility
        }

        mainBinding.sROpt1.onClick {
            sampleRateLabel = mainBinding.rowOneSubtitle.text.toString()
            // For example, "48000Hz" becomes "48000". A label without the suffix is kept
            // unchanged.
            sampleRate = sampleRateLabel.removeSuffix("Hz")
            enableSaveButton()
        }

        mainBinding.sROpt2.onClick {
            sampleRateLabel = mainBinding.rowTwoSubtitle.text.toString()
            sampleRate = sampleRateLabel.removeSuffix("Hz")
            enableSaveButton()
        }

        mainBinding.sROpt3.onClick {
            sampleRateLabel = mainBinding.rowThreeSubtitle.text.toString()
            sampleRate = sampleRateLabel.removeSuffix("Hz")
            enableSaveButton()
        }

        // Duration picker
        mainBinding.durationCV.onClick {
            val visibility = if (mainBinding.valuePicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            mainBinding.valuePicker.visibility = visibility
            mainBinding.footerPicker.visibility = visibility
        }

        // Rebuilds the label from the new minutes and footerPicker's current seconds, so 2 and 30
        // give "02:30".
        mainBinding.valuePicker.setOnValueChangedListener { _, _, newValue ->
            durationLabel = "%02d:%02d".format(newValue, mainBinding.footerPicker.value)
        }

        mainBinding.footerPicker.setOnValueChangedListener { _, _, newValue ->
            durationSeconds = "%02d".format(newValue)
            durationLabel = "%02d:%02d".format(mainBinding.valuePicker.value, newValue)
        }

        // Save button
        mainBinding.saveBtn.onClick {
            if (mainBinding.valueInput.text.isNullOrBlank()) {
                showToast("Type File Name to Save")
            } else {
                isSaving = true
                mainActivity?.setMainLayoutGone()

                // valuePicker holds minutes and footerPicker holds seconds. For example, 2 and 30
                // give 2 * 60 + 30 = 150.
                val duration = mainBinding.valuePicker.value * 60 + mainBinding.footerPicker.value
                // Results come back through onGenerationSuccess or onGenerationError, because this
                // fragment is passed as the listener.
                BlankAudio(this@BlankAudioFragment).processAudio(
                    channelIndex.toString(),
                    duration,
                    sampleRate,
                    fileExtension,
                    mainBinding.valueInput.text.toString()
                )
            }
        }

        // Quit button
        mainBinding.quitBtn.onClick {
            if (isSaving) {
                if (isGenerated) {
                    mainActivity?.setMainLayoutVisibility()
                    findNavController().navigate(R.id.homeScreenFragment)
                } else {
                    showToast("Audio Generating, Please Wait...")
                }
            } else {
                showQuitDialog(this@BlankAudioFragment)
            }
        }
    }

    /**
     * Changes only colours and icons. Clicks on saveBtn still reach its handler.
     */
    fun disableSaveButton() {
        context?.let { mainBinding.sectionTwoTitle.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey)) }
        mainBinding.saveBtn.setBackgroundResource(R.drawable.button_bg_disabled)
        mainBinding.sectionOneIcon.setImageResource(R.drawable.check_icon_disabled)
    }

    fun enableSaveButton() {
        context?.let { mainBinding.sectionTwoTitle.setTextColor(ContextCompat.getColor(it, R.color.appBlue)) }
        mainBinding.saveBtn.setBackgroundResource(R.drawable.button_bg)
        mainBinding.sectionOneIcon.setImageResource(R.drawable.check_icon)
    }

    /**
     * Passes the fileName field under AUDIO_FILEPATH, plus metadata read from outputFile, which
     * stays null while outputFile is null.
     */
    fun saveAudioFile() {
        Log.d("Vlm", "<===== FILE SAVING =====>")
        val fileMetaData = outputFile?.let { getFileMetadata(it) }
        Log.d("Vlm", "Final File:\t${outputFile?.path}")
        val args = Bundle().apply {
            putString("AUDIO_FILEPATH", fileName)
            putString("METADATA", fileMetaData)
        }

        try {
            val navController = findNavController()
            val currentDestinationId = navController.currentDestination?.id

            // Navigating only from this destination prevents a second navigation when success,
            // onResume and liveEvent all call this. Any other destination just skips the move.
            if (currentDestinationId == R.id.blankAudioFragment) {
                navController
                    .navigate(R.id.action_blankAudioFragment_to_savedScreenFragment, args, defaultNavOptions)
            }
        } catch (e: Exception) {
            // Navigation errors are ignored
        }

    }

    companion object {
        @JvmField
        val INITIAL_VALUE = 0

        @JvmStatic
        fun showQuitDialog(fragment: BlankAudioFragment) {
            // Lazy, so the view is inflated on first use inside the builder, and every later
            // .value reuses that same binding.
            val bindingDialog = lazy {
                QuitDialogBinding.inflate(fragment.layoutInflater)
            }

            // Null without a context. The safe calls then make Yes, No and show do nothing.
            val dialog = fragment.context?.let {
                AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                    .setView(bindingDialog.value.root)
                    .create()
            }

            bindingDialog.value.tvMessage.text = fragment.context?.getString(R.string.are_you_sure_you_want_to_quit)

            bindingDialog.value.tvNo.onClick {
                dialog?.dismiss()
            }

            bindingDialog.value.tvYes.onClick {
                dialog?.dismiss()
                // Pops the back stack, returning to whatever screen opened this one, unlike the
                // home navigation used after success.
                fragment.findNavController().popBackStack()
            }

            dialog?.setOnDismissListener {
                (bindingDialog.value.root.parent as? ViewGroup)?.removeView(bindingDialog.value.root)
            }
            dialog?.show()
        }
    }

    // Members that the blank audio screen's helpers (app.audio.blank) call
    /** Set once a duration is chosen: Save generates only then. */
    var enableSaveBtn = false
    /**
     * Throws if read before onCreateView has set audioPicker.
     */
    val pickerValueFormatter: NumberPicker.Formatter get() = audioPicker
    val progressDialogBinding: SavingDialogBinding get() = progressBinding
    /**
     * The same lazily inflated binding as mainBinding, so helpers and this fragment change the
     * same views.
     */
    val binding get() = mainBinding
}
