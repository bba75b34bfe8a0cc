package com.example.audioeditor.ui.fragments.home.video_to_audio

import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import app.callbacks.AudioGenerationListener
import app.databinding.DialogFadeBinding
import app.databinding.DialogTrimBinding
import app.databinding.FragmentPelroLinBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.listeners.PreparedListener
import app.pelrolin.listeners.ActionHandler
import app.pelrolin.listeners.EffectScrollListener
import app.pelrolin.listeners.LoadWaveformLambda
import app.pelrolin.listeners.PelroLinAction
import app.pelrolin.listeners.PelroLinClickListener
import app.pelrolin.listeners.PelroLinDismissListener
import app.pelrolin.listeners.WaveformSeekListener
import app.runner.PlaybackProgressUpdater
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.video.model.ImageAlbum
import java.io.File

/**
 * Video to audio (destination pelroLinFragment): the picked video ("video_obj") is played, its
 * range chosen on the waveform, fade in/out and volume applied through FFmpeg into temp files
 * (each a step of undo/redo), and Save extracts the range into the chosen format, then opens the
 * saved screen. The listeners in app.pelrolin.listeners do the work; this class holds the state
 * they share, under the names they use.
 */
class VideoToAudioFragment : Fragment(), AudioGenerationListener {

    var mainActivity: MainActivity? = null

    // Views and dialogs, built by PelroLinAction by kind
    val binding by lazy { PelroLinAction(this, 0).invoke() as FragmentPelroLinBinding }
    // The effect sheets: rulers of 0 to 5 s in 0.1 s steps for the fades, 0 to 200 % for the
    // volume, each showing its value from the start (EffectScrollListener)
    val fadeInBinding by lazy {
        (PelroLinAction(this, 1).invoke() as DialogFadeBinding).apply {
            slider.maxValue = 5f
            slider.step = 0.1f
            slider.setValueChangeListener(EffectScrollListener(this@VideoToAudioFragment, 0))
        }
    }
    val fadeOutBinding by lazy {
        (PelroLinAction(this, 2).invoke() as DialogTrimBinding).apply {
            slider.maxValue = 5f
            slider.step = 0.1f
            slider.setValueChangeListener(EffectScrollListener(this@VideoToAudioFragment, 1))
        }
    }
    val volumeBinding by lazy {
        (PelroLinAction(this, 1).invoke() as DialogFadeBinding).apply {
            slider.setValueChangeListener(EffectScrollListener(this@VideoToAudioFragment, 2))
        }
    }
    /**
     * Kept as the Lazy itself, so whether the quit dialog binding was built can be asked without
     * building it.
     */
    val quitDialogLazy = lazy { PelroLinAction(this, 5).invoke() as QuitDialogBinding }
    val renameDialogBinding by lazy { PelroLinAction(this, 6).invoke() as RenameDialogBinding }
    val savingDialogBinding by lazy { PelroLinAction(this, 7).invoke() as SavingDialogBinding }
    val getFadeInBinding get() = fadeInBinding
    val getFadeOutBinding get() = fadeOutBinding
    val getVolumeBinding get() = volumeBinding

    fun binding() = binding

    var quitDialog: AlertDialog? = null
    var quitDialogView: View? = null
    var renameDialog: AlertDialog? = null
    var renameDialogView: View? = null
    var savingDialog: AlertDialog? = null

    // The pairs AppUtils.resetViews dismisses and detaches: quit, rename and saving dialogs
    val toolbarView get() = quitDialog
    val contentView get() = quitDialogView
    val dialogView get() = renameDialog
    val dialogContainer get() = renameDialogView
    val progressView get() = savingDialog
    /**
     * Unlike the others, this is the binding root itself, not a stored view.
     */
    val progressContainer get() = savingDialogBinding.root

    // The picked video and the files made from it; paths[currentIndex] is the current step
    var selectedAlbum: ImageAlbum? = null
    val selectedAudio get() = selectedAlbum
    var currentAudio: AudioModel? = null
    val currentMedia get() = currentAudio ?: selectedAlbum
    var inputUri: Uri? = null
    val paths = ArrayList<String>()
    val inputFiles get() = paths
    val inputPaths get() = paths
    var currentIndex = 0
    var inputIndex
        get() = currentIndex
        set(value) { currentIndex = value }
    var selectedIndex
        get() = currentIndex
        set(value) { currentIndex = value }
    val path get() = paths.getOrNull(currentIndex)
    var tempFile: File? = null
    var outputFormat: String? = "mp3"
    var outputPath: String? = null

    // Player
    lateinit var mediaPlayer: MediaPlayer
    val handler = Handler(Looper.getMainLooper())
    val progressUpdater = PlaybackProgressUpdater(this, 28)
    var isMediaReady = false
    var isPrepared
        get() = isMediaReady
        set(value) { isMediaReady = value }
    var isTrimming = true
    var isProcessing = false

    // The selected range, as fractions of the duration
    var leftValue = 0f
    var rightValue = 1f
    var startFraction
        get() = leftValue
        set(value) { leftValue = value }
    var endFraction
        get() = rightValue
        set(value) { rightValue = value }
    var leftPosition
        get() = leftValue
        set(value) { leftValue = value }
    var rightPosition
        get() = rightValue
        set(value) { rightValue = value }
    val rangeStart get() = leftValue
    val rangeEnd get() = rightValue
    var positionChanged = false
    val rangeListener by lazy { WaveformSeekListener(this, binding) }

    // Effects: the typed values, the ones last applied, and the run in progress
    var effectType: String? = null
    var effectMode
        get() = effectType
        set(value) { effectType = value }
    // The values on the sheets' rulers (fades in seconds, volume as a factor: 150 % is "1.5") and
    // the ones last applied, where the rulers start (the volume's in percent)
    var fadeInText = "0.0"
    var fadeOutText = "0.0"
    var volumeText = "1.0"
    var previousFadeIn = "0.0"
    var previousFadeOut = "0.0"
    var previousVolume = "1.0"
    val fadeInValue get() = previousFadeIn
    val fadeOutValue get() = previousFadeOut
    /**
     * The last applied volume in percent, e.g. "1.5" gives 150f.
     */
    val waveformListener get() = previousVolume.toFloat() * 100f
    var fadeInRatio = 0f
    var fadeOutRatio = 1f
    var fadeInStart = 0f
    var fadeOutStart = 0f
    var fadeInOutputPath = ""
    var fadeOutOutputPath = ""
    var volumeOutputPath = ""
    var isFadeIn = false
    var isFadeOut = false
    var isVolumeChange = false
    var fadeRunnable: Runnable? = null
    var startValue = 0f
    var endValue = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 added the typed getParcelable; older releases only have the untyped one,
        // deprecated since then.
        selectedAlbum = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("video_obj", ImageAlbum::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable("video_obj")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("video_to_audio_fragment")
        // Tied to viewLifecycleOwner, so the callback is removed with the view and not stacked
        // again when the view is recreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                PelroLinAction(this@VideoToAudioFragment, 3).invoke()
            }
        })
        binding.btnBack.setOnClickListener { PelroLinAction(this, 3).invoke() }
        binding.btnSave.setOnClickListener { PelroLinAction(this, 4).invoke() }
        binding.btnUndo.setOnClickListener { ActionHandler(this, binding, 0).invoke() }
        binding.btnRedo.setOnClickListener { ActionHandler(this, binding, 1).invoke() }
        binding.tvMp3.setOnClickListener { ActionHandler(this, binding, 2).invoke() }
        binding.tvWav.setOnClickListener { ActionHandler(this, binding, 3).invoke() }
        binding.tvM4A.setOnClickListener { ActionHandler(this, binding, 4).invoke() }
        binding.tvFlac.setOnClickListener { ActionHandler(this, binding, 5).invoke() }
        binding.btnPlayPause.setOnClickListener { ActionHandler(this, binding, 6).invoke() }
        binding.viewVolume.setOnClickListener { ActionHandler(this, binding, 7).invoke() }
        binding.viewFadeIn.setOnClickListener { ActionHandler(this, binding, 8).invoke() }
        binding.viewFadeOut.setOnClickListener { ActionHandler(this, binding, 9).invoke() }
        binding.ivMinusLeft.setOnClickListener(PelroLinClickListener(this, binding, 0))
        binding.ivAddLeft.setOnClickListener(PelroLinClickListener(this, binding, 1))
        binding.ivMinusRight.setOnClickListener(PelroLinClickListener(this, binding, 2))
        binding.ivAddRight.setOnClickListener(PelroLinClickListener(this, binding, 3))
        binding.cropWindowTrim.setRangePositionChangeListener(rangeListener)
        // Undo and redo start disabled: the only step so far is the video itself.
        disableUndo()
        disableRedo()
        // Marks the mp3 label, matching the initial outputFormat.
        selectFormat(binding.tvMp3)

        val videoPath = selectedAlbum?.path
        // With a missing file the buttons stay wired but no player is made, paths stays empty and
        // path is null.
        if (videoPath == null || !File(videoPath).exists()) {
            context?.let { AppUtils.showToast(it, getString(R.string.input_file_not_found)) }
            return
        }
        binding.tvMusicTitle.text = File(videoPath).name
        binding.tvMetadata.text = AppUtils.readMetadata(File(videoPath))
        inputUri = Uri.fromFile(File(videoPath))
        tempFile = File(videoPath)
        // Step 0 is always the original video, so undoing back to index 0 plays it again.
        paths.clear()
        paths.add(videoPath)
        currentIndex = 0
        currentAudio = AppUtils.createAudioItem(videoPath)
        prepareMediaPlayer()
        loadAudio(null, videoPath)
    }

    /**
     * A new player on currentAudio (the step undo or redo restores, or the newest), the previous
     * one released first; PreparedListener (case 11) shows it once ready.
     */
    fun prepareMediaPlayer() {
        // Nothing to play leaves the current player as it is.
        val source = currentAudio?.data ?: path ?: return
        // Cleared before the swap so startPlayback, stopPlayback and releaseMediaPlayer leave the
        // new player alone until it is marked ready.
        isMediaReady = false
        // Only one native player is held at a time.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        try {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(source)
                setOnPreparedListener(PreparedListener(this@VideoToAudioFragment, source, null, 11))
                prepareAsync()
            }
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }

    /** Loads the waveform of a path, or of a uri when no path is given. */
    fun loadAudio(uri: Uri?, path: String?) {
        LoadWaveformLambda(path, this, uri).run()
    }

    /**
     * Lets go of playback before the player is replaced (undo, redo, a new effect step) or an
     * effect sheet opens. The player itself stays until prepareMediaPlayer replaces it, since the
     * sheets still read its duration.
     */
    fun releaseMediaPlayer() {
        if (!::mediaPlayer.isInitialized) return
        handler.removeCallbacks(progressUpdater)
        binding.playButton.setImageResource(R.drawable.play_button)
        // isPlaying is only asked of a prepared player.
        if (isMediaReady && mediaPlayer.isPlaying) mediaPlayer.pause()
    }

    fun startPlayback() {
        // A second start would post progressUpdater a second time, doubling the progress ticks.
        if (!::mediaPlayer.isInitialized || !isMediaReady || mediaPlayer.isPlaying) return
        mediaPlayer.start()
        binding.playButton.setImageResource(R.drawable.pause_button)
        // The first progress tick comes 100 ms after starting.
        handler.postDelayed(progressUpdater, 100)
    }

    fun stopPlayback() {
        if (!::mediaPlayer.isInitialized || !isMediaReady) return
        if (mediaPlayer.isPlaying) mediaPlayer.pause()
        binding.playButton.setImageResource(R.drawable.play_button)
        handler.removeCallbacks(progressUpdater)
    }

    /** Back to the start of the selection, paused. */
    fun resetPlayback() {
        stopPlayback()
        // The fraction times the duration, e.g. leftValue 0.25 of an 80000 ms file seeks to 20000
        // ms.
        mediaPlayer.seekTo((leftValue * mediaPlayer.duration).toInt())
    }

    fun stopFade() {
        fadeRunnable?.let { handler.removeCallbacks(it) }
    }

    /** The current-time label follows the player after a seek. */
    fun updatePlayerUi() {
        if (!::mediaPlayer.isInitialized) return
        binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
    }

    fun updateProgress() = updatePlayerUi()

    /** Shows the saving dialog at the given percent (a new one once the last was dismissed). */
    fun updateProgress(percent: Int) {
        // resetViews detaches the root when the dialog goes, and a view takes only one parent, so
        // a fresh dialog is built around it.
        if (savingDialogBinding.root.parent == null) {
            savingDialog = context?.let {
                AlertDialog.Builder(it, R.style.CustomAlertDialogStyle).setView(savingDialogBinding.root).setCancelable(false).create()
            }
            savingDialog?.setOnDismissListener(PelroLinDismissListener(this, 2))
        }
        savingDialogBinding.progressBar.progress = percent
        savingDialog?.show()
    }

    /** The tapped format is the output format; its label is marked, the others cleared. */
    fun selectFormat(view: TextView) {
        // The label text becomes the extension, e.g. a label reading "WAV" gives "wav".
        outputFormat = view.text.toString().lowercase()
        val ctx = context ?: return
        for (tv in listOf(binding.tvMp3, binding.tvWav, binding.tvM4A, binding.tvFlac)) {
            // Compared by identity: exactly one label is marked.
            tv.setTextColor(ContextCompat.getColor(ctx, if (tv == view) R.color.appBlue else R.color.textColorDarkGrey))
        }
    }

    fun enableUndo() {
        binding.undoButton.setImageResource(R.drawable.ic_undo_enabled)
        binding.undoButton.isClickable = true
        binding.undoButton.isFocusable = true
    }

    fun disableUndo() {
        binding.undoButton.setImageResource(R.drawable.ic_undo_disabled)
        binding.undoButton.isClickable = false
        binding.undoButton.isFocusable = false
    }

    fun disableRedo() {
        binding.redoButton.setImageResource(R.drawable.ic_redo_disabled)
        binding.redoButton.isClickable = false
        binding.redoButton.isFocusable = false
    }

    fun dismissRenameDialog() {
        AppUtils.resetViews(renameDialog, renameDialogView)
    }

    fun cleanUp() {
        stopPlayback()
        releaseMediaPlayer()
    }

    /**
     * An effect run (fade in, fade out, volume) gives a new step: later steps are dropped and the
     * new file played. The final extraction goes to the saved screen.
     */
    override fun onSuccess(path: String) {
        savingDialogBinding.progressBar.progress = 100
        // The flags tell an effect run from the final extraction; without them the result is
        // treated as the saved file.
        if (isFadeIn || isFadeOut || isVolumeChange) {
            if (isFadeIn) previousFadeIn = fadeInText
            if (isFadeOut) previousFadeOut = fadeOutText
            if (isVolumeChange) previousVolume = volumeText
            // If more than one flag were set, fade in takes precedence, then fade out.
            effectType = if (isFadeIn) "fadein" else if (isFadeOut) "fadeout" else "volume"
            isFadeIn = false
            isFadeOut = false
            isVolumeChange = false
            // Steps after the current one are dropped, e.g. paths [video, a, b, c] at index 1
            // becomes [video, a], then [video, a, new] at index 2.
            while (paths.size > currentIndex + 1) paths.removeAt(paths.size - 1)
            paths.add(path)
            currentIndex = paths.size - 1
            currentAudio = AppUtils.createAudioItem(path)
            enableUndo()
            disableRedo()
            AppUtils.resetViews(savingDialog, savingDialogBinding.root)
            // Pauses the old player and stops the progress ticks before prepareMediaPlayer swaps
            // it.
            releaseMediaPlayer()
            prepareMediaPlayer()
            loadAudio(null, path)
            return
        }
        // isProcessing is cleared here and in onFailure, not after an effect step.
        isProcessing = false
        AppUtils.resetViews(savingDialog, savingDialogBinding.root)
        val bundle = Bundle()
        bundle.putString("AUDIO_FILEPATH", path)
        bundle.putString("METADATA", AppUtils.readMetadata(File(path)))
        try {
            cleanUp()
            val navController = findNavController()
            // Navigates only while this screen is still current, so a late result after leaving
            // does not navigate twice.
            if (navController.currentDestination?.id == R.id.pelroLinFragment) {
                // Popped inclusively: back from the saved screen does not return here.
                navController.popBackStack(R.id.pelroLinFragment, true)
                navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.defaultNavOptions)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The flags are cleared so the next success is not taken as an effect step; paths and
     * currentIndex stay as they were.
     */
    override fun onFailure(error: String) {
        isProcessing = false
        isFadeIn = false
        isFadeOut = false
        isVolumeChange = false
        savingDialogBinding.progressBar.progress = 0
        context?.let { AppUtils.showToast(it, getString(R.string.processing_failed)) }
        AppUtils.resetViews(savingDialog, savingDialogBinding.root)
    }

    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending fade and progress callbacks go first so none runs against the released
        // player.
        stopFade()
        if (::mediaPlayer.isInitialized) {
            handler.removeCallbacks(progressUpdater)
            mediaPlayer.release()
        }
    }
}
