package com.example.audioeditor.ui.fragments.home.text_to_audio

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.audio2.AppUtils
import app.callbacks.AudioGenerationListener
import app.context.ContextHolder
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.TelroLixBinding
import app.listen.FragmentSliderListener
import app.telrolix.helpers.DebouncedTextWatcher
import app.telrolix.helpers.DialogButtonClickListener
import app.telrolix.helpers.GenerateAudioCoroutine
import app.telrolix.helpers.OnTouchHandler
import app.telrolix.helpers.TelroLixAction
import app.telrolix.helpers.TelroLixTask
import app.telrolix.helpers.TextSeekBarListener
import app.telrolix.helpers.VisibilityCallback
import app.telrolix.helpers.VoiceSelectAction
import app.telrolix.helpers.initTelroLixViews
import app.telrolix.helpers.loadFormatPreferences
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Text to speech screen. Typed text is spoken into a file by TextToSpeech.synthesizeToFile
 * (GenerateAudioCoroutine); TelroLixTask and FileSizeWatcherTask wait for the file and load it into
 * a player (MediaPreparedListener case 5). The voice presets (VoiceSelectAction) and the tone and
 * speed sliders (TextSeekBarListener) speak it again with other settings. Save asks for a name and
 * writes the speech in the Settings format for the saved screen.
 */
class TextToAudioFragment : Fragment() {

    companion object {
        /** Marks option as the chosen voice and clears the others. */
        @JvmStatic
        fun selectOption(fragment: TextToAudioFragment, option: TextView) {
            fragment.voiceOptions().forEach {
                it.setBackgroundResource(if (it == option) R.drawable.button_bg else R.drawable.button_bg_unselected)
            }
        }

        /** A 0..100 slider position as a factor around 1: 50 gives 1.0, 0 gives 0.0, 100 gives 2.0. */
        @JvmStatic
        fun scaleProgress(progress: Float, max: Int): Float = progress / 100f * max

        /** Speaks the text again with the sliders' tone (valueA) and speed (valueB). */
        @JvmStatic
        fun applyCustomSettings(fragment: TextToAudioFragment) {
            // Clearing voiceName sends later generate calls to the custom branch.
            fragment.pitch = fragment.valueA
            fragment.speed = fragment.valueB
            fragment.voiceName = ""
            selectOption(fragment, fragment.binding.tvCustom)
            // While a speech is being made, the new values are only stored and used the next time.
            if (!fragment.isProcessing) {
                fragment.processAudio(fragment.binding, fragment.binding, pitch = fragment.pitch, speed = fragment.speed, isFemale = false)
            }
        }

        /** Speaks the text again with the chosen voice preset. */
        @JvmStatic
        fun applyPresetSettings(fragment: TextToAudioFragment) {
            if (!fragment.isProcessing) fragment.generate()
        }

        @JvmStatic
        fun stopPlayback(fragment: TextToAudioFragment) = fragment.stopPlayback()

        @JvmStatic
        fun enableControls(fragment: TextToAudioFragment) {
            fragment.binding.btnPlayPause.isEnabled = true
            fragment.binding.waveform.isEnabled = true
        }

        @JvmStatic
        fun disableControls(fragment: TextToAudioFragment) {
            fragment.binding.btnPlayPause.isEnabled = false
            fragment.binding.waveform.isEnabled = false
        }

        /**
         * Text is there: the voice and slider controls can be used. The typing debounce calls this
         * from its timer thread, so the views change on the main thread.
         */
        @JvmStatic
        fun showTextActions(fragment: TextToAudioFragment) {
            fragment.handler.post { fragment.binding.cL.visibility = View.VISIBLE }
        }

        @JvmStatic
        fun hideTextActions(fragment: TextToAudioFragment) {
            fragment.handler.post { fragment.binding.cL.visibility = View.GONE }
        }

        @JvmStatic
        fun enableActions(fragment: TextToAudioFragment) {
            // canGenerate changes on the caller's thread; only the view change is posted.
            fragment.canGenerate = true
            fragment.handler.post { fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg) }
        }

        /** The character counter shows the text's length out of 2000. */
        @JvmStatic
        fun setTextView(fragment: TextToAudioFragment, counter: TextView) {
            // Counts the raw text, spaces included, although hasText uses the trimmed text.
            counter.text = "${fragment.binding.etText.text.length}/2000"
        }

        /** Until speech exists the player controls stay hidden and saving is off. */
        @JvmStatic
        fun updateUi(fragment: TextToAudioFragment) {
            fragment.binding.loader.visibility = View.GONE
            fragment.binding.waveform.visibility = View.GONE
            fragment.binding.btnPlayPause.visibility = View.GONE
            fragment.binding.tvDuration.visibility = View.GONE
            fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
            // The voice actions are hidden only when the text is blank.
            if (fragment.binding.etText.text.isBlank()) hideTextActions(fragment)
        }
    }

    private val bindingLazy = lazy { TelroLixAction(this, 0).invoke() as TelroLixBinding }
    /**
     * Renamed on the JVM because the getter getBinding() would clash with the function of the same
     * name.
     */
    @get:JvmName("telroLixBinding")
    val binding: TelroLixBinding get() = bindingLazy.value
    fun getBinding(): TelroLixBinding = bindingLazy.value
    val textBinding: TelroLixBinding get() = bindingLazy.value
    private val savingBinding by lazy { TelroLixAction(this, 6).invoke() as SavingDialogBinding }
    private val quitBinding by lazy { TelroLixAction(this, 7).invoke() as QuitDialogBinding }
    /**
     * Runs TelroLixAction again on every read.
     */
    val contextHolder: ContextHolder? get() = TelroLixAction(this, 1).invoke() as ContextHolder?

    var mainActivity: MainActivity? = null
    lateinit var textToSpeech: TextToSpeech
    /** An idle player until the first speech is ready; replaced by FileSizeWatcherTask. */
    var mediaPlayer: MediaPlayer = MediaPlayer()
    var playerCreateCount = 0
    val handler = Handler(Looper.getMainLooper())
    /**
     * Separate handlers: removeCallbacks on one leaves the other's runnable posted.
     */
    val uiHandler = Handler(Looper.getMainLooper())
    /** Waits for the spoken file (TelroLixTask mode 0). */
    val progressUpdater: Runnable = TelroLixTask(this, 0)
    /** Moves the waveform while the speech plays (TelroLixTask mode 1). */
    val task: Runnable = TelroLixTask(this, 1)
    val updateRunnable: Runnable get() = task

    /** Output format from Settings, lowercase; savedFormat keeps the stored case. */
    var format: String? = null
    var savedFormat: String? = null
    /** The spoken file, named fileName, in the app's Music folder. */
    var outputFile: File? = null
    var fileName: Any = "text_to_audio"
    var text: String = ""

    var voiceName: String = ""
    var pitch = 1f
    var speed = 1f
    var valueA = 1f
    var valueB = 1f
    /**
     * 50 is the middle of the slider, a factor of 1.0 when scaled with max 2.
     */
    var progressA = 50
    var progressB = 50

    var isReady = false
    var isProcessing = false
    var isPlaying = false
    var canGenerate = false
    var isEnabled = false
    @JvmField var hasText = false

    var progressDialog: AlertDialog? = null
    var progressDialogView: View? = null

    fun voiceOptions() = listOf(
        binding.tvMale, binding.tvFemale, binding.tvRobot, binding.tvGirl, binding.tvBoy, binding.tvCustom
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The engine binds asynchronously. A failed status is only logged; textToSpeech stays
        // assigned.
        textToSpeech = TextToSpeech(requireContext()) { status ->
            if (status != TextToSpeech.SUCCESS) AppUtils.log("text to speech: init failed $status")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        loadFormatPreferences(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTelroLixViews(this, binding)
        mainActivity?.loadNativeAd(
            binding.nativeAdContainer3.nativeAdContainer, binding.nativeAdContainer3.admobNativeContainer,
            AppUtils.nativeAdId, callback = VisibilityCallback(this, 0)
        )
        binding.etText.addTextChangedListener(DebouncedTextWatcher(binding, this))
        binding.wholeView.setOnTouchListener(OnTouchHandler(this, 0))
        binding.etText.setOnTouchListener(OnTouchHandler(this, 1))
        // VoiceSelectAction's kinds: 0 male, 1 robot, 2 girl, 3 boy, 4 custom, 5 quit, 6 save, 7 female.
        listOf(
            binding.tvMale to 0, binding.tvRobot to 1, binding.tvGirl to 2, binding.tvBoy to 3,
            binding.tvCustom to 4, binding.btnBack to 5, binding.btnSave to 6, binding.tvFemale to 7
        ).forEach { (option, kind) ->
            AppUtils.setSafeClickListener(option) { VoiceSelectAction(kind, binding, this).invoke() }
        }
        // Set before the listeners are attached, so restoring the positions does not trigger
        // speech.
        binding.seekBarTone.progress = progressA
        binding.seekBarSpeed.progress = progressB
        binding.seekBarTone.setOnSeekBarChangeListener(TextSeekBarListener(0, binding, this))
        binding.seekBarSpeed.setOnSeekBarChangeListener(TextSeekBarListener(1, binding, this))
        binding.waveform.setOnProgressChanged(FragmentSliderListener(this, 8))
        AppUtils.setSafeClickListener(binding.btnPlayPause) { refreshPlayback() }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = closeScreen()
        })
    }

    fun hideKeyboard(view: View) {
        // Falls back to the text field when view is not an EditText.
        activity?.let { AppUtils.hideKeyboard(it, view as? android.widget.EditText ?: binding.etText) }
    }

    /** Plays or pauses the spoken text. */
    fun refreshPlayback() {
        if (!isReady) return
        if (mediaPlayer.isPlaying) {
            stopPlayback()
        } else {
            mediaPlayer.start()
            isPlaying = true
            binding.btnPlayPause.setImageResource(R.drawable.ic_pause)
            uiHandler.post(task)
        }
    }

    fun stopPlayback() {
        try {
            // isPlaying and pause throw IllegalStateException on a released or failed player; the
            // controls are reset either way.
            if (isReady && mediaPlayer.isPlaying) mediaPlayer.pause()
        } catch (e: IllegalStateException) {
            AppUtils.logException(e)
        }
        isPlaying = false
        uiHandler.removeCallbacks(task)
        binding.btnPlayPause.setImageResource(R.drawable.ic_play_blue)
    }

    /** Speaks the text with the chosen preset (the voice names VoiceSelectAction sets). */
    fun generate() {
        // voiceName is compared with the localized names; any other value, including an empty one,
        // takes the custom branch.
        when (voiceName) {
            getString(R.string.male) -> updateWaveForm(binding.tvMale)
            getString(R.string.robot) -> processAudio(binding, binding, 0.4f, pitch, speed)
            // Example: pitch 1.0 becomes 1.4 for the girl voice and 0.4 for the boy voice.
            getString(R.string.girl) -> processAudio(binding, binding, 0.4f, pitch * 1.4f, speed, isFemale = true)
            getString(R.string.boy) -> processAudio(binding, binding, 0.4f, pitch * 0.4f, speed, isFemale = false)
            getString(R.string.female) -> processAudio(binding, binding, 0.4f, pitch, speed)
            else -> processAudio(binding, binding, pitch = pitch, speed = speed, isFemale = false)
        }
    }

    /** The male preset: marks option and speaks the text with the male settings. */
    fun updateWaveForm(option: TextView) {
        selectOption(this, option)
        // Set before processAudio, which clears it again when the text is blank.
        isProcessing = true
        processAudio(binding, binding, 0.4f, pitch, speed, isFemale = false)
    }

    /**
     * Speaks the text with pitch and speed (1.0 is the engine's normal), in a female voice when
     * the engine offers one and isFemale is set; volume is the level the presets ask for.
     */
    fun processAudio(
        mainBinding: TelroLixBinding,
        binding: TelroLixBinding,
        volume: Float = 1f,
        pitch: Float,
        speed: Float,
        isFemale: Boolean = true
    ) {
        // Without an engine or any text, nothing is spoken and isProcessing is cleared.
        if (!::textToSpeech.isInitialized || binding.etText.text.isBlank()) {
            isProcessing = false
            return
        }
        this.volume = volume
        isProcessing = true
        mainBinding.loader.visibility = View.VISIBLE
        mainBinding.waveform.visibility = View.INVISIBLE
        // A slider at 0 gives 0.0, which is raised to 0.1 for both pitch and rate.
        textToSpeech.setPitch(pitch.coerceAtLeast(0.1f))
        textToSpeech.setSpeechRate(speed.coerceAtLeast(0.1f))
        try {
            val wanted = if (isFemale) "female" else "male"
            // Looks only among voices of the current voice's locale whose name contains "#female"
            // or "#male". With no match the voice stays as it is, and a failure is only logged.
            textToSpeech.voices
                ?.firstOrNull { it.locale == textToSpeech.voice?.locale && it.name.contains("#$wanted") }
                ?.let { textToSpeech.voice = it }
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
        GenerateAudioCoroutine(this).run()
    }

    /** Level of the last preset; kept for the presets that ask for a quieter voice. */
    var volume = 1f

    /** Forgets the previous speech before a new one is made. */
    fun resetState() {
        stopPlayback()
        isReady = false
        // Stops waiting for the file of the previous speech.
        handler.removeCallbacks(progressUpdater)
        binding.btnPlayPause.visibility = View.GONE
        binding.tvDuration.visibility = View.GONE
    }

    /** The text changed: the old speech no longer matches it. */
    fun onTextEdited() {
        text = binding.etText.text.toString()
        binding.textCard.strokeColor = requireContext().getColor(R.color.appBlue)
    }

    fun refreshTextState() {
        // Trimmed here, so text made only of spaces counts as no text.
        text = binding.etText.text.toString().trim()
        hasText = text.isNotEmpty()
        setTextView(this, binding.tvCharCount)
    }

    fun onTextNotBlank() = showTextActions(this)

    fun onTextBlank() = hideTextActions(this)

    /** Shows the chosen voice as selected. */
    fun updateTextUIUsingViewModel() {
        // Matches the options by their shown text; no match selects custom.
        val option = voiceOptions().firstOrNull { it.text.toString() == voiceName } ?: binding.tvCustom
        selectOption(this, option)
    }

    /** Asks before leaving; DialogButtonClickListener 0 stays, 1 leaves. */
    fun closeScreen() {
        val ctx = context ?: return
        stopPlayback()
        mainActivity?.logAnalyticsEvent("quit_text_to_audio_dialog")
        val dialog = Ref.ObjectRef<AlertDialog?>()
        val root = Ref.ObjectRef<ConstraintLayout?>()
        (quitBinding.root.parent as? ViewGroup)?.removeView(quitBinding.root)
        // The quit view is reused, so it is detached from any earlier dialog before setView.
        dialog.element = AlertDialog.Builder(ctx, R.style.CustomAlertDialogStyle).setView(quitBinding.root).create()
        root.element = quitBinding.root
        quitBinding.tvMessage.text = getString(R.string.are_you_sure_you_want_to_quit)
        quitBinding.cancelText.setOnClickListener(DialogButtonClickListener(this, dialog, root, 0))
        quitBinding.confirmText.setOnClickListener(DialogButtonClickListener(this, dialog, root, 1))
        dialog.element?.show()
    }

    /** Writes the speech as name.<format> (Settings bitrate) and opens the saved screen. */
    fun saveEditedAudio(
        fragment: TextToAudioFragment,
        binding: TelroLixBinding,
        isReady: Boolean,
        mediaPlayer: MediaPlayer,
        name: String
    ) {
        val ctx = context ?: return
        val input = outputFile
        // Until the speech file exists, saving only shows a toast and writes nothing.
        if (!isReady || input == null || !input.exists()) {
            AppUtils.showToast(ctx, getString(R.string.preparing_audio))
            return
        }
        if (mediaPlayer.isPlaying) stopPlayback()
        val extension = format ?: "mp3"
        val output = AppUtils.getOutputFile(ctx, extension, AppUtils.normalizeFileName(name))
        // Falls back to 128k when the fragment has no activity.
        val bitrate = activity?.let { AppUtils.getBitrate(it) } ?: "128k"
        // WAV output gets no bitrate, since it is uncompressed.
        val command = if (extension == "wav") arrayOf("-y", "-i", "\"${input.path}\"", output.path)
        else arrayOf("-y", "-i", "\"${input.path}\"", "-b:a", bitrate, output.path)
        mainActivity?.logAnalyticsEvent("text_to_audio_file_loading")
        (savingBinding.root.parent as? ViewGroup)?.removeView(savingBinding.root)
        progressDialog = AlertDialog.Builder(ctx, R.style.CustomAlertDialogStyle)
            .setView(savingBinding.root).setCancelable(false).create()
        progressDialogView = savingBinding.root
        progressDialog?.show()
        AppUtils.updateSavingDialog(savingBinding, getString(R.string.save_progress_))
        AppUtils.executeCommand(command, object : AudioGenerationListener {
            override fun onSuccess(path: String) {
                AppUtils.hideLoading()
                AppUtils.dismissDialog(progressDialog, progressDialogView)
                val bundle = Bundle().apply {
                    putString("AUDIO_FILEPATH", output.path)
                    putString("METADATA", AppUtils.readMetadata(output))
                }
                try {
                    val navController = findNavController()
                    // Navigates only while this screen is still current. It is popped first, so
                    // going back from the saved screen skips it.
                    if (navController.currentDestination?.id == R.id.telroLixFragment) {
                        navController.popBackStack(R.id.telroLixFragment, true)
                        navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
                    }
                } catch (_: Exception) {
                }
            }

            override fun onFailure(error: String) {
                AppUtils.hideLoading()
                AppUtils.dismissDialog(progressDialog, progressDialogView)
                context?.let { AppUtils.showToast(it, getString(R.string.failed)) }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Playback never continues behind another screen or app.
        stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(progressUpdater)
        uiHandler.removeCallbacks(task)
        // The player and the engine are freed only here; both runnables are removed first so
        // neither touches a released player.
        mediaPlayer.release()
        if (::textToSpeech.isInitialized) textToSpeech.shutdown()
    }
}
