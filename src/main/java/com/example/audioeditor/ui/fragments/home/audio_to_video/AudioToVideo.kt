/*
 * Hosts the screen that pairs an audio file with an optional still image, previews the audio with
 * a MediaPlayer, and reacts to the end of a background processing job. onCreateView picks the
 * audio from the "audio_path" argument or from MainActivity's primaryLoader, seeds the undo
 * history, sets image mode and prepares the player. onViewCreated then wires controls according to
 * the saveEnabled flag set in onCreateView, so that order matters. The onProcessFailed and
 * onProcessComplete callbacks read isVideoMode, isTrimmed and isVolumeAdjusted to choose the
 * saving-dialog text and the next step. All view bindings are lazy delegates built by
 * RenameDialogAction factories, each keyed by an integer code.
 */
package com.example.audioeditor.ui.fragments.home.audio_to_video

import app.audio.amplitude.DefaultAmplitudeCallback
import android.app.ActivityManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.listeners.AudioToVideoRunnable
import app.listeners.commandSuccessCoroutine
import app.listeners.AudioToVideoDialogAction as DialogClickListener
import app.listeners.DismissListener
import app.listeners.PreparedListener
import audiotovideo.audioPathCoroutine
import audiotovideo.imageAddCoroutine
import app.listeners.PlayerSeekBarListener as ProgressSeekListener
import app.listeners.AudioToVideoCallback as RenameDialogAction
import app.listeners.WaveformSeekListener
import app.callbacks.AudioGenerationListener
import app.context.DebouncedClickListener
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity
import app.databinding.AudioToVideoBinding
import app.databinding.BottomSheetVolumeBinding
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.TrimBottomSheetBinding
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.image.model.ImageItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio.model2.AudioModel
import app.runner.PlaybackProgressUpdater
import app.audio2.AppUtils

class AudioToVideo : Fragment(), AudioGenerationListener {
    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun showLoadingDialog(audioToVideo: AudioToVideo) {
            audioToVideo.dialog =
                audioToVideo.context?.let {
                    AlertDialogBuilder(it, R.style.CustomAlertDialogStyle)
                        .setView(audioToVideo.dialogBinding.root)
                        .setCancelable(false).create()
                }
            audioToVideo.dialog?.show()
        }

        @JvmStatic
        fun showQuitDialog(audioToVideo: AudioToVideo) {
            val quitBindingLazy = lazy(RenameDialogAction(audioToVideo, 15))
            val dialog =
                audioToVideo.context?.let {
                    AlertDialogBuilder(it, R.style.CustomAlertDialogStyle)
                        .setView((quitBindingLazy.value as QuitDialogBinding).root).create()
                }
            (quitBindingLazy.value as QuitDialogBinding).tvMessage.text =
                audioToVideo.context?.getString(R.string.are_you_sure_you_want_to_quit)
            AppUtils.setSafeClickListener(
                (quitBindingLazy.value as QuitDialogBinding).tvNo,
                DialogClickListener(audioToVideo, dialog, quitBindingLazy, 0),
            )
            AppUtils.setSafeClickListener(
                (quitBindingLazy.value as QuitDialogBinding).tvYes,
                DialogClickListener(audioToVideo, dialog, quitBindingLazy, 1),
            )
            // Set before show() so the dismiss handling also covers dismissals that do not go
            // through either button.
            dialog?.setOnDismissListener(DismissListener(dialog, quitBindingLazy, 0))
            dialog?.show()
        }
    }

    /**
     * The first read of mainBinding runs the initializer; the getter's cast depends on the factory
     * with code 2 returning an AudioToVideoBinding, and the same pattern holds for the option,
     * trim and saving bindings below.
     */
    val mainBindingLazy = lazy(RenameDialogAction(this, 2))
    val mainBinding: AudioToVideoBinding
        get() = mainBindingLazy.value as AudioToVideoBinding
    val optionBindingLazy = lazy(RenameDialogAction(this, 18))
    val optionBinding: BottomSheetVolumeBinding
        get() = optionBindingLazy.value as BottomSheetVolumeBinding
    val trimBindingLazy = lazy(RenameDialogAction(this, 17))
    val trimBinding: TrimBottomSheetBinding
        get() = trimBindingLazy.value as TrimBottomSheetBinding
    val dialogBindingLazy = lazy(RenameDialogAction(this, 14))
    val dialogBinding: SavingDialogBinding
        get() = dialogBindingLazy.value as SavingDialogBinding
    /**
     * Together with isTrimmed, picks which message the process callbacks show; when both are true
     * the volume message wins because it is written last.
     */
    var isVolumeAdjusted = false
    /**
     * Is true only when a player exists and is not playing; with a null player, null == false
     * evaluates to false.
     */
    val isPaused: Boolean
        get() = mediaPlayer?.isPlaying == false
    var isTrimmed = false
    var imageName: String? = null
    var outputFormat: String? = null
    var dialog: AlertDialog? = null
    /**
     * Undo/redo stack of audio paths; historyIndex points at the current entry and is -1 while the
     * list is empty.
     */
    val pathHistory = ArrayList<String?>()
    var historyIndex = -1
    var mainActivity: MainActivity? = null
    /**
     * Posted on progressHandler to refresh playback progress; pausePlayback and onDestroy remove
     * it so updates stop.
     */
    val progressRunnable = PlaybackProgressUpdater(this, 14)
    var audioPath: String? = null
    var imagePath: String? = null
    var isVideoMode = false
    var audioItem: AudioModel? = null
    var videoUri: Uri? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    val progressHandler = Handler()
    var mediaPlayer: MediaPlayer? = null
    var saveEnabled = false
    var imageItem: ImageItem? = null
    var mediaCallback: AudioToVideoRunnable? = null
    var volumeValue = "1.00"
    var trimValue = "1.00"
    var isSaveReady = true
    val delayHandler = Handler()
    var artistName = ""
    var songTitle = ""
    var isUiEnabled = true
    var playbackSpeed = 1.0f
    var isMuted = false
    var volumeLevel = 0f
    val amplitudeRunnable = DefaultAmplitudeCallback(1)
    /**
     * Used both as the "Video_URI" argument and as the file path whose metadata is read when the
     * video finishes.
     */
    var outputFileName = "audioToVideo123"
    /**
     * Width:height string; onViewCreated replaces this default according to the device's total
     * RAM.
     */
    var videoResolution = "854:480"
    /**
     * Resets the progress bar, writes the matching failure text, then posts a follow-up runnable
     * after 1000 ms so the message stays visible for a moment; code 1 is posted for audio edits
     * and code 2 for video creation.
     */
    override fun onProcessFailed(errorMessage: String) {
        AppUtils.stopProcessing()
        Log.d("vlm", "failed")
        if (!isVideoMode) {
            dialogBinding.progressBar.progress = 0
            if (isTrimmed) {
                dialogBinding.savingText.text = getString(R.string.trimming_failed)
            }
            if (isVolumeAdjusted) {
                dialogBinding.savingText.text = getString(R.string.volume_adjustment_failed)
            }
            Handler().postDelayed(AudioToVideoRunnable(this, 1), 1000)
        } else {
            dialogBinding.savingText.text = getString(R.string.audio_to_video_creation_failed)
            dialogBinding.progressBar.progress = 0
            Log.d(
                "Audio To Video",
                "Audio to Video Creation Failed",
            )
            Handler(Looper.getMainLooper()).postDelayed(
                AudioToVideoRunnable(this, 2),
                1000,
            )
        }
    }

    /**
     * For audio edits the text defaults to trimming_done and is overridden by the volume text when
     * isVolumeAdjusted is set; commandSuccessCoroutine runs on the IO dispatcher alongside the
     * delayed runnable.
     */
    override fun onProcessComplete() {
        Log.d("vlm", "passed")
        if (!isVideoMode) {
            AppUtils.stopProcessing()
            dialogBinding.progressBar.progress = 100
            dialogBinding.savingText.text = getString(R.string.trimming_done)
            if (isTrimmed) {
                dialogBinding.savingText.text = getString(R.string.trimming_done)
            }
            if (isVolumeAdjusted) {
                dialogBinding.savingText.text = getString(R.string.volume_adjustment_done)
            }
            Handler().postDelayed(AudioToVideoRunnable(this, 7), 1000)
            CoroutineScope(Dispatchers.IO).launch { commandSuccessCoroutine() }
        } else {
            AppUtils.stopProcessing()
            dialogBinding.savingText.text = getString(R.string.conversion_successful)
            dialogBinding.progressBar.progress = 100
            Log.d(
                "Audio To Video",
                "Audio to Video Created Successfully",
            )
            // The arguments for the saved screen carry the output path and its metadata string.
            val bundle = Bundle()
            bundle.putString("Video_URI", outputFileName)
            val file = File(outputFileName)
            bundle.putString(
                "METADATA",
                AppUtils.getFileMetadata(file),
            )
            Handler().postDelayed(AudioToVideoRunnable(this, 8), 1000)
            // Navigation happens only while this fragment is the current destination, which avoids
            // a second navigation if the callback arrives after the user has left; popping
            // audioToVideo inclusively removes this screen before the saved screen opens.
            try {
                postToActivity()
                val navController = findNavController()
                val currentDestination = navController.currentDestination
                if (currentDestination != null &&
                    currentDestination.id == R.id.audioToVideo
                ) {
                    navController.popBackStack(R.id.audioToVideo, true)
                    navController.navigate(R.id.savedScreenFragment, bundle, null)
                }
            } catch (_: Exception) {
                return
            }
        }
    }

    /**
     * Posts runnable code 5 to the UI thread; does nothing when the fragment has no activity.
     */
    fun postToActivity() {
        activity?.runOnUiThread(
            AudioToVideoRunnable(this, 5),
        )
    }

    /**
     * Locks the add-image control until preparation, releases any previous player, and prefers the
     * URI over the path as the data source. If both are null, prepareAsync on an idle player
     * throws IllegalStateException, which the catch block handles by posting runnable 5 and
     * logging the exception.
     */
    fun preparePlayer(
        fileUri: Uri?,
        filePath: String?,
    ) {
        isUiEnabled = false
        mainBinding.addImageCL.isEnabled = false
        mainBinding.addImageCL.isClickable = false
        mainBinding.addImageCL.isFocusable = false
        mediaPlayer?.release()
        mediaPlayer = null
        try {
            setTouchFlag(false)
            mediaPlayer =
                MediaPlayer().apply {
                    if (fileUri != null) {
                        context?.let { setDataSource(it, fileUri) }
                    } else {
                        if (filePath != null) {
                            setDataSource(filePath)
                        }
                    }
                    // Preparation is asynchronous, so the player only becomes usable once
                    // PreparedListener runs with the same path and URI.
                    prepareAsync()
                    setOnPreparedListener(
                        PreparedListener(
                            this@AudioToVideo,
                            filePath,
                            fileUri,
                            0,
                        ),
                    )
                }
        } catch (e: Exception) {
            postToActivity()
            AppUtils.logException(e)
        }
    }

    /**
     * Grays out the redo icon and stops it from taking clicks or focus.
     */
    fun disableRedo() {
        Log.d("TAG", "disableRedo: ")
        mainBinding.btnRedo.setImageResource(R.drawable.ic_redo_disabled)
        mainBinding.btnRedo.isClickable = false
        mainBinding.btnRedo.isFocusable = false
    }

    /**
     * Restores the undo icon and makes it clickable and focusable again.
     */
    fun enableUndo() {
        Log.d("TAG", "enableUndo: ")
        mainBinding.btnUndo.setImageResource(R.drawable.ic_undo_enabled)
        mainBinding.btnUndo.isClickable = true
        mainBinding.btnUndo.isFocusable = true
    }

    /**
     * Acts only while audio is playing; image mode (saveEnabled) uses audioPlayBtn2 with the white
     * icon, and removing progressRunnable freezes the seek UI at the paused position.
     */
    fun pausePlayback() {
        mediaPlayer?.apply {
            if (isPlaying) {
                pause()
                if (!saveEnabled) {
                    mainBinding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                } else {
                    mainBinding.audioPlayBtn2.setImageResource(R.drawable.audio_play_white_btn)
                }
                progressHandler.removeCallbacks(progressRunnable)
            }
        }
    }

    /**
     * Always posts runnable code 0 to the UI thread; does nothing when there is no activity.
     */
    fun setTouchFlag(flag: Boolean) {
        Log.d("anr check tag", "setTouchFlag: $flag")
        activity?.runOnUiThread(AudioToVideoRunnable(this, 0))
    }

    /**
     * Audio source priority: the "audio_path" AudioModel argument first, otherwise
     * MainActivity.primaryLoader, whether or not an "image_obj" argument came with it. Each branch
     * seeds the history with the resolved path. The direct casts to MainActivity throw if the host
     * is any other activity.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainActivity = activity as MainActivity?
        if (arguments?.getParcelable<AudioModel>("audio_path") != null) {
            Log.d("Vlm", "Audio Received")
            audioItem = arguments?.getParcelable("audio_path")
            audioPath = audioItem?.data
            audioPath?.let { addPathToHistory(it) }
        } else {
            if (arguments?.getParcelable<ImageItem>("image_obj") != null) {
                imageItem = arguments?.getParcelable("image_obj")
                audioItem = (activity as MainActivity).primaryLoader
                audioPath = audioItem?.data
                audioPath?.let { addPathToHistory(it) }
                Log.d("Vlm", "Image Received")
            } else {
                Log.d(
                    "Vlm",
                    "Nothing Received from audio or image selection",
                )
                audioItem = (activity as MainActivity).primaryLoader
                audioPath = audioItem?.data
                audioPath?.let { addPathToHistory(it) }
            }
        }
        // Image mode hides the waveform views, shows the image player, and sets saveEnabled, which
        // onViewCreated later reads to choose listeners.
        if (imageItem != null) {
            mainActivity?.logAnalyticsEvent("image_selected_in_audio_to_video")
            AppUtils.show(mainBinding.selectedImageLayout)
            imagePath = imageItem?.path
            Glide.with(this)
                .load(imageItem?.path)
                .placeholder(R.drawable.default_audio_cover)
                .error(com.app.resort.audio.cutter.music.editor.R.drawable.default_audio_cover)
                .into(mainBinding.selectedImage)
            mainBinding.waveformLayout.visibility = View.GONE
            mainBinding.waveformControlsLayout.visibility = View.GONE
            mainBinding.audioDetailsLayout.visibility = View.GONE
            mainBinding.selectedImage.visibility = View.VISIBLE
            mainBinding.audioPlayBtn2.visibility = View.VISIBLE
            mainBinding.imageSeekBar.visibility = View.VISIBLE
            mainBinding.imagePlayerLayout.visibility = View.VISIBLE
            mainBinding.imageControlsLayout.visibility = View.VISIBLE
            mainBinding.addImageHint.visibility = View.GONE
            saveEnabled = true
            Log.d("AUDIO EDITOR TAG", "enableSaveBtn: sdsd")
            CoroutineScope(Dispatchers.Main).launch { imageAddCoroutine() }
        }
        outputFormat = "mp4"
        if (audioPath != null) {
            val file = File(audioPath!!)
            // The player is prepared only for an existing file; a missing file or a null path
            // shows a toast and leaves mediaPlayer null.
            if (file.exists()) {
                videoUri = Uri.fromFile(file)
                setTouchFlag(true)
                preparePlayer(videoUri, audioPath)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.file_does_not_exist),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.kindly_select_an_audio_file_first),
                Toast.LENGTH_SHORT,
            )
                .show()
        }
        // Registered with viewLifecycleOwner so the callback is removed when the view is
        // destroyed; back presses open the quit dialog instead of leaving directly.
        val backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = showQuitDialog(this@AudioToVideo)
            }
        val componentActivity: ComponentActivity? = activity
        if (componentActivity != null) {
            val onBackPressedDispatcher = componentActivity.onBackPressedDispatcher
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
            }
        }
        return mainBinding.root
    }

    /**
     * Releases the player and stops progress updates, but only when a player was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.apply {
            release()
            progressHandler.removeCallbacks(progressRunnable)
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("audio_to_video_fragment")
        mainActivity?.logAnalyticsEvent("audio_to_video_loading_screen")
        // Example: totalMem of 3,221,225,472 bytes gives 3.0 GB, which selects 640:360; exactly
        // 2.0 GB still selects 426:240, and 5.0 GB or more selects 854:480.
        val memoryInfo = ActivityManager.MemoryInfo()
        val currentContext = context
        // The string "activity" is the value of Context.ACTIVITY_SERVICE.
        val activityManager =
            currentContext?.getSystemService(
                "activity",
            ) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        val ramMemBytes: Long = memoryInfo.totalMem
        val ramMemGb = ramMemBytes.toDouble() / (1024.0 * 1024.0 * 1024.0)
        Log.d("AUDIO EDITOR TAG", "getRAMSize: " + ramMemBytes + " " + ramMemGb)
        // Output video resolution scales with the device's total RAM
        if (ramMemGb <= 2.0) {
            videoResolution = "426:240"
        } else if (ramMemGb > 2.0 && ramMemGb < 5.0) {
            videoResolution = "640:360"
        } else if (ramMemGb >= 5.0) {
            videoResolution = "854:480"
        }
        mainBinding.audioTitle.text = audioItem?.title
        mainBinding.audioMetadata.text = audioItem?.metadata
        Glide.with(requireContext()).load(audioItem?.coverImage)
            .placeholder(R.drawable.default_audio_cover)
            .into(mainBinding.audioCover)
        // The save button starts disabled and ignores clicks and focus.
        mainBinding.saveBtn.setBackgroundResource(R.drawable.button_bg_disabled)
        mainBinding.saveBtn.isClickable = false
        mainBinding.saveBtn.isFocusable = false
        // Only one play button gets a listener: audioPlayBtn in waveform mode, audioPlayBtn2 in
        // image mode.
        if (!saveEnabled) {
            AppUtils.setSafeClickListener(mainBinding.audioPlayBtn, RenameDialogAction(this, 0))
        } else {
            AppUtils.setSafeClickListener(mainBinding.audioPlayBtn2, RenameDialogAction(this, 1))
        }
        // Seeking also follows the mode: the waveform reports progress changes in waveform mode,
        // and imageSeekBar does so in image mode.
        if (!saveEnabled) {
            mainBinding.waveform.setOnProgressChanged(WaveformSeekListener(this, 1))
        } else {
            mainBinding.imageSeekBar.setOnSeekBarChangeListener(ProgressSeekListener(this, 0))
        }
        // Each click that DebouncedClickListener(2000L) passes through builds a new
        // RenameDialogAction with code 7 and invokes it.
        mainBinding.addImageCL.setOnClickListener(DebouncedClickListener(2000L) { RenameDialogAction(this, 7)() })
        AppUtils.setSafeClickListener(mainBinding.volumeOptV, RenameDialogAction(this, 8))
        AppUtils.setSafeClickListener(mainBinding.trimOptV, RenameDialogAction(this, 9))
        AppUtils.setSafeClickListener(mainBinding.quitBtn, RenameDialogAction(this, 10))
        AppUtils.setSafeClickListener(mainBinding.saveBtn, RenameDialogAction(this, 11))
        AppUtils.setSafeClickListener(mainBinding.btnUndo, RenameDialogAction(this, 12))
        AppUtils.setSafeClickListener(mainBinding.btnRedo, RenameDialogAction(this, 13))
    }

    /**
     * Example: with [a, b, c] and historyIndex 1 after an undo, adding d clears [c], leaving [a,
     * b, d] with index 2. When a fifth entry arrives, index 1 is removed, so [a, b, c, d] plus e
     * becomes [a, c, d, e] and the first path is always kept.
     */
    fun addPathToHistory(path: String) {
        Log.d("TAG", "rightTogglePositionChanged: paths list " + pathHistory)
        if (pathHistory.size > 0) {
            pathHistory.subList(historyIndex + 1, pathHistory.size).clear()
        }
        pathHistory.add(path)
        if (pathHistory.size > 4) {
            pathHistory.removeAt(1)
        }
        // After this line the index always equals the last index, so the later check always passes
        // and runnable 4 is posted on every call.
        historyIndex = pathHistory.lastIndex
        // Runnable 3 is posted only when there is an earlier entry to return to.
        if (pathHistory.size > 1) {
            if (historyIndex > 0) {
                Handler(Looper.getMainLooper()).post(
                    AudioToVideoRunnable(this, 3),
                )
            }
        }
        if (historyIndex == pathHistory.size - 1) {
            Handler(Looper.getMainLooper()).post(
                AudioToVideoRunnable(this, 4),
            )
        }
        // Runs audioPathCoroutine for the newly added path on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch { audioPathCoroutine(path) }
        Log.d(
            "TAG",
            "rightTogglePositionChanged22222: paths list " + pathHistory,
        )
    }
}
