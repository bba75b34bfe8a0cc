/*
 * onCreateView reads the output format and the chosen file, makes that file version 0 in
 * audioPaths and loads it into mediaPlayer. onViewCreated then wires the slider, the waveform, the
 * effect sheets and the dialogs. Each effect runs FFmpeg on the current version; a new version
 * enters through startOperation and is loaded by updateDisplay, which rebuilds the player.
 * mediaPlayer is lateinit and is never created when the file is missing, so every use checks
 * isInitialized first. Playback, held-button steps and delayed dialog dismissal all run through
 * the one main-thread handler.
 */
package com.example.audioeditor.ui.fragments.home.trim_audio

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import app.callbacks.AudioGenerationListener
import app.databinding.DialogRenameBinding
import app.databinding.FragmentTrimAudioBinding
import app.databinding.ProgressDialogBinding
import app.databinding.QuitDialogBinding
import app.databinding.TrimFadeInBinding
import app.databinding.TrimFadeOutBinding
import app.databinding.TrimVolumeBinding
import app.daltavia.setRangePositionChangeListener
import app.trim.ApplyCommandResultSuspend
import app.trim.DisableRedoSuspend
import app.trim.DisableUndoSuspend
import app.trim.EnableRedoSuspend
import app.trim.EnableUndoSuspend
import app.trim.LoadCoverImageSuspend
import app.trim.ProcessFailureCoroutine
import app.trim.SaveTrimmedAudioSuspend
import app.trim.SeekValueListener
import app.trim.SetTitleTextSuspend
import app.trim.SetWindowFlagSuspend
import app.trim.TrimAudioDismissListener
import app.trim.TrimAudioTouchListener
import app.trim.TrimClickListener
import app.trim.WaveformLoadCoroutine
import app.trim.WaveformUpdateCoroutine
import app.velvara.PlaybackCompletionListener
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * Trim screen. The range slider's handles are fractions (0..1) of the track in cropLeft and
 * cropRight; "trim in" keeps the selection (-ss/-to), "trim out" keeps the two parts around it and
 * joins them (concat=n=2). Fade in, fade out and volume are applied one at a time to the current
 * version of the audio; every version is kept in audioPaths so undo and redo can step between
 * them. The result of a save goes to the saved screen (TrimClickListener, SaveTrimmedAudioSuspend).
 */
class TrimAudioFragment : Fragment(), AudioGenerationListener {

    companion object {
        const val DEFAULT_INDEX = 0

        /** Shortest selection, in ms, the handles may leave between them. */
        const val GAP_VALUE = 1000

        /**
         * An effect has produced path: it becomes the newest version (versions after the current
         * one are dropped, as after an undo) and is loaded into the player.
         */
        @JvmStatic
        fun startOperation(fragment: TrimAudioFragment, path: String) {
            fragment.apply {
                // Drops any redo branch before adding the new version. For example, with [a, b, c]
                // and selectedIndex 0 after two undos, b and c are removed, d is added, and the
                // list becomes [a, d] with selectedIndex 1.
                while (audioPaths.size > selectedIndex + 1) audioPaths.removeAt(audioPaths.size - 1)
                audioPaths.add(path)
                selectedIndex = audioPaths.size - 1
                // The new version carries the effect that applyEffect's caller recorded in
                // lastOperation.
                effectType = lastOperation
                // Clears the flags that applyEffect set, so none of them carries over to the new
                // version.
                speedChanged = false
                volumeChanged = false
                fadeInChanged = false
                fadeOutChanged = false
                CoroutineScope(Dispatchers.Main).launch { SetWindowFlagSuspend(fragment, path, null).invokeSuspend(Unit) }
                CoroutineScope(Dispatchers.Main).launch {
                    // The new version is always the newest, so undo becomes possible and redo does
                    // not.
                    EnableUndoSuspend(fragment, null).invokeSuspend(Unit)
                    DisableRedoSuspend(fragment, null).invokeSuspend(Unit)
                }
            }
        }
    }

    /**
     * One inflated view for the whole fragment; binding, binding() and getControlsBinding() all
     * return it.
     */
    private val mainBinding by lazy { FragmentTrimAudioBinding.inflate(layoutInflater) }
    val binding: FragmentTrimAudioBinding get() = mainBinding
    fun binding(): FragmentTrimAudioBinding = mainBinding
    fun getControlsBinding(): FragmentTrimAudioBinding = mainBinding

    /**
     * The dialog bindings are lazy and reused on every open. That is why each show first removes
     * the root from its previous parent.
     */
    private val progressDialogBinding by lazy { ProgressDialogBinding.inflate(layoutInflater) }
    fun getProgressBinding(): ProgressDialogBinding = progressDialogBinding
    private val renameDialogBinding by lazy { DialogRenameBinding.inflate(layoutInflater) }
    fun renameBinding(): DialogRenameBinding = renameDialogBinding
    private val quitBinding by lazy { QuitDialogBinding.inflate(layoutInflater) }
    val fadeInBinding by lazy { TrimFadeInBinding.inflate(layoutInflater) }
    val fadeOutBinding by lazy { TrimFadeOutBinding.inflate(layoutInflater) }
    val volumeBinding by lazy { TrimVolumeBinding.inflate(layoutInflater) }
    fun volumeFun(): TrimFadeInBinding = fadeInBinding
    fun fadeOutFun(): TrimFadeOutBinding = fadeOutBinding
    fun volFun(): TrimVolumeBinding = volumeBinding

    var mainActivity: MainActivity? = null
    /**
     * Only created when the chosen file exists, and replaced for every version by
     * createMediaPlayer.
     */
    lateinit var mediaPlayer: MediaPlayer
    /**
     * On the main looper, so progressUpdater and the held-button steps run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /** Logs failures of the waveform coroutines instead of crashing the screen. */
    val ioContext = CoroutineExceptionHandler { _, e -> AppUtils.logException(e) }

    /** The repeating step a held +/- button runs (TrimAudioTouchListener, TrimAudioTask). */
    var mRunnableCode: Runnable? = null

    @JvmField var audioModel: AudioModel? = null
    var audioUri: Uri? = null
    var audioFormat: String? = null
    /** Every version of the audio, the source first; selectedIndex is the one playing. */
    val audioPaths = ArrayList<String>()
    var selectedIndex = 0
    @JvmField var outputPath: String = ""
    @JvmField var outputUri: Uri? = null

    /**
     * The first selection covers the middle half of the track until updateStartRange sets the
     * range.
     */
    var cropLeft = 0.25f
    var cropRight = 0.75f
    var minLeftValue = 0.25f
    var maxRightValue = 0.75f
    var isStartTimeUpdated = false
    var isUpdatedEndTime = false
    var gesturesEnable = false

    /**
     * selectMode keeps these two flags opposite. Playback checks only isTrimAudio.
     */
    var isTrimAudio = true
    var isTrimOutAudio = false
    var isPlaying = false
    var isPreviewing = false
    @JvmField var isDone = false
    var isConversionStarted = false
    var isConversionCompleted = false
    var isConversionFailed = false
    var isConversionCancelled = false

    /** The effect the current version carries (null for the source); see startOperation. */
    var effectType: String? = null
    /**
     * Copied into effectType by startOperation.
     */
    @JvmField var lastOperation: String? = null
    @JvmField var speedChanged = false
    @JvmField var appliedSpeed: String? = null
    @JvmField var speedValue: String? = null
    @JvmField var speedPath: String = ""
    @JvmField var volumeChanged = false
    @JvmField var appliedVolume: String? = null
    /**
     * volumeRatio goes straight into the FFmpeg volume filter, where "1.00" leaves the level as it
     * is. volumePercent seeds the 0..200 ruler.
     */
    @JvmField var volumeRatio: String = "1.00"
    @JvmField var volumePercent = 100
    @JvmField var volumePath: String = ""
    @JvmField var fadeInChanged = false
    @JvmField var fadeInApplied = false
    @JvmField var appliedFadeIn: String? = null
    /**
     * Seconds, as text. It is used as the afade length and parsed with toFloat for the ruler, so
     * it must stay a valid number.
     */
    @JvmField var fadeInValue: String = "0.0"
    @JvmField var fadeInPath: String = ""
    @JvmField var fadeOutChanged = false
    @JvmField var fadeOutApplied = false
    @JvmField var appliedFadeOut: String? = null
    @JvmField var fadeOutValue: String = "0.0"
    @JvmField var fadeOutPath: String = ""

    var quitDialog: AlertDialog? = null
    var quitDialogView: View? = null
    var renameDialog: AlertDialog? = null
    var renameDialogView: View? = null
    private var progressDialog: AlertDialog? = null
    /** The effect sheets: fade out (dialog, view), fade in, and volume. */
    var volumeLargeAmountFadeOutValue: AlertDialog? = null
    var volumeSmallAmountFadeOutValue: View? = null
    var volumeMuchLargeAmountFadeOutValue: AlertDialog? = null
    var volumeMuchSmallAmountFadeOutValue: View? = null
    var volumeMuchMuchFadeOutValue: AlertDialog? = null
    var volumeMuchMuchFadeInValue: View? = null

    /** Moves the waveform and time with the player and stops at the right handle in trim-in. */
    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            // Once the player stops, the chain ends, because nothing posts this runnable again.
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                val position = mediaPlayer.currentPosition
                // Progress is a percentage. For example, 30000 ms of 120000 → 25.
                binding.waveformView.progress = position * 100f / mediaPlayer.duration
                binding.tvProgressTime.text = AppUtils.msToString(position)
                binding.currentTime.text = AppUtils.formatDuration(position)
                // In trim-in, play stops at the right handle and rewinds to the left one. For
                // example, with handles 0.25 and 0.75 on 120000 ms, play stops at 90000 and jumps
                // back to 30000. The return ends the chain without re-posting.
                if (isTrimAudio && position >= cropRight * mediaPlayer.duration) {
                    pauseAudio()
                    mediaPlayer.seekTo((cropLeft * mediaPlayer.duration).toInt())
                    return
                }
                handler.postDelayed(this, 100)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        audioFormat = (activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
            ?.getString("formatValue", null) ?: "MP3").lowercase()
        audioModel = arguments?.getParcelable("audio_path")
        CoroutineScope(Dispatchers.Main).launch {
            SetTitleTextSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit)
            LoadCoverImageSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit)
            DisableUndoSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit)
            DisableRedoSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit)
        }
        // The source file becomes version 0. Without it no player exists, and only a toast is
        // shown.
        val path = audioModel?.data
        if (path != null && File(path).exists()) {
            audioUri = Uri.fromFile(File(path))
            audioPaths.add(path)
            selectedIndex = 0
            createMediaPlayer(path)
        } else {
            context?.let { AppUtils.showToast(it, getString(R.string.kindly_select_an_audio_file_first)) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen always opens in trim-in mode.
        selectMode(true)
        binding.tvTrimIn.setOnClickListener {
            mainActivity?.logAnalyticsEvent("trim_in_selected")
            selectMode(true)
        }
        binding.tvTrimOut.setOnClickListener {
            mainActivity?.logAnalyticsEvent("trim_out_selected")
            selectMode(false)
        }
        binding.ivMinusLeft.setOnClickListener(TrimClickListener(this, 0))
        binding.ivAddLeft.setOnClickListener(TrimClickListener(this, 1))
        binding.ivMinusRight.setOnClickListener(TrimClickListener(this, 2))
        binding.ivAddRight.setOnClickListener(TrimClickListener(this, 3))
        // A moved handle restarts playback, so in trim-in the player jumps into the new range when
        // it was outside it.
        binding.rangeSlider.setRangePositionChangeListener { start, end, _ ->
            cropLeft = start
            cropRight = end
            showRange()
            if (isPlaying) updatePlayback()
        }
        binding.waveformView.setOnProgressChanged { _, progress, fromUser ->
            if (fromUser && ::mediaPlayer.isInitialized) mediaPlayer.seekTo((progress * mediaPlayer.duration / 100).toInt())
        }
        AppUtils.setSafeClickListener(binding.playButton) { togglePlayback() }
        AppUtils.setSafeClickListener(binding.undoButton) { stepVersion(-1) }
        AppUtils.setSafeClickListener(binding.redoButton) { stepVersion(1) }
        AppUtils.setSafeClickListener(binding.tvFadeIn) { showEffectSheet("fadein") }
        AppUtils.setSafeClickListener(binding.tvFadeOut) { showEffectSheet("fadeout") }
        AppUtils.setSafeClickListener(binding.tvVolume) { showEffectSheet("volume") }
        AppUtils.setSafeClickListener(binding.btnSave) { showRenameDialog() }
        AppUtils.setSafeClickListener(binding.btnBack) { showQuitDialog() }
        // Back shows the quit dialog instead of leaving. The callback is tied to the view's
        // lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showQuitDialog()
        })
    }

    private fun selectMode(trimIn: Boolean) {
        isTrimAudio = trimIn
        isTrimOutAudio = !trimIn
        binding.tvTrimIn.setBackgroundResource(if (trimIn) R.drawable.button_bg else R.drawable.button_bg_unselected)
        binding.tvTrimOut.setBackgroundResource(if (trimIn) R.drawable.button_bg_unselected else R.drawable.button_bg)
    }

    /**
     * Loads path into a new player. Once it is prepared the waveform is read (WaveformLoadCoroutine)
     * and, a second later, shown with the range (WaveformUpdateCoroutine).
     */
    private fun createMediaPlayer(path: String) {
        // The old player is stopped and released, and its updater removed, before a new one
        // replaces it, so no runnable reads a released player.
        if (::mediaPlayer.isInitialized) {
            handler.removeCallbacks(progressUpdater)
            mediaPlayer.release()
        }
        isPlaying = false
        binding.playButton.setImageResource(R.drawable.play_button)
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            // Waveform work waits for preparation, because duration and the decoded data are only
            // valid after it.
            mediaPlayer.setOnPreparedListener { player ->
                binding.waveformView.marker = hashMapOf(0.0f to "")
                CoroutineScope(Dispatchers.Main + ioContext).launch {
                    WaveformLoadCoroutine(player, path, this@TrimAudioFragment, null).run()
                }
                CoroutineScope(Dispatchers.Main + ioContext).launch {
                    WaveformUpdateCoroutine(this@TrimAudioFragment, player).run()
                }
                // The completion listener is set on the prepared player with mode 6.
                player.setOnCompletionListener(PlaybackCompletionListener(this, 6))
            }
            // prepareAsync returns at once; the listener above fires later. A failing
            // setDataSource is logged and leaves a player that never prepares.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }

    /** Shows the handles' times under the waveform. */
    private fun showRange() {
        if (!::mediaPlayer.isInitialized) return
        val duration = mediaPlayer.duration
        // Handle fractions become ms from the duration. For example, 0.25 of 200000 → 50000.
        binding.tvStartTime.text = AppUtils.formatTime((cropLeft * duration).toInt())
        binding.tvEndTime.text = AppUtils.formatTime((cropRight * duration).toInt())
        binding.tvCropPosition.text = AppUtils.msToString((cropLeft * duration).toInt())
        binding.tvCropDuration.text = AppUtils.msToString((cropRight * duration).toInt())
    }

    /** Puts both handles at left and right (fractions of the track). */
    fun updateStartRange(left: Float, right: Float) {
        cropLeft = left
        cropRight = right
        minLeftValue = left
        maxRightValue = right
        binding.rangeSlider.setRange(left, right)
        showRange()
    }

    fun updateEndRange(left: Float, right: Float) = updateStartRange(left, right)

    private fun togglePlayback() {
        if (!::mediaPlayer.isInitialized) return
        if (mediaPlayer.isPlaying) pauseAudio() else updatePlayback()
    }

    /** (Re)starts playback: trim-in plays from the left handle, trim-out from where it is. */
    fun updatePlayback() {
        if (!::mediaPlayer.isInitialized) return
        val position = mediaPlayer.currentPosition
        // Trim-in only plays inside the selection. With handles 0.25 and 0.75 on 120000 ms, any
        // position outside 30000 up to 90000 restarts at 30000. Trim-out plays on from the current
        // position.
        if (isTrimAudio && (position < cropLeft * mediaPlayer.duration || position >= cropRight * mediaPlayer.duration)) {
            mediaPlayer.seekTo((cropLeft * mediaPlayer.duration).toInt())
        }
        mediaPlayer.start()
        isPlaying = true
        binding.playButton.setImageResource(R.drawable.pause_button)
        // Removing before posting keeps a single updater chain however often play is pressed.
        handler.removeCallbacks(progressUpdater)
        handler.post(progressUpdater)
    }

    fun pauseAudio() {
        if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) mediaPlayer.pause()
        isPlaying = false
        // Also ends any preview, and stops the updater so the waveform stops moving.
        isPreviewing = false
        binding.playButton.setImageResource(R.drawable.play_button)
        handler.removeCallbacks(progressUpdater)
    }

    fun stopAudio() {
        pauseAudio()
        if (::mediaPlayer.isInitialized) mediaPlayer.seekTo(0)
    }

    /** Loads another version (set by startOperation or undo/redo). */
    fun updateDisplay(uri: Uri?, path: String) {
        // uri is not used; the path alone selects the version.
        createMediaPlayer(path)
        // Lets the window take touches again if FLAG_NOT_TOUCHABLE was set while the version was
        // being made.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /** Undo (-1) or redo (+1) between the versions in audioPaths. */
    private fun stepVersion(step: Int) {
        val index = selectedIndex + step
        // Undo at version 0 and redo at the newest version do nothing.
        if (index !in audioPaths.indices) return
        mainActivity?.logAnalyticsEvent(if (step < 0) "trim_audio_undo" else "trim_audio_redo")
        selectedIndex = index
        // Back at the source no effect applies; otherwise the previous effectType is kept.
        effectType = if (index == 0) null else effectType
        updateDisplay(null, audioPaths[index])
        CoroutineScope(Dispatchers.Main).launch {
            // Button state follows the index. For example, with three versions at index 1, both
            // undo and redo are enabled.
            if (index > 0) EnableUndoSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit)
            else DisableUndoSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit)
            if (index < audioPaths.size - 1) EnableRedoSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit)
            else DisableRedoSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit)
        }
    }

    /** Lets the screen turn off again once the waveform work is over or could not start. */
    fun clear() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun stopRepeatingTask() {
        // Only pending posts are removed; mRunnableCode itself stays set.
        mRunnableCode?.let { handler.removeCallbacks(it) }
    }

    /** Runs the held button's step once more. */
    fun runPendingTask() {
        mRunnableCode?.let { handler.post(it) }
    }

    /** Brings playback in line with the handles after a change. */
    fun runScheduledTask() {
        if (isPlaying) updatePlayback()
    }

    /** Closes whichever effect sheet is open. */
    fun dismissOpenDialog() {
        AppUtils.dismissDialog(volumeLargeAmountFadeOutValue, volumeSmallAmountFadeOutValue)
        AppUtils.dismissDialog(volumeMuchLargeAmountFadeOutValue, volumeMuchSmallAmountFadeOutValue)
        AppUtils.dismissDialog(volumeMuchMuchFadeOutValue, volumeMuchMuchFadeInValue)
    }

    /**
     * The fade-in, fade-out or volume sheet: the ruler sets the amount, held +/- buttons repeat
     * (TrimAudioTouchListener), and Apply writes the effect into a new version of the audio.
     */
    private fun showEffectSheet(effect: String) {
        val ctx = context ?: return
        // Playback pauses while a sheet is open.
        pauseAudio()
        val root: View
        val apply: View
        when (effect) {
            "fadein" -> {
                root = fadeInBinding.root
                apply = fadeInBinding.btnApply
                // Fades range from 0 to 5 seconds in 0.1 s steps, and the ruler starts from the
                // last chosen value.
                fadeInBinding.fadeInVol.maxValue = 5f
                fadeInBinding.fadeInVol.step = 0.1f
                fadeInBinding.fadeInVol.setValueChangeListener(SeekValueListener(this, 0))
                fadeInBinding.fadeInVol.setInitialPressedValue(fadeInValue.toFloat())
                fadeInBinding.ivMinus.setOnTouchListener(TrimAudioTouchListener(this, 0))
                fadeInBinding.ivPlus.setOnTouchListener(TrimAudioTouchListener(this, 1))
            }
            "fadeout" -> {
                root = fadeOutBinding.root
                apply = fadeOutBinding.btnApply
                fadeOutBinding.fadeOutVol.maxValue = 5f
                fadeOutBinding.fadeOutVol.step = 0.1f
                fadeOutBinding.fadeOutVol.setValueChangeListener(SeekValueListener(this, 1))
                fadeOutBinding.fadeOutVol.setInitialPressedValue(fadeOutValue.toFloat())
                fadeOutBinding.ivMinus.setOnTouchListener(TrimAudioTouchListener(this, 2))
                fadeOutBinding.ivPlus.setOnTouchListener(TrimAudioTouchListener(this, 3))
            }
            else -> {
                root = volumeBinding.root
                apply = volumeBinding.btnApply
                // Volume is a 0..200 percent ruler seeded from volumePercent.
                volumeBinding.volSeekbar.maxValue = 200f
                volumeBinding.volSeekbar.setValueChangeListener(SeekValueListener(this, 2))
                volumeBinding.volSeekbar.setInitialPressedValue(volumePercent.toFloat())
                volumeBinding.ivMinus.setOnTouchListener(TrimAudioTouchListener(this, 4))
                volumeBinding.ivPlus.setOnTouchListener(TrimAudioTouchListener(this, 5))
            }
        }
        (root.parent as? ViewGroup)?.removeView(root)
        val dialog = AlertDialog.Builder(ctx, R.style.CustomAlertDialogStyle).setView(root).create()
        // The dialog and its view are stored per effect so that dismissOpenDialog can close
        // whichever is open.
        when (effect) {
            "fadeout" -> { volumeLargeAmountFadeOutValue = dialog; volumeSmallAmountFadeOutValue = root }
            "fadein" -> { volumeMuchLargeAmountFadeOutValue = dialog; volumeMuchSmallAmountFadeOutValue = root }
            else -> { volumeMuchMuchFadeOutValue = dialog; volumeMuchMuchFadeInValue = root }
        }
        // Dismiss codes: fade in 0, fade out 1, volume 2.
        dialog.setOnDismissListener(TrimAudioDismissListener(this, if (effect == "fadeout") 1 else if (effect == "fadein") 0 else 2))
        AppUtils.setSafeClickListener(apply) {
            // The sheet closes before FFmpeg starts, so the progress dialog is the only one left
            // showing.
            dismissOpenDialog()
            applyEffect(effect)
        }
        dialog.show()
    }

    /** Writes the chosen effect over the whole current version into a new file. */
    private fun applyEffect(effect: String) {
        val ctx = context ?: return
        val format = audioFormat ?: return
        if (!::mediaPlayer.isInitialized || selectedIndex !in audioPaths.indices) return
        // The effect reads the current version, so effects stack on earlier ones.
        val input = audioPaths[selectedIndex]
        // The output is named after the effect and a timestamp, for example
        // trim_fadein_<timestamp>.
        val output = AppUtils.getOutputFile(ctx, format, "trim_${effect}_${AppUtils.timestamp()}").path
        // The player's length in seconds, used to place the fade-out.
        val duration = mediaPlayer.duration / 1000f
        val filter = when (effect) {
            "fadein" -> {
                fadeInChanged = true
                fadeInPath = output
                "afade=t=in:st=0:d=$fadeInValue"
            }
            "fadeout" -> {
                fadeOutChanged = true
                fadeOutPath = output
                val length = fadeOutValue.toFloat()
                "afade=t=out:st=${(duration - length).coerceAtLeast(0f)}:d=$length"
            }
            else -> {
                volumeChanged = true
                volumePath = output
                "volume=$volumeRatio"
            }
        }
        mainActivity?.logAnalyticsEvent("trim_audio_apply_$effect")
        showProgress(getString(R.string.save_progress_))
        AppUtils.executeFfmpeg(arrayOf("-y", "-i", "\"$input\"", "-af", filter, output), object : AudioGenerationListener {
            override fun onSuccess(path: String) {
                hideProgress()
                // The produced path is not used here; ApplyCommandResultSuspend takes over from
                // the fragment's state.
                CoroutineScope(Dispatchers.Main).launch { ApplyCommandResultSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit) }
            }

            override fun onFailure(error: String) {
                // A failed run leaves no pending change behind.
                fadeInChanged = false
                fadeOutChanged = false
                volumeChanged = false
                CoroutineScope(Dispatchers.Main).launch { ProcessFailureCoroutine(this@TrimAudioFragment).run() }
            }
        })
    }

    /** Asks for the output name; TrimClickListener 6 trims, 7 cancels. */
    private fun showRenameDialog() {
        val ctx = context ?: return
        if (!::mediaPlayer.isInitialized) return
        pauseAudio()
        mainActivity?.logAnalyticsEvent("rename_trimmed_audio")
        val root = renameDialogBinding.root
        (root.parent as? ViewGroup)?.removeView(root)
        renameDialog = AlertDialog.Builder(ctx, R.style.CustomAlertDialogStyle).setView(root).create()
        renameDialogView = root
        // The default name is a timestamp and is fully selected on focus, so typing replaces it.
        renameDialogBinding.etFileName.setText("audio_editor_${AppUtils.timestamp()}")
        renameDialogBinding.etFileName.setSelectAllOnFocus(true)
        renameDialogBinding.etFileName.setHighlightColor(ContextCompat.getColor(ctx, R.color.thirtyPrecentAppBlue))
        renameDialogBinding.btnRename.setOnClickListener(TrimClickListener(this, 6))
        renameDialogBinding.btnCancel.setOnClickListener(TrimClickListener(this, 7))
        renameDialog?.show()
    }

    /** Quit confirmation; TrimClickListener 4 stays, 5 leaves. */
    private fun showQuitDialog() {
        val ctx = context ?: return
        mainActivity?.logAnalyticsEvent("quit_trimming_audio")
        val root = quitBinding.root
        (root.parent as? ViewGroup)?.removeView(root)
        quitDialog = AlertDialog.Builder(ctx, R.style.CustomAlertDialogStyle).setView(root).create()
        quitDialogView = root
        quitBinding.tvMessage.text = getString(R.string.are_you_sure_you_want_to_quit)
        quitBinding.cancelText.setOnClickListener(TrimClickListener(this, 4))
        quitBinding.confirmText.setOnClickListener(TrimClickListener(this, 5))
        quitDialog?.show()
    }

    /** Clears the name field's error two seconds after it was shown. */
    suspend fun trimAudioJob() {
        delay(2000)
        renameDialogBinding.etFileName.error = null
    }

    private fun showProgress(message: String) {
        val ctx = context ?: return
        val root = progressDialogBinding.root
        // While the dialog is already showing, nothing changes, including the message. Repeated
        // updateProgress calls therefore keep one dialog.
        if (progressDialog?.isShowing == true) return
        (root.parent as? ViewGroup)?.removeView(root)
        progressDialog = AlertDialog.Builder(ctx, R.style.CustomAlertDialogStyle).setView(root).setCancelable(false).create()
        progressDialogBinding.progressText.text = message
        progressDialog?.show()
    }

    /** Shows the progress dialog at percent while a save runs. */
    fun updateProgress(percent: Int) {
        showProgress(getString(R.string.trimming_audio))
        progressDialogBinding.progressBar.progress = percent
    }

    fun processingBinding(): ProgressDialogBinding = progressDialogBinding

    fun hideProgress() {
        // The dialog stays up one more second before it is dismissed.
        handler.postDelayed({ AppUtils.dismissDialog(progressDialog, progressDialogBinding.root) }, 1000)
    }

    fun finishProcessing() = hideProgress()

    fun dismissDialog() {
        // Dismisses at once, unlike hideProgress.
        AppUtils.dismissDialog(progressDialog, progressDialogBinding.root)
    }

    override fun onSuccess(path: String) {
        // The save result is handed to SaveTrimmedAudioSuspend after AppUtils.stopProcessing.
        isConversionCompleted = true
        AppUtils.stopProcessing()
        CoroutineScope(Dispatchers.Main).launch { SaveTrimmedAudioSuspend(this@TrimAudioFragment, null).invokeSuspend(Unit) }
    }

    override fun onFailure(error: String) {
        isConversionFailed = true
        CoroutineScope(Dispatchers.Main).launch { ProcessFailureCoroutine(this@TrimAudioFragment).run() }
    }

    override fun onPause() {
        super.onPause()
        // Playback never continues in the background.
        pauseAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending handler posts are removed before the player is released, so none of them runs on
        // a released player.
        stopRepeatingTask()
        handler.removeCallbacks(progressUpdater)
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
    }

    // Members that the slider listener's trim modes (app.listen) call
    /** The range handles as a handle drag reports them, fractions (0..1) of the track. */
    var leftFraction = 0f
    var rightFraction = 1f
    /** A handle drag seeks to the left handle when seekToPosition is set, else to 0 when seekToStart is. */
    var seekToPosition = false
    var seekToStart = false
    /** Set when a handle moved by a drag must be applied to the crop range (refreshRange). */
    var needsRefreshLeft = false
    var needsRefreshRight = false
    /** Output paths of this screen's edits, oldest first. */
    val paths = ArrayList<String>()

    /** Applies the dragged handles to the crop range and its labels. */
    fun refreshRange() = updateStartRange(leftFraction, rightFraction)
}
