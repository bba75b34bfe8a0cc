/*
 * Drives a screen where the user marks a part of an audio track, plays it and saves it as a
 * ringtone. onViewCreated starts an IO coroutine that runs setupAudioCoroutine and copies the
 * model's data path, then updates the title and cover on the main thread. createMediaPlayer
 * prepares playback and, once the player is prepared, hands it to DaltaViaTask and DaltaViaUiTask.
 * rangeStart and rangeEnd are fractions of the track's duration, shared by the range bar, the
 * progress bar and the seek math. The save button invokes DaltaViaClickAction, and the
 * ProcessCallback methods report back; a success with saveRequested set leads to the saved screen,
 * and onResume repeats that move while hasSavedRingtone is set.
 */
package com.example.audioeditor.ui.fragments.home.ringtone_maker

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import billing.BillingHelper

import callbacks.ProcessCallback

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity

import app.databinding.AdDialogBinding
import app.databinding.FragmentRingtoneMakerBinding
import app.databinding.ProgressDialogBinding
import app.databinding.RingtoneDialogBinding
import app.daltavia.DaltaViaRunnable
import app.daltavia.ShowFailureSuspend
import app.daltavia.DaltaViaClickAction
import app.daltavia.DaltaViaClickListener
import app.daltavia.DaltaViaTask
import app.daltavia.DaltaViaUiTask
import app.daltavia.setupAudioCoroutine
import app.daltavia.setRangePositionChangeListener
import app.velvara.PlaybackCompletionListener

import events.AppEvents

import helpers.SeekHandler

import android.graphics.Bitmap
import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.daltavia.DaltaViaCoverLoader
import app.daltavia.DaltaViaTitleUpdate

import app.audio.model2.AudioModel

import app.audio2.AppUtils
import app.audio2.setOnProgressChanged

class DaltaViaFragment : Fragment(), ProcessCallback {
    /**
     * Bindings are lazy: each is inflated on its first get call, and the same instance is returned
     * for the rest of the fragment's life.
     */
    private val mainBinding = lazy { FragmentRingtoneMakerBinding.inflate(layoutInflater) }
    val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 500 ms on the main looper while the player reports playing. It ends at
     * the first check after playback stops or the player is gone.
     */
    val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer?.isPlaying == true) {
                handler.postDelayed(this, 500)
            }
        }
    }
    private val waveBinding = lazy { RingtoneDialogBinding.inflate(layoutInflater) }
    private val progressBinding = lazy { ProgressDialogBinding.inflate(layoutInflater) }
    val adBinding = lazy { AdDialogBinding.inflate(layoutInflater) }
    var audioUri: Uri? = null
    private var audioPath: String? = null
    /** Output extension: the Settings format, lowercase (set by setupAudioCoroutine). */
    var audioFormat: String = "mp3"
    var albumCover: Bitmap? = null
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var outputPath: String = ""
    var progressDialog: AlertDialog? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Selection bounds as fractions of the duration, 0.25 and 0.75 by default. onCreateView pushes
     * them into the range bar, and the range listener overwrites them.
     */
    var rangeStart: Float = 0.25f
    var rangeEnd: Float = 0.75f
    var dialog: AlertDialog? = null
    /**
     * Checked in onProcessSuccess: only when it is true does a finished job set hasSavedRingtone
     * and leave for the saved screen.
     */
    var saveRequested = false
    var containerLayout: ConstraintLayout? = null
    var secondaryContainer: ConstraintLayout? = null
    var bannerContainer: ConstraintLayout? = null
    var exitDialog: AlertDialog? = null
    val seekHandler = SeekHandler(4)
    /**
     * Cleared by both onProcessSuccess and onProcessFailure.
     */
    var isProcessing = false
    @JvmField var audioFile: AudioModel? = null
    /**
     * Once true, every onResume tries the navigation to the saved screen again.
     */
    var hasSavedRingtone: Boolean = false
    var mainActivity: MainActivity? = null
    fun getMainBinding() = mainBinding.value
    fun getWaveBinding() = waveBinding.value
    fun getProgressBinding() = progressBinding.value


    /**
     * Acts only while the player is playing: it pauses, stops the repost loop and restores the
     * play icon. With no player, or a paused one, it does nothing.
     */
    fun pausePlayback() {
        mediaPlayer?.let { mediaPlayer ->
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                handler.removeCallbacks(progressUpdater)
                getMainBinding().btnPlayPause.setImageResource(R.drawable.play_button)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The range bar gets the current bounds before the view is returned, so a recreated view
        // shows the last selection rather than the defaults.
        getMainBinding().rangeSeekBar.setRange(rangeStart, rangeEnd)

        // Null when no activity is attached; the cast throws if the activity is not a
        // MainActivity.
        mainActivity = activity as MainActivity?
        return getMainBinding().root
    }

    override fun onPause() {
        super.onPause()
        // Playback and its repost loop stop whenever the fragment leaves the foreground.
        pausePlayback()
    }

    override fun onDestroyView() {
        // The loop is removed before release, so no queued run reads a released player. Clearing
        // the field turns every later mediaPlayer?. call into a no-op.
        handler.removeCallbacks(progressUpdater)
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (hasSavedRingtone) {
            // This is the same navigation as in onProcessSuccess, and the metadata is read from
            // outputPath again on each resume.
            val metaDatas = AppUtils.getMetadata(File(outputPath))
            val bundle = Bundle().apply {
                putString("AUDIO_FILEPATH", outputPath)
                putString("METADATA", metaDatas)
                putString("IS_RINGTONE", "yes")
            }
            try {
                restoreTouch()

                val navController = findNavController()

                val currentDestination = navController.currentDestination

                // Navigates only while this fragment is the current destination, so a move that
                // has already happened is not repeated. The inclusive pop removes this screen, so
                // going back from the saved screen skips it. Any exception, such as no
                // NavController being found, is swallowed and leaves the user here.
                if (currentDestination?.id == R.id.daltaViaFragment) {
                    navController.popBackStack(R.id.daltaViaFragment, true)
                    navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
                }
            } catch (e: Exception) {
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            AppEvents.liveEvent.observe(this.viewLifecycleOwner) {
            }
        }catch (e:Exception){AppUtils.logDebug("testing tag Dead Exception $e")}

        // The ad is requested only when both the premium flag and the live value say not premium.
        // A null live value also skips it, since null is not equal to false.
        if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
            (activity as MainActivity).loadNativeAd(
                getMainBinding().adLayout.nativeAdContainer as ConstraintLayout,
                getMainBinding().adLayout.admobNativeContainer as FrameLayout,
                AppUtils.nativeAdId, AppUtils.nativeAdType,
                AppUtils.nativeAdName,
            ) {
            }
        }
        // Observed with the activity as owner, so the observer lasts as long as the activity; a
        // later purchase hides the ad container.
        BillingHelper.premiumLiveData.observe(activity as MainActivity) { isPurchased ->
            if (isPurchased == true) {
                getMainBinding().adLayout.nativeAdContainer.visibility = View.GONE
            }
        }
        // Setup runs off the main thread. The title and cover steps wait for it and then run on
        // Main, so they come after setup and after audioPath is copied from audioFile.
        CoroutineScope(Dispatchers.IO).launch {
            setupAudioCoroutine()
            audioPath = audioFile?.data
            withContext(Dispatchers.Main) {
                DaltaViaTitleUpdate(this@DaltaViaFragment, null).invokeSuspend(Unit)
                DaltaViaCoverLoader(this@DaltaViaFragment, null).invokeSuspend(Unit)
            }
        }

        AppUtils.setSafeClickListener(getMainBinding().btnSave) {
            DaltaViaClickAction(this, 7).invoke()
        }

        // Toggles playback: pausing goes through pausePlayback, and starting also starts the
        // repost loop. Without a player the click does nothing.
        AppUtils.setSafeClickListener(getMainBinding().btnPlayPause) {
            mediaPlayer?.let { mediaPlayer ->
                if (mediaPlayer.isPlaying) {
                    pausePlayback()
                } else {
                    mediaPlayer.start()
                    handler.post(progressUpdater)
                }
            }
        }

        // Progress is a percentage of the selected range, not of the whole track. With a 60000 ms
        // track and bounds 0.25 to 0.75, the range is 15000 to 45000 ms, so progress 50 seeks to
        // 15000 + 0.5 × 30000 = 30000 ms.
        getMainBinding().progressSeekBar.setOnProgressChanged { progress ->
            mediaPlayer?.let { mediaPlayer ->
                val selectedStart = (rangeStart * mediaPlayer.duration).toInt()
                val selectedEnd = (rangeEnd * mediaPlayer.duration).toInt()
                val selectedDuration = (selectedEnd - selectedStart).toFloat()

                val adjustedProgress = ((progress / 100f) * selectedDuration).toInt()

                mediaPlayer.seekTo(selectedStart + adjustedProgress)
            }
        }


        // The bounds are stored even without a player, and the seek depends on which thumb moved.
        // With a 200000 ms track and bounds 0.1 to 0.5, "None" or "Start" seeks to 20000 ms and
        // "End" seeks to 100000 ms. Any other string stores the bounds without seeking.
        getMainBinding().rangeSeekBar.setRangePositionChangeListener { start, end, seekBtn ->
            rangeStart = start
            rangeEnd = end
            mediaPlayer?.let { mediaPlayer ->
                val selectedStart = (rangeStart * mediaPlayer.duration).toInt()
                val selectedEnd = (rangeEnd * mediaPlayer.duration).toInt()
                if (seekBtn.equals("None")) {
                    mediaPlayer.seekTo(selectedStart)
                } else if (seekBtn.equals("Start")) {
                    mediaPlayer.seekTo(selectedStart)
                } else if (seekBtn.equals("End")) {
                    mediaPlayer.seekTo(selectedEnd)
                }
            }
        }

        // The four start and end nudge buttons share one listener class, told apart by the
        // integers 0 to 3.
        getMainBinding().btnStartBackward.setOnClickListener(DaltaViaClickListener(this, 0))
        getMainBinding().btnStartForward.setOnClickListener(DaltaViaClickListener(this, 1))

        getMainBinding().btnEndBackward.setOnClickListener(DaltaViaClickListener(this, 2))
        getMainBinding().btnEndForward.setOnClickListener(DaltaViaClickListener(this, 3))

        AppUtils.setSafeClickListener(getMainBinding().btnBack) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    }

    /**
     * The finishing steps run in order: clear the busy flag, show 100 percent and the done text,
     * schedule the dialog close a second later, then navigate only if a save was asked for.
     */
    override fun onProcessSuccess() {
        isProcessing = false
        AppUtils.stopProcessing()
        getProgressBinding().progressBar.progress = 100
        getProgressBinding().progressText.text = getString(R.string.done)
        // The progress dialog is the one DaltaViaClickListener keeps in exitDialog.
        Handler().postDelayed(DaltaViaRunnable(this, 0), 1000)
        if (saveRequested) {
            hasSavedRingtone = true
            // outputPath has to name the written file by now, since its metadata is read here and
            // passed on together with the ringtone flag "yes".
            val metaDatas = AppUtils.getMetadata(File(outputPath))
            val bundle = Bundle().apply {
                putString("AUDIO_FILEPATH", outputPath)
                putString("METADATA", metaDatas)
                putString("IS_RINGTONE", "yes")
            }
            try {
                restoreTouch()
                val navController = findNavController()
                val currentDestination = navController.currentDestination

                if (currentDestination?.id == R.id.daltaViaFragment) {

                    navController.popBackStack(R.id.daltaViaFragment, true)

                    navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
                }
            } catch (e: Exception) {
            }
        }

    }
    // Lets the screen turn off again once the waveform work is done or the screen is left.
    fun clearKeepScreenOn() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Prepares a player for uri. Once it is ready, the waveform is read (DaltaViaTask) and shown
     * with the default range (DaltaViaUiTask); completion rewinds it (PlaybackCompletionListener 4).
     */
    fun createMediaPlayer(uri: Uri) {
        // With no context the call returns before touching the current player.
        val ctx = context ?: return
        // Polling of the old player is stopped and the player released before a new one replaces
        // it, so at most one player is held.
        handler.removeCallbacks(progressUpdater)
        mediaPlayer?.release()
        mediaPlayer = null
        val player = MediaPlayer()
        try {
            player.setDataSource(ctx, uri)
            // Work that needs the duration waits for the prepared callback. The UI coroutine runs
            // on Main with seekHandler added to its context.
            player.setOnPreparedListener { prepared ->
                DaltaViaTask(prepared, audioFile?.data, this, uri).invoke()
                CoroutineScope(Dispatchers.Main + seekHandler).launch { DaltaViaUiTask(this@DaltaViaFragment, prepared).invoke() }
                prepared.setOnCompletionListener(PlaybackCompletionListener(this, 4))
            }
            mediaPlayer = player
            player.prepareAsync()
        } catch (e: Exception) {
            // The field is set before prepareAsync, so if prepareAsync throws, this identity check
            // clears it again. A setDataSource failure leaves the field null as it was set above,
            // and the failed player is released either way.
            if (mediaPlayer === player) mediaPlayer = null
            player.release()
            AppUtils.logException(e)
        }
    }

    // Lets the window receive touches again.
    fun restoreTouch() {
        // The activity is read once, so the null check and the window access use the same
        // reference.
        val activity = activity
        if (activity != null) {
            val window = activity.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
    override fun onProcessFailure(errorMessage: String) {
        // Launched on Main, so the flag and the failure UI are handled on the main thread whatever
        // thread reports the failure.
        CoroutineScope(Dispatchers.Main).launch {
            isProcessing = false
            ShowFailureSuspend(this@DaltaViaFragment)()
        }
    }
}
