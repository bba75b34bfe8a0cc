/*
 * Plays one chosen audio file, starts a split of it, and then shows the two resulting tracks. The
 * split result comes back through the AudioGenerationListener callbacks onSplitSuccess and
 * onSplitFailed. onCreateView reads the output format and the AudioModel argument, blocks touch
 * input and prepares the first MediaPlayer. onViewCreated then binds the header and wires the play
 * button, both waveforms and the option buttons to handler objects that receive this fragment and
 * an integer code. The fields are shared by all of these: mediaPlayer1 and mediaPlayer2, the
 * isReady, isSingleAudio and isFullscreen flags, and seekRunnable, which is posted to mainHandler
 * on play and removed on pause or destroy. Leaving the screen goes through navigateToSavedScreen
 * or showErrorAndExit, and both restore touch input first.
 */
package com.example.audioeditor.ui.fragments.home.split_audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.listeners.DialogDismissListener
import app.listeners.DismissListener
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.SplitAudioBinding
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callbacks.AudioGenerationListener
import app.audio.model2.AudioModel
import app.runner.PlaybackProgressUpdater
import app.quabeza.QuabeZaActionHandler as ClickAction
import app.quabeza.ConfirmClickListener
import app.quabeza.QuabeZaRunnable as DelayedAction
import app.quabeza.PreparedListener
import app.quabeza.QuabeZaActionHandler as RecordStartCallback
import app.quabeza.SeekChangeListener
import app.audio2.AppUtils

/**
 * Covers the deprecated Bundle.getParcelable(String) call used in onCreateView.
 */
@Suppress("DEPRECATION")
class QuabeZaFragment : Fragment() , AudioGenerationListener {

    /**
     * Inflated once per fragment instance, and onCreateView returns this same root, so the views
     * outlive any single view lifecycle.
     */
    val binding by lazy { SplitAudioBinding.inflate(layoutInflater) }
    var isSplitting = false
    /**
     * onSplitSuccess sets this to 1; no other value is assigned in this class.
     */
    var splitStatus = 0
    var isSingleAudio = true
    /**
     * Read by buildSplitCommand: 0 emits both parts, 2 only the first, 1 only the second, and
     * anything else emits neither.
     */
    var splitMode = 0
    var isPaused = false
    var startSeconds: Double = 0.0
    var endSeconds: Double = 0.0
    /**
     * The play button only shows a toast until this becomes true.
     */
    var isReady = false
    var isSaved=false
    var isCancelled = false
    var dialog: AlertDialog? = null

    /**
     * One saving-dialog layout is reused by every showProgressDialog call and updated by both
     * split callbacks.
     */
    val dialogBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }

    var dialogView: ConstraintLayout? = null
    var mainActivity: MainActivity? = null
    var audioPath: String? = null
    var audioFile: File? = null
    var outputFile1: File? = null
    var outputFile2: File? = null
    var outputFile3: File? = null
    var currentPath: String? = null
    var savedPath: String? = null
    var audioUri: Uri? = null
    var outputUri: Uri? = null
    var audioItem: AudioModel? = null
    var audioTitle: String? = null
    var outputFormat: String? = null
    var mediaPlayer1: MediaPlayer? = null
    var mediaPlayer2: MediaPlayer? = null
    /**
     * True while touch input is allowed: enterFullscreen sets it false when it blocks touch, and
     * exitFullscreen sets it true. Starting playback also sets it false without changing any
     * window flags.
     */
    var isFullscreen = true
    /**
     * The split path values are inserted verbatim into the command built by buildSplitCommand.
     */
    var split1Path = "split_1"
    var split1Name = "split_1"
    var split2Path = "split_2"
    var split2Name = "split_2"
    /**
     * Sent to the saved screen; metadata is added only when it holds one or two paths.
     */
    val selectedPaths = ArrayList<String>()
    var leftStreamName = "l_stream"
    var rightStreamName = "r_stream"
    /**
     * seekRunnable is always posted to and removed from this handler. The delayed actions below
     * use their own Handler instances, so removeCallbacks here never cancels them.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val seekRunnable = PlaybackProgressUpdater(this, 26)
    companion object {
        const  val defaultIndex = 0

        // Hops to the main dispatcher because showProgressDialog builds and shows an AlertDialog,
        // so callers on any thread can use it. Passing false gives the "Splitting..." text with a
        // visible progress bar.
        fun quabeZaInBackground(quabeZaFragment: QuabeZaFragment) {
            CoroutineScope(Dispatchers.Main).launch {
                quabeZaFragment.showProgressDialog(false)
            }
        }
        // The binding is a Lazy that is inflated at its first value access. Both buttons share one
        // ConfirmClickListener class and are told apart by code 0 for No and 1 for Yes. If the
        // fragment has no context, quitDialog is null and nothing is shown.
        fun showConfirmDialog(quabeZaFragment: QuabeZaFragment) {
            val quitBinding = lazy {
                QuitDialogBinding.inflate(
                    quabeZaFragment.layoutInflater
                )
            }
            val quitDialog: AlertDialog?
            quitDialog = quabeZaFragment.context?.let {
                AlertDialog.Builder(
                    it,
                    R.style.CustomAlertDialogStyle
                ).setView(quitBinding.value.root).create()
            }
            AppUtils.setClickListener(
                quitBinding.value.tvNo,
                confirmClickListener = ConfirmClickListener(
                    quabeZaFragment,
                    quitDialog, quitBinding, 0
                )
            )
            AppUtils.setClickListener(
                quitBinding.value.tvYes,
                confirmClickListener = ConfirmClickListener(
                    quabeZaFragment,
                    quitDialog,
                    quitBinding,
                    1
                )
            )
            // The dismiss listener gets the same dialog and binding, with code 11.
            quitDialog?.setOnDismissListener(DismissListener(quitDialog, quitBinding, 11))
            quitDialog?.show()
        }
    }


    /**
     * Switches the UI into two-track mode. isSingleAudio must be false before createMediaPlayers
     * runs, or it would take the single-file branch again.
     */
    override fun onSplitSuccess() {
        Log.d("Split Audio", "Audio Split Successful")
        if (binding.saveBtn.visibility != View.VISIBLE) {
            binding.saveBtn.visibility = View.VISIBLE
        }
        isSingleAudio = false
        Log.d("Paths Check", split1Path)
        Log.d("Paths Check", split2Path)
        Log.d("Check", "Inside on Split Changes")
        binding.icSecondTrack.setImageResource(R.drawable.ic_split_unselected)
        binding.icReset.setImageResource(R.drawable.delete_bw_icon)
        binding.tvResetAudio.setTextColor(requireContext().getColor(R.color.light_grey))
        binding.tvQuabeZa.setTextColor(requireContext().getColor(R.color.text_color_black))
        binding.deleteOptV.visibility = View.VISIBLE
        binding.splitOptV.visibility = View.GONE
        // Only value assigned to splitStatus in this class.
        splitStatus=1
        context?.let {
            binding.waveform2.markerColor = ContextCompat.getColor(it, R.color.transparent)
            binding.waveform.markerColor = ContextCompat.getColor(it, R.color.light_green)
        }
        // Puts one unlabeled marker at the waveform midpoint; for a maxProgress of 100 the key is
        // 50f.
        val markerMap = HashMap<Float, String>()
        markerMap[binding.waveform.maxProgress / 2] = ""
        binding.waveform.marker = markerMap
        binding.waveform.setBackgroundResource(R.drawable.waveform_splitbox_bg)
        AppUtils.onProcessingFinished()
        // Marks the saving dialog as done at 100 before the delayed action with code 2 is posted.
        // A zero delay still runs only after the current main-thread message, so
        // createMediaPlayers has already returned.
        dialogBinding.savingText.text = getString(R.string.done)
        dialogBinding.progressBar.progress = 100
        createMediaPlayers()
        Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this@QuabeZaFragment, 2), 0)
    }

    /**
     * Resets the progress to 0 and shows the failed text. Action code 1 then runs 500 ms later, so
     * the failure stays visible for that long.
     */
    override fun onSplitFailed(errorMessage: String) {
        Log.d("Split Audio", "Audio Split Un-Successful")
        AppUtils.onProcessingFinished()
        dialogBinding.savingText.text = getString(R.string.failed)
        dialogBinding.progressBar.progress = 0
        Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this@QuabeZaFragment, 1), 500)
    }
    /**
     * Pauses at most one player. If mediaPlayer1 is playing it returns early, and mediaPlayer2 is
     * only checked otherwise. Either way the play icon is restored and progress updates stop. If
     * nothing is playing, nothing changes.
     */
    fun pausePlayback() {
        mediaPlayer1?.let {
            if (it.isPlaying) {
                it.pause()
                binding.btnPlayPause.setImageResource(R.drawable.play_button)
                mainHandler.removeCallbacks(seekRunnable)
                return
            }
        }
        mediaPlayer2?.let {
            if (it.isPlaying) {
                it.pause()
                binding.btnPlayPause.setImageResource(R.drawable.play_button)
                mainHandler.removeCallbacks(seekRunnable)
            }
        }
    }

    // Gives touch input back to the window and hides the overlay
    fun exitFullscreen() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.topToolbar.visibility = View.GONE
        isFullscreen = true
    }

    /**
     * Option strings are built from the given times and split paths. Example with splitMode 0,
     * start "10" and end "30": "-ss 0 -t 10 -y split_1  -ss 10 -t 30 -y split_2", with two spaces
     * because the second part starts with one. Mode 1 gives a string with leading spaces, and any
     * other mode returns a single space.
     */
    fun buildSplitCommand(startTime: String, endTime: String): String {
        val firstPart: String
        val secondPart: String
        when (splitMode) {
            0 -> {
                firstPart = "-ss 0 -t $startTime -y $split1Path"
                secondPart = " -ss $startTime -t $endTime -y $split2Path"
            }
            2 -> {
                Log.d("Vlm", split1Path)
                firstPart = "-ss 0 -t $startTime -y $split1Path"
                secondPart = ""
            }
            1 -> {
                Log.d("Vlm", split2Path)
                firstPart = ""
                secondPart = " -ss $startTime -t $endTime -y $split2Path"
            }
            else -> {
                firstPart = ""
                secondPart = ""
            }
        }
        return "$firstPart $secondPart"
    }

    /**
     * Releases any previous mediaPlayer1 first. The data source is the file path when one is
     * given, and otherwise the Uri resolved through the context; with no context, no source is
     * set. Setup errors call showErrorAndExit, but the method still goes on.
     */
    fun preparePlayer(audioUri: Uri, currentPath: String?, isPlaying: Boolean) {
        mediaPlayer1?.release()
        val mediaPlayer = MediaPlayer()
        try {
            context?.let {
                if (currentPath != null) {
                    mediaPlayer.setDataSource(currentPath)
                } else {
                    mediaPlayer.setDataSource(it, audioUri)
                }
            }
        } catch (e: Exception) {
            showErrorAndExit()

        }

        try {
            mediaPlayer.prepareAsync()
        } catch (e: IllegalStateException) {
            showErrorAndExit()
        }
        // PreparedListener receives the path, the uri and the auto-play flag. It is attached after
        // prepareAsync, but MediaPlayer delivers the prepared event through the creating thread's
        // Looper, so on the main thread it arrives after this method returns.
        mediaPlayer.setOnPreparedListener(
            PreparedListener(
                this,
                currentPath,
                      isPlaying, audioUri
            )
        )
        // Assigned even when the data source or prepare step failed.
        mediaPlayer1 = mediaPlayer
    }

    /**
     * Bundles every selected path under AUDIOS_PATHS, plus METADATA1 and METADATA2 for the first
     * one or two files.
     */
    fun navigateToSavedScreen() {
        val pathsArray = selectedPaths.toTypedArray()
        Log.d("Split Audio", selectedPaths.toString())
        val bundle = Bundle()
        bundle.putStringArray("AUDIOS_PATHS", pathsArray)
        if (selectedPaths.size == 2) {
            bundle.putString("METADATA1", AppUtils.getAudioMetadata(File(selectedPaths[0])))
            bundle.putString("METADATA2", AppUtils.getAudioMetadata(File(selectedPaths[1])))
        } else if (selectedPaths.size == 1) {
            bundle.putString("METADATA1", AppUtils.getAudioMetadata(File(selectedPaths[0])))
        }
        // Touch is restored before navigating, even if the destination check below skips the
        // navigation.
        try {
            exitFullscreen()
            val navController = findNavController()
            val destinationId = navController.currentDestination?.id
            // Navigation happens only while this fragment is the current destination, which
            // prevents navigating twice. Popping it inclusively means Back from the saved screen
            // does not return here. Any exception is swallowed.
            if (destinationId == R.id.quabeZaFragment) {
                navController.popBackStack(R.id.quabeZaFragment, true)
                navController.navigate(R.id.savedScreenFragment, bundle, null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a toast, restores touch, and pops back to the home destination while keeping home on
     * the stack (inclusive false).
     */
    fun showErrorAndExit() {
        context?.let { AppUtils.showToast(it, getString(R.string.something_went_wrong)) }
        try {
            exitFullscreen()
            val navController = findNavController()
            val destinationId = navController.currentDestination?.id
            if (destinationId == R.id.quabeZaFragment) {
                navController.popBackStack(R.id.homeScreenFragment, false)
            }
        } catch (e: Exception) {
        }
    }
    /**
     * For a single file, the path must be non-null and exist. Touch is blocked and the player is
     * prepared without auto-play. A missing file or null path restores touch and shows a toast.
     * Once two tracks exist, setup is handed to action code 0 after 1000 ms.
     */
    fun createMediaPlayers() {
        Log.d("Check", "Inside media player creation")
        if (isSingleAudio) {
            Log.d("Check", "Inside media player creation for one audio")
            // currentPath makes preparePlayer read from the file path instead of the Uri.
            currentPath = audioPath
            audioPath?.let {
                audioFile = File(it)
                if (audioFile!!.exists()) {
                    audioUri = Uri.fromFile(audioFile)
                    enterFullscreen()
                    preparePlayer(audioUri!!, audioPath, false)
                    context?.let {
                        binding.waveform2.markerColor = ContextCompat.getColor(it, R.color.transparent)
                        binding.waveform.markerColor = ContextCompat.getColor(it, R.color.light_green)
                    }
                    val markerMap = HashMap<Float, String>()
                    markerMap[binding.waveform.maxProgress / 2] = ""
                    binding.waveform.marker = markerMap
                } else {
                    exitFullscreen()
                    context?.let { AppUtils.showToast(it, getString(R.string.file_does_not_exist)) }
                }
            } ?: run {
                exitFullscreen()
                context?.let { AppUtils.showToast(it, getString(R.string.kindly_select_an_audio_file_first)) }
            }
        } else {
            Log.d("Check", "Inside media player creation for two audio")
            Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this@QuabeZaFragment, 0), 1000)
        }
    }


    // Blocks touch input on the window while work is in progress
    fun enterFullscreen() {
        // Set to false together with the window flag, so isFullscreen tracks whether touch is
        // blocked.
        isFullscreen = false
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }


    /**
     * The output format comes from preferences and is lowercased with Locale.ROOT, so "WAV"
     * becomes "wav". A missing value falls back to "mp3".
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val sharedPreferences = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        outputFormat = sharedPreferences?.getString("formatValue", null)
        if (outputFormat == null) {
            outputFormat = "MP3"
            outputFormat = "MP3".lowercase(Locale.ROOT)
            Log.d("TAG", "setDataAndViews: $outputFormat ")
        }else{
            outputFormat = outputFormat
            outputFormat = outputFormat?.lowercase(Locale.ROOT)
            Log.d("TAG", "setDataAndViews: $outputFormat ")

        }
        // The player starts preparing before the view is returned. audioTitle takes the model's
        // extension field, not its title.
        arguments?.getParcelable<AudioModel>("audio_path")?.let { audio ->
            audioItem = audio
            audioTitle = audioItem?.extension
            audioPath = audioItem?.data
            enterFullscreen()
            createMediaPlayers()
        } ?: Log.d("Vlm", "Nothing Received from audio selection")
        // Back presses open the quit dialog instead of popping. Registering with
        // viewLifecycleOwner removes the callback when the view is destroyed.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showConfirmDialog(this@QuabeZaFragment)
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        mainActivity = activity as MainActivity?
        return binding.root
    }
    /**
     * Releases both players and stops progress updates. The fields keep pointing to the released
     * players.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer1?.let { mediaPlayer ->
            mediaPlayer.release()
            mainHandler.removeCallbacks(seekRunnable)
        }
        mediaPlayer2?.let { mediaPlayer ->
            mediaPlayer.release()
            mainHandler.removeCallbacks(seekRunnable)
        }

    }
    /**
     * Pauses so audio stops whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    /**
     * Logs the screen, fills the header from the audio model, and loads the cover with Glide,
     * using a default image as placeholder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("split_audio_fragment")
        mainActivity?.logAnalyticsEvent("split_audio_loading")
        binding.audioTitle.text = audioItem?.title
        binding.audioDescription.text = audioItem?.metadata
        Glide.with(requireContext())
            .load(audioItem?.coverImage)
            .placeholder(R.drawable.default_audio_cover)
            .into(binding.itemThumbnail)
        AppUtils.setClickListener(binding.btnPlayPause) {
            if (!isReady) {
                context?.let { AppUtils.showToast(it, getString(R.string.kindly_prepare_audio_before_playing)) }
            } else {
                // Both branches do the same thing except at the end: here a null mediaPlayer1 is
                // checked explicitly. A mediaPlayer2 that is already playing is paused.
                if (!isFullscreen) {
                    if (mediaPlayer1?.isPlaying == true) {
                        pausePlayback()
                    } else if (mediaPlayer2?.isPlaying == true) {
                        pausePlayback()
                    } else if (mediaPlayer1 != null) {
                        mediaPlayer1?.start()
                        binding.btnPlayPause.setImageResource(R.drawable.pause_button)
                        mainHandler.post(seekRunnable)
                        // Starting playback also clears isFullscreen, so the next press takes the
                        // first branch.
                        isFullscreen = false
                    } else if (mediaPlayer1 == null) {
                        createMediaPlayers()
                    }
                } else {
                    if (mediaPlayer1?.isPlaying == true) {
                        pausePlayback()
                    } else if (mediaPlayer2?.isPlaying == true) {
                        pausePlayback()
                    } else if (mediaPlayer1 != null) {
                        mediaPlayer1?.start()
                        binding.btnPlayPause.setImageResource(R.drawable.pause_button)
                        mainHandler.post(seekRunnable)
                        isFullscreen = false
                    } else
                        createMediaPlayers()
                }
            }
        }
            // Waveform seek changes go to one listener class, with index 0 for the first track and
            // 1 for the second.
            binding.waveform.onProgressChanged = SeekChangeListener(this,0)
            binding.waveform2.onProgressChanged = SeekChangeListener(this,1)
            // ClickAction and RecordStartCallback are both aliases of QuabeZaActionHandler, so
            // every code here and below reaches the same handler class.
            AppUtils.setClickListener(binding.waveform, confirmClickListener = RecordStartCallback(this,1))
        AppUtils.setClickListener(binding.waveform2, confirmClickListener = RecordStartCallback(this,2))
        AppUtils.setClickListener(binding.splitOptV, confirmClickListener = RecordStartCallback(this,14))
        AppUtils.setClickListener(binding.deleteOptV, confirmClickListener = RecordStartCallback(this,15))
            AppUtils.setClickListener(binding.quitBtn, confirmClickListener = RecordStartCallback(this,10))
            AppUtils.setClickListener(binding.saveBtn, confirmClickListener = RecordStartCallback(this,11))

        // These two views use a plain setOnClickListener, not AppUtils.setClickListener.
        binding.trackHandleAB.setOnClickListener(ClickAction(this, 0))
        binding.videoButtonAB.setOnClickListener(ClickAction(this, 1))
    }
    /**
     * Builds a new non-cancelable dialog around the shared saving layout on each call. With
     * isPreparing true the progress bar is hidden, and otherwise it is shown. The dismiss listener
     * receives code 6.
     */
    @SuppressLint("SetTextI18n")
    fun showProgressDialog(isPreparing : Boolean) {
        val dialogBuilder = context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
        val dialogRoot = dialogBinding.root
        (dialogRoot.parent as? ViewGroup)?.removeView(dialogRoot)
        // The shared root is first detached from any dialog it was in, because adding a view that
        // already has a parent throws IllegalStateException. Without a context the dialog stays
        // null, but the text and dialogView are still updated.
        dialogBuilder?.setView(dialogRoot)?.setCancelable(false)
        dialog = dialogBuilder?.create()
        dialogView = dialogRoot
        if (isPreparing){
            dialogBinding.savingText.text = "Preparing Media Players"
            AppUtils.hideView(dialogBinding.progressBar)
        }else {
            dialogBinding.savingText.text = "Splitting..."
            AppUtils.showView(dialogBinding.progressBar)
        }
        dialog?.setOnDismissListener(DialogDismissListener(this, 6))
        dialog?.show()
    }
}
