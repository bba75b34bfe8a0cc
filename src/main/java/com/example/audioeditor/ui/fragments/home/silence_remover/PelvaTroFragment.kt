/*
 * Runs the silence-remover screen: it shows the audio passed in the "audio_path" argument, plays
 * it on one player, and after processing plays the result on a second player. onCreateView reads
 * the output format from shared preferences, fills in the title, details and covers, prepares the
 * original player and registers a back handler that goes home. The remove-silence card hands off
 * to PelvaTroAction, and the ProcessCallback methods report back. Success reveals the result
 * section and prepares the output player from outputFileName; failure only updates and closes the
 * progress dialog. Save pauses the output player and opens the saved screen with the output path
 * and its metadata.
 */
package com.example.audioeditor.ui.fragments.home.silence_remover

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

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import callbacks.ProcessCallback

import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity

import app.databinding.ConfirmDialogBinding
import app.databinding.FragmentSilenceRemoverBinding
import app.databinding.ProgressDialogBinding

import java.io.File

import app.audio.model2.AudioModel

import app.audio2.AppUtils
import app.audio2.setOnProgressChanged
import app.pelvatro.PelvaTroAction

class PelvaTroFragment : Fragment(), ProcessCallback {
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun showConfirmDialog(fragment: PelvaTroFragment) {
            val residualDialogBinding =
                lazy { ConfirmDialogBinding.inflate(fragment.layoutInflater) }
            val residualDialog = fragment.context?.let { ctx ->
                AlertDialog.Builder(
                    ctx,
                    R.style.CustomAlertDialogStyle
                )
            }?.setView(residualDialogBinding.value.root)?.create()

            AppUtils.setSafeClickListener(residualDialogBinding.value.tvNo) {
                residualDialog?.dismiss()
            }

            // Yes closes the dialog, pops the current destination inclusively and opens home. If
            // the controller has no current destination, nothing is navigated.
            AppUtils.setSafeClickListener(residualDialogBinding.value.tvYes) {
                residualDialog?.dismiss()


                NavHostFragment.findNavController(fragment).apply {
                    currentDestination?.id?.let { currentDestinationId ->
                        popBackStack(currentDestinationId, true)
                        navigate(R.id.homeScreenFragment)
                    }
                }
            }
            // On dismiss, the inflated root is detached from its parent if it has one.
            residualDialog?.setOnDismissListener {
                residualDialogBinding.value.root.parent?.let { parent ->
                    if (parent is ViewGroup) {
                        parent.removeView(residualDialogBinding.value.root)
                    }
                }
            }
            residualDialog?.show()
        }
    }

    var progressDialog: AlertDialog? = null
    /**
     * Both players are lateinit, and every use is guarded by isInitialized. The controls therefore
     * do nothing until preparePlayer has stored a player in the matching slot.
     */
    lateinit var mediaPlayer: MediaPlayer
    var audioFile: AudioModel? = null
    /**
     * The output player, filled in by preparePlayer when type is non-null.
     */
    lateinit var mediaPlayer2: MediaPlayer
    var audioPath: String? = null
    private val mainBinding = lazy { FragmentSilenceRemoverBinding.inflate(layoutInflater) }
    /**
     * Serves both as the path the output player reads and as the file handed to the saved screen.
     */
    var outputFileName = "reverse_audio"

    /**
     * Lowercased in onCreateView and read by getFfmpegOptions.
     */
    var audioExtension: String? = null
    var audioUri: Uri? = null

    /**
     * Set on success only; failure leaves it unchanged.
     */
    var isSilenceRemoved = false

    /**
     * A Handler built with no argument binds to the looper of the thread that creates the
     * fragment.
     */
    val playHandler = Handler()
    val secondaryPlayHandler = Handler()

    private val secondaryBinding = lazy { ProgressDialogBinding.inflate(layoutInflater) }

    fun getMainBinding() = mainBinding.value

    fun getSecondaryBinding() = secondaryBinding.value

    /**
     * Each runnable reposts itself every 100 ms while its player exists and plays. It ends at the
     * first check after playback stops.
     */
    val playProgressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                playHandler.postDelayed(this, 100)
            }
        }
    }
    val secondaryProgressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (::mediaPlayer2.isInitialized && mediaPlayer2.isPlaying) {
                secondaryPlayHandler.postDelayed(this, 100)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Stored here so onViewCreated can log its analytics event. It is null if no activity is
        // attached, and the cast throws if the activity is not a MainActivity.
        mainActivity = activity as MainActivity?

        val sharedPrefs =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)

        val retrievedValue =
            sharedPrefs?.getString("formatValue", null)

        // With no stored value the extension is "mp3". A stored value is lowercased, so "M4A"
        // becomes "m4a".
        if (retrievedValue == null) {
            audioExtension = "MP3"
            audioExtension = audioExtension?.lowercase()
            Log.d(
                "TAG",
                "setDataAndViews: $audioExtension ",
            )

        } else {
            audioExtension = retrievedValue
            audioExtension = audioExtension?.lowercase()
            Log.d(
                "TAG",
                "setDataAndViews: $audioExtension ",
            )

        }
        val args = arguments
        // The argument is read twice, once to test it and once to keep it. Without it the screen
        // stays empty, and the path check below shows the select-a-file toast.
        if (args?.getParcelable<AudioModel>("audio_path") != null) {
            audioFile = args.getParcelable("audio_path")
            audioPath = audioFile?.data
            mainBinding.value.audioTitle.text = audioFile?.title
            mainBinding.value.audioDetails.text = audioFile?.metadata
            // Both the input and the output cover start with the source cover, falling back to the
            // placeholder.
            Glide.with(this.requireContext()).load(audioFile?.coverImage).placeholder(R.drawable.default_audio_cover)
                .into(getMainBinding().audioCover)

            Glide.with(this.requireContext()).load(audioFile?.coverImage).placeholder(R.drawable.default_audio_cover)
                .into(getMainBinding().outputAudioCover)


        } else {
            Log.d("Vlm", "Nothing Received from audio selection")
        }


        // A file Uri is made only if the file exists. The Uri is kept in audioUri, which
        // onProcessSuccess needs later, and the original player is prepared from it.
        val path = audioPath
        if (path != null) {
            val audioFile1 = File(path)
            if (audioFile1.exists()) {
                audioUri = Uri.fromFile(audioFile1)
                preparePlayer(audioUri!!, null, null)
            } else {
                context?.let {
                    AppUtils.showToast(
                        it,
                        getString(R.string.file_does_not_exist)
                    )
                }
            }
        } else {
            context?.let {
                AppUtils.showToast(
                    it,
                    getString(R.string.kindly_select_an_audio_file_first)
                )
            }
        }
        // Back always pops the current destination inclusively and opens home, instead of
        // returning to the previous screen. The callback is tied to the view lifecycle, so it is
        // dropped when the view is destroyed.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().apply {
                    currentDestination?.id?.let { currentDestinationId ->
                        popBackStack(currentDestinationId, true)
                        navigate(R.id.homeScreenFragment)
                    }
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)

        return mainBinding.value.root
    }


    /**
     * type selects the slot: null prepares the original player from uri, and any non-null value
     * prepares the output player, reading path when given and uri otherwise. The slot's old player
     * is released first. An exception while setting the source or starting preparation shows an
     * error and tries to return home.
     */
    fun preparePlayer(uri: Uri, path: String?, type: String?) {
        if (type == null) {
            if (::mediaPlayer.isInitialized) {
                mediaPlayer.release()
            }
            val player = MediaPlayer()
            try {
                context?.let { context ->
                    player.setDataSource(context, uri)
                }
                player.prepareAsync()
                player.setOnPreparedListener {
                }
            } catch (e: Exception) {
                showError()
            }
            mediaPlayer = player
        } else {
            if (::mediaPlayer2.isInitialized) {
                mediaPlayer2.release()
            }
            val player = MediaPlayer()
            try {
                if (path != null) {
                    player.setDataSource(path)
                } else {
                    // fall back to the selected audio's Uri
                    context?.let { context ->
                        player.setDataSource(context, uri)
                    }
                }
                player.prepareAsync()
                player.setOnPreparedListener {
                }
            } catch (e: Exception) {
                showError()
            }
            mediaPlayer2 = player

        }
    }

    // Extra ffmpeg arguments for the chosen output format.
    fun getFfmpegOptions(): String {
        println("extension $audioExtension")
        var ffmpegOptions = ""
        // Only "m4a" gets extra arguments; "mp3", "wav", any other value and null all give an
        // empty string.
        when (audioExtension?.lowercase()) {
            "mp3" -> ffmpegOptions = ""
            "m4a" -> ffmpegOptions = "-c:a aac -strict experimental -vn"
            "wav" -> ffmpegOptions = "" // WAV format
        }
        return ffmpegOptions
    }

    override fun onDestroy() {
        super.onDestroy()

        // Each player is released only if it was ever created, and its repost loop is removed
        // along with it.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
            playHandler.removeCallbacks(playProgressRunnable)
        }


        if (::mediaPlayer2.isInitialized) {
            mediaPlayer2.release()
            secondaryPlayHandler.removeCallbacks(secondaryProgressRunnable)
        }
    }

    override fun onPause() {
        super.onPause()

        if (::mediaPlayer.isInitialized) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                playHandler.removeCallbacks(playProgressRunnable)
            }
        }

        // The loop is removed again outside the isPlaying check, so it is dropped whatever state
        // the player is in.
        playHandler.removeCallbacks(playProgressRunnable)

        if (::mediaPlayer2.isInitialized) {
            if (mediaPlayer2.isPlaying) {
                mediaPlayer2.pause()
                getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                secondaryPlayHandler.removeCallbacks(secondaryProgressRunnable)
            }
        }
        secondaryPlayHandler.removeCallbacks(secondaryProgressRunnable)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Null-safe: no event is logged when mainActivity was not set.
        mainActivity?.logAnalyticsEvent(
            "silence_remover_audio_feature_loading"
        )


        // Toggles the original player and its icon; starting also starts the repost loop, and
        // pausing removes it.
        AppUtils.setSafeClickListener(getMainBinding().audioPlayBtn) {
            if (::mediaPlayer.isInitialized) {
                if (!mediaPlayer.isPlaying) {
                    mediaPlayer.start()
                    getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_pause_)
                    playHandler.post(playProgressRunnable)
                } else {
                    mediaPlayer.pause()
                    getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                    playHandler.removeCallbacks(playProgressRunnable)
                }
            }
        }

        // Progress is a percentage of the whole track: with a 90000 ms track, progress 40 seeks to
        // 36000 ms.
        getMainBinding().originalSeekBar.setOnProgressChanged { progress ->
            if (::mediaPlayer.isInitialized) {
                mediaPlayer.seekTo(((progress / 100f) * mediaPlayer.duration).toInt())
            }
        }

        AppUtils.setSafeClickListener(getMainBinding().audioPlayBtn2) {
            if (::mediaPlayer2.isInitialized) {
                if (!mediaPlayer2.isPlaying) {
                    mediaPlayer2.start()
                    getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_pause_)
                    secondaryPlayHandler.post(secondaryProgressRunnable)
                } else {
                    mediaPlayer2.pause()
                    getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                    secondaryPlayHandler.removeCallbacks(secondaryProgressRunnable)
                }
            }
        }

        // The same percentage seek, applied to the output player.
        getMainBinding().outputSeekBar.setOnProgressChanged { progress ->
            if (::mediaPlayer2.isInitialized) {
                mediaPlayer2.seekTo(((progress / 100f) * mediaPlayer2.duration).toInt())
            }
        }

        // The output player is paused before leaving, so the file is not in playback while the
        // saved screen uses it; onPause still reads it, and onDestroy releases it.
        AppUtils.setSafeClickListener(getMainBinding().saveBtn) {
            if (::mediaPlayer2.isInitialized) {
                secondaryPlayHandler.removeCallbacks(secondaryProgressRunnable)
                if (mediaPlayer2.isPlaying) mediaPlayer2.pause()
            }
            navigateToSaved()
        }
        // If navigating up throws, the activity's back press is dispatched instead, which reaches
        // the back callback registered in onCreateView.
        AppUtils.setSafeClickListener(getMainBinding().imageView8) {
            try {
                findNavController().navigateUp()
            } catch (e: Exception) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // PelvaTroAction, built with this fragment and 5, runs on each safe click of the card.
        AppUtils.setSafeClickListener(getMainBinding().cardRemoveSilence, PelvaTroAction(this, 5))
    }



    fun navigateToSaved() {
        // Metadata is read from outputFileName as given, and the saved screen receives that path
        // and that metadata.
        val metaDatas = AppUtils.readMetadata(File(outputFileName))
        val bundle = Bundle().apply {
            putString("AUDIO_FILEPATH", outputFileName)
            putString("METADATA", metaDatas)
        }
        try {
            val navController = findNavController()
            val currentDestination = navController.currentDestination

            // Navigates only while this fragment is current, and the inclusive pop drops this
            // screen from the back stack. Any exception is swallowed, and the user stays here.
            if (currentDestination?.id == R.id.pelvaTroFragment) {
                navController.popBackStack(R.id.pelvaTroFragment, true)

                navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The steps run in order: hide loading, set the flag, switch the save button background, show
     * 100 percent, close the dialog a second later, swap the remove card for the result section,
     * then prepare the output player.
     */
    override fun onProcessSuccess() {
        AppUtils.hideLoading()
        isSilenceRemoved = true
        getMainBinding().saveBtn.setBackgroundResource(R.drawable.button_bg)

        getSecondaryBinding().progressBar.progress = 100
        getSecondaryBinding().progressText.text = getString(R.string.silence_removed_)
        // Posted to the main looper. It closes whatever dialog is in progressDialog at that
        // moment, and nothing is dismissed if the field is null.
        Handler(Looper.getMainLooper()).postDelayed({
            progressDialog?.dismiss()
        }, 1000)
        getMainBinding().cardRemoveSilence.visibility = View.GONE

        getMainBinding().resultLabel.visibility = View.VISIBLE
        getMainBinding().resultLayout.visibility = View.VISIBLE

        // Skipped when audioUri is null, that is when the input file was never found. "rev" only
        // has to be non-null to pick the output slot, and outputFileName is the path that player
        // reads.
        audioUri?.let { preparePlayer(it, outputFileName, "rev") }
    }

    /**
     * Shows zero progress and the failure text, then closes the dialog after a second; the players
     * and isSilenceRemoved stay as they were.
     */
    override fun onProcessFailure(errorMessage: String) {
        AppUtils.hideLoading()

        getSecondaryBinding().progressBar.progress = 0
        getSecondaryBinding().progressText.text = getString(R.string.removing_silence_failed)
        Handler(Looper.getMainLooper()).postDelayed({
            progressDialog?.dismiss()
        }, 1000)
    }

    /**
     * Set in onCreateView and used for analytics.
     */
    var mainActivity: MainActivity? = null
    /**
     * Shows a toast when a context exists. Then, if this fragment is still current, it pops back
     * to home without removing home, so home ends up on top.
     */
    fun showError() {
        context?.let {
            AppUtils.showToast(
                it,
                getString(R.string.something_went_wrong)
            )
        }
        try {
            val navController = findNavController()
            val currentDestination = navController.currentDestination

            if (currentDestination?.id == R.id.pelvaTroFragment) {

                // If home is not on the back stack, the pop returns false and nothing changes;
                // exceptions are ignored.
                navController.popBackStack(R.id.homeScreenFragment, false)

            }
        } catch (e: Exception) {
        }
    }
}
