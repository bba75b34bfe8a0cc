/*
 * Hosts a noise-reduction screen that plays the original audio file and, once processing succeeds,
 * the processed result, each with its own MediaPlayer, play button and seek bar. The AudioModel
 * passed in the arguments supplies the original path. The reduce and save buttons hand the
 * fragment to JalleRiaActions, and processing reports back through the AudioGenerationListener
 * callbacks. Those callbacks set isProcessed, so prepareAudio switches from audioPath to
 * reducedPath. One main-thread handler runs progressRunnable to move the seek bar of whichever
 * player is playing, and each play button pauses the other player before starting its own.
 * Lifecycle hooks pause playback and stop polling on pause, and release both players on destroy.
 */
package com.example.audioeditor.ui.fragments.home.noise_reducer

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity

import app.audio2.AppUtils
import app.audio2.AppUtils.progressPercent
import app.audio2.setSafeOnClickListener
import app.audio2.shortToast
import app.jalleria.JalleRiaActions

import java.io.File

import app.databinding.FragmentJalleRiaBinding
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding

import app.callbacks.AudioGenerationListener

import app.audio.model2.AudioModel

class JalleRiaFragment : Fragment(), AudioGenerationListener {
    /**
     * Chooses which player prepareAudio builds: false loads audioPath into mediaPlayer, true loads
     * reducedPath into mediaPlayer2; in this code only onVideoCreated sets it to true.
     */
    private var isProcessed = false
    var audioPath: String? = null
    /**
     * Plays the original file; it is lateinit and exists only after prepareAudio has found the
     * file, so every use first checks ::mediaPlayer.isInitialized.
     */
    lateinit var mediaPlayer: MediaPlayer
    /**
     * Plays the processed file; it is created only in prepareAudio's processed branch, so
     * audioPlayBtn and seekBar2 do nothing until processing has succeeded.
     */
    lateinit var mediaPlayer2: MediaPlayer
    var mainActivity: MainActivity? = null
    private var audioFile: AudioModel? = null
    /**
     * Uri of the file prepareAudio loaded last: the original at first, then the processed file
     * once isProcessed is true.
     */
    var outputUri: Uri? = null
    // "noise_reduced" marks that no processed file exists yet
    var reducedPath: String = "noise_reduced"
    var reducedSuffix: String = "noise_reduced"
    var exitDialog: AlertDialog? = null
    var rootLayout: ConstraintLayout? = null

    /**
     * Inflated once per fragment instance and returned from onCreateView, so every method here
     * works on the same view tree.
     */
    val binding by lazy { FragmentJalleRiaBinding.inflate(layoutInflater) }
    /**
     * View of the saving dialog; the success and failure callbacks write its final progress and
     * status text.
     */
    val progressBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }
    
    /**
     * Lowercased output format name, assigned in onCreateView before anything else in this class
     * reads it.
     */
    lateinit var format: String

    override fun onVideoCreated() {
        Log.d("vlm", "passed")
        // Must be set before the prepareAudio call below, otherwise prepareAudio would take its
        // original branch and reload audioPath instead of the processed file.
        isProcessed = true
        Log.d("Audio To Video", "Audio to Video Created Successfully")
        binding.apply {
            reduceNoiseBtnCV.visibility = View.GONE
            saveBtn.visibility = View.VISIBLE
            processedAudioView.visibility = View.VISIBLE
            processedAudio.visibility = View.VISIBLE
            // Loads reducedPath into mediaPlayer2; if reducedPath still holds the marker or names
            // a missing file, only a toast appears and seekBar2 stays empty.
            prepareAudio()
            origAudio.visibility = View.VISIBLE
        }
        AppUtils.hideLoading()
        AppUtils.dismissDialog(exitDialog, rootLayout)

        progressBinding.apply {
            progressBar.progress = 100
            savingText.text = getString(R.string.processing_done)
        }
        // The quit button reappears one second after the outcome is shown, posted on the main
        // looper.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.quitBtn.visibility = View.VISIBLE
        }, 1000L)
    }


    /**
     * Leaves isProcessed false and keeps the processed views hidden, so the original player stays
     * the only usable one; the dialog bar drops to 0 and shows the failure text.
     */
    override fun onVideoCreationFailed(errorMessage: String) {
        Log.d("vlm", "failed")
        Log.d("Audio To Video", "Audio to Video Creation Failed")
        AppUtils.hideLoading()
        AppUtils.dismissDialog(exitDialog, rootLayout)

        progressBinding.apply {
            progressBar.progress = 0
            savingText.text = getString(R.string.processing_failed)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            binding.quitBtn.visibility = View.VISIBLE
        }, 1000L)
    }

    val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Polls every 500 ms while a player is playing, checking mediaPlayer first. When a track plays
     * to its end, the next tick finds isPlaying false, sets both bars to 0 and schedules nothing
     * further, which ends the loop.
     */
    val progressRunnable = object : Runnable {
        override fun run() {
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                binding.seekBar.progress = mediaPlayer.progressPercent()
                progressHandler.postDelayed(this, 500)
            } else if (::mediaPlayer2.isInitialized && mediaPlayer2.isPlaying) {
                binding.seekBar2.progress = mediaPlayer2.progressPercent()
                progressHandler.postDelayed(this, 500)
            } else {
                binding.seekBar.progress = 0f
                binding.seekBar2.progress = 0f
            }
        }
    }

    /**
     * Pauses whichever player is playing, checking mediaPlayer first, and resets that player's
     * icon. It leaves progressRunnable alone, and the runnable stops on its next tick because
     * nothing is playing.
     */
    fun pauseAudio() {
        if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            binding.btnPlayPause.setImageResource(R.drawable.ic_play)
        } else if (::mediaPlayer2.isInitialized && mediaPlayer2.isPlaying) {
            mediaPlayer2.pause()
            binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
        }
    }

    /**
     * Builds a new confirm dialog on each call; with no context the dialog is null and nothing is
     * shown. Yes pauses playback before popping the back stack, so audio does not keep playing
     * after leaving.
     */
    fun showQuitDialog() {
        val dialogBinding by lazy { QuitDialogBinding.inflate(layoutInflater) }
        val quitDialog = context?.let { it1 ->
            AlertDialog.Builder(it1, R.style.CustomAlertDialogStyle)
                .setView(dialogBinding.root).create()
        }

        dialogBinding.tvNo.setSafeOnClickListener {
            quitDialog?.dismiss()
        }

        dialogBinding.tvYes.setSafeOnClickListener {
            quitDialog?.dismiss()
            pauseAudio()
            parentFragmentManager.popBackStack()
        }

        // Detaches the inflated root from its parent on dismiss, because a view can be attached to
        // only one parent at a time.
        quitDialog?.setOnDismissListener {
            (dialogBinding.root.parent as? ViewGroup)?.removeView(dialogBinding.root)
        }
        quitDialog?.show()
    }

    /**
     * Loads one of the two players depending on isProcessed and releases any earlier instance
     * first, so a repeat call does not leave the old player holding resources. Preparation is
     * asynchronous. onPrepared fills the seek bar's sample only while the fragment is still added,
     * since it can fire after the user has left.
     */
    fun prepareAudio() {
        if (!isProcessed) {
            audioPath?.let { path ->
                val file = File(path)
                // A missing file shows file_does_not_exist; a null audioPath falls through to the
                // run block and asks the user to pick a file.
                if (file.exists()) {
                    val uri = Uri.fromFile(file)
                    outputUri = uri
                    if (::mediaPlayer.isInitialized) {
                        mediaPlayer.release()
                    }
                    mediaPlayer = MediaPlayer().apply {
                        context?.let {
                            this.setDataSource(it, uri)
                        }
                        prepareAsync()
                        setOnPreparedListener {
                            if (isAdded) {
                                binding.apply {
                                    seekBar.setSampleFromUri(uri) {}
                                }
                            }
                        }
                    }
                } else {
                    context?.let {
                        it.shortToast(getString(R.string.file_does_not_exist))
                    }
                }
            } ?: run {
                context?.let {
                    it.shortToast(getString(R.string.kindly_select_an_audio_file_first))
                }
            }
        } else {
            // The initial marker means no processed output has been recorded, and that case is
            // reported the same way as a missing selection.
            if (reducedPath != "noise_reduced") {
                val rFile = File(reducedPath)
                if (rFile.exists()) {
                    val uri = Uri.fromFile(rFile)
                    outputUri = uri
                    if (::mediaPlayer2.isInitialized) {
                        mediaPlayer2.release()
                    }
                    mediaPlayer2 = MediaPlayer().apply {
                        context?.let {
                            this.setDataSource(it, uri)
                        }
                        prepareAsync()
                        setOnPreparedListener {
                            if (isAdded) {
                                binding.apply {
                                    seekBar2.setSampleFromUri(uri) {}
                                }
                            }
                        }
                    }
                } else {
                    context?.let {
                        it.shortToast(getString(R.string.file_does_not_exist))
                    }
                }
            } else {
                context?.let {
                    it.shortToast(getString(R.string.kindly_select_an_audio_file_first))
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainActivity = getActivity() as MainActivity?
        val sharedPref = getActivity()?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        val savedListString = sharedPref?.getString("formatValue", null)


        // A saved formatValue of "WAV" gives format "wav"; with nothing saved, the default "MP3"
        // gives "mp3".
        if (savedListString == null) {
            format = "MP3"
            format = format.lowercase()
            Log.d("TAG", "setDataAndViews: $format ")

        } else {

            format = savedListString
            format = format.lowercase()
            Log.d("TAG", "setDataAndViews: $format ")
        }

        // The "audio_path" argument carries the whole AudioModel, and its data field becomes
        // audioPath. prepareAudio runs here with isProcessed still false, so it prepares the
        // original player. Without the argument nothing is prepared and only a log line is
        // written.
        arguments?.getParcelable<AudioModel>("audio_path")?.let {
            audioFile = it
            audioPath = it.data
            binding.ivPreview.clipToOutline = true
            prepareAudio()
        } ?: Log.d("Vlm", "Nothing Received from audio selection")

        // Back presses are routed through the quit button's click, so they show the same confirm
        // dialog; the callback is tied to viewLifecycleOwner and goes away with the view.
        val callBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.quitBtn.performClick()
            }
        }
        getActivity()?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callBack)

        return binding.root
    }

    /**
     * Pauses whichever player is playing and swaps its icon, so the buttons show the paused state
     * when the user returns; the last removeCallbacks stops polling even when neither player was
     * playing.
     */
    override fun onPause() {
        super.onPause()
        if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying){
            mediaPlayer.pause()
            binding.btnPlayPause.setImageResource(R.drawable.ic_play)

            progressHandler.removeCallbacks(progressRunnable)
        }
        if (::mediaPlayer2.isInitialized && mediaPlayer2.isPlaying){
            mediaPlayer2.pause()
            binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)

            progressHandler.removeCallbacks(progressRunnable)
        }
        progressHandler.removeCallbacks(progressRunnable)
    }

    /**
     * Releases each player that was created and stops the polling loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
            progressHandler.removeCallbacks(progressRunnable)
        }

        if (::mediaPlayer2.isInitialized) {
            mediaPlayer2.release()
            progressHandler.removeCallbacks(progressRunnable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("noise_reducer_fragment")
        binding.apply {

            // audioFile is null when no argument arrived, which leaves the title and duration
            // empty.
            tvTitle.text = audioFile?.title
            tvDuration.text = audioFile?.metadata
            context?.let {
                Glide.with(it).load(audioFile?.coverImage)
                    .placeholder(R.drawable.default_audio_cover)
                    .into(ivPreview)
            }

            // Toggles the original player. Before starting it, a playing mediaPlayer2 is paused,
            // so only one track is heard. The button does nothing until prepareAudio has created
            // mediaPlayer.
            btnPlayPause.setSafeOnClickListener {
                if (::mediaPlayer.isInitialized) {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        binding.btnPlayPause.setImageResource(R.drawable.ic_play)
                        progressHandler.removeCallbacks(progressRunnable)
                    } else {
                        if (::mediaPlayer2.isInitialized && mediaPlayer2.isPlaying) {
                            mediaPlayer2.pause()
                            binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                            progressHandler.removeCallbacks(progressRunnable)
                        }
                        mediaPlayer.start()
                        binding.btnPlayPause.setImageResource(R.drawable.ic_pause)
                        progressHandler.post(progressRunnable)
                    }
                }
            }

            // Bar progress is a percentage from 0 to 100: dragging to 25 on a 200000 ms track
            // seeks to 25 / 100 × 200000 = 50000 ms.
            seekBar.setOnProgressChanged { _, progress, fromUser ->
            if (fromUser && ::mediaPlayer.isInitialized) {
                mediaPlayer.seekTo((progress / 100f * mediaPlayer.duration).toInt())
            }
            // Restarts polling for whichever player is playing; removing the runnable before
            // posting it keeps a single loop instead of stacking a new one on every change.
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying){
                progressHandler.removeCallbacks(progressRunnable)
                progressHandler.post(progressRunnable)
            }else if (::mediaPlayer2.isInitialized && mediaPlayer2.isPlaying){
                progressHandler.removeCallbacks(progressRunnable)
                progressHandler.post(progressRunnable)
            }

            }


            // Works like btnPlayPause for the processed player and pauses mediaPlayer first; it
            // does nothing until processing has created mediaPlayer2.
            audioPlayBtn.setSafeOnClickListener {
                if (::mediaPlayer2.isInitialized) {
                    if (mediaPlayer2.isPlaying) {
                        mediaPlayer2.pause()
                        binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                        progressHandler.removeCallbacks(progressRunnable)
                    } else {
                        if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                            mediaPlayer.pause()
                            binding.btnPlayPause.setImageResource(R.drawable.ic_play)

                            progressHandler.removeCallbacks(progressRunnable)
                        }

                        mediaPlayer2.start()
                        binding.audioPlayBtn.setImageResource(R.drawable.audio_pause_btn)
                        progressHandler.post(progressRunnable)
                    }
                }
            }


            // Uses the same percentage mapping as seekBar, applied to mediaPlayer2's duration.
            seekBar2.setOnProgressChanged { _, progress, fromUser ->
                if (fromUser && ::mediaPlayer2.isInitialized) {
                    mediaPlayer2.seekTo((progress / 100f * mediaPlayer2.duration).toInt())
                }

                if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying){
                    progressHandler.removeCallbacks(progressRunnable)
                    progressHandler.post(progressRunnable)
                }else if (::mediaPlayer2.isInitialized && mediaPlayer2.isPlaying){
                    progressHandler.removeCallbacks(progressRunnable)
                    progressHandler.post(progressRunnable)
                }


            }


            // Opens the same confirm dialog that back presses reach.
            quitBtn.setSafeOnClickListener {
                showQuitDialog()
            }


            // Reduce runs afftdn through FFmpeg (JalleRiaActions 4); its result comes back through
            // onVideoCreated / onVideoCreationFailed.
            AppUtils.setSafeClickListener(reduceNoiseBtnCV, JalleRiaActions(this@JalleRiaFragment, 4))

            // Save asks for a name, renames the reduced file and opens the saved screen (JalleRiaActions 5).
            AppUtils.setSafeClickListener(saveBtn, JalleRiaActions(this@JalleRiaFragment, 5))

        }


    }
}
