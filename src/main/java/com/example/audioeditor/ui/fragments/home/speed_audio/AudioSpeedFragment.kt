/*
 * Lets the user pick a playback speed for one audio item and shows how long the result would run,
 * then reacts when speed processing reports success or failure. The item arrives as a parcelable
 * argument, and a MediaPlayer is prepared from its file path. Six speed buttons feed
 * highlightSpeedButton, which stores the choice in the shared speed string and derives the
 * estimated duration. The main-looper handler and progressRunnable are stopped whenever playback
 * pauses or the fragment is destroyed. On completion the saving dialog is updated and the user
 * moves to the saved screen with the output path and metadata.
 */
package com.example.audioeditor.ui.fragments.home.speed_audio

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
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.SpeedAudioBinding
import app.databinding.QuitDialogBinding
import app.callbacks.AudioGenerationListener
import app.audio.model2.AudioModel
import app.runner.PlaybackProgressUpdater
import app.listen.FragmentSliderListener
import app.speed.actions.SpeedClickAction
import app.speed.actions.SpeedViewLambda as SpeedFragmentAction
import app.velvara.AutoScrollTask
import app.velvara.MediaPreparedListener as PlayerPreparedListener
import app.audio2.AppUtils
import java.io.File

class AudioSpeedFragment : Fragment(), AudioGenerationListener {
    /**
     * Marks the saving dialog done and, one second later, posts an AutoScrollTask. The no-argument
     * Handler uses the calling thread's looper. The bundle keys are what the saved screen reads;
     * if audioFile is null, both values are null.
     */
    override fun onProcessingComplete() {
        AppUtils.hideLoading()
        savingDialogBinding.progressBar.progress = 100
        savingDialogBinding.savingText.text = "Done!"
        Handler().postDelayed(AutoScrollTask(this,5),1000)

        val metadata = audioFile?.let { AppUtils.readMetadata(it) }

        val bundle = Bundle()
        bundle.putString("AUDIO_FILEPATH", audioFile?.path)
        bundle.putString("METADATA", metadata)
        try {
            val navController = findNavController()
            val currentDestination =
                navController.currentDestination?.id // Get the current destination
            // Navigation happens only while this fragment is the current destination, so a late
            // callback after the user has left does nothing.
            if (currentDestination == R.id.audioSpeedFragment) { // Check if the user is still on this screen
                // Popping this destination inclusively before navigating keeps it off the back
                // stack, so Back from the saved screen skips this screen.
                navController.popBackStack(
                    R.id.audioSpeedFragment,
                    true
                )
                navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * On failure the progress bar resets to 0 and shows the failure text. The same delayed task is
     * posted as on success, but the user stays on this screen.
     */
    override fun onProcessingFailed(errorMessage: String) {
        AppUtils.hideLoading()
        savingDialogBinding.progressBar.progress = 0
        savingDialogBinding.savingText.text = getString(R.string.failed)
        Handler().postDelayed(AutoScrollTask(this,5),1000)
    }

    var topContainer: ConstraintLayout? = null
    var middleContainer: ConstraintLayout? = null
    var bottomContainer: ConstraintLayout? = null
    var topCard: AlertDialog? = null
    var middleCard: AlertDialog? = null
    var bottomCard: AlertDialog? = null
    /**
     * Bindings are lazy, so each layout is inflated on first access with this fragment's
     * layoutInflater.
     */
    val binding by lazy { SpeedAudioBinding.inflate(layoutInflater) }
    val secondaryBinding by lazy { RenameDialogBinding.inflate(layoutInflater) }
    val savingDialogBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }
    val sliderBinding by lazy { QuitDialogBinding.inflate(layoutInflater) }

    var audioFormat: String? = null
    var audioPath: String? = null
    var audioUri: Uri? = null
    var audioFile: File? = null
    var audioItem: AudioModel? = null
    /**
     * Starts as an unconfigured player; onViewCreated releases it and replaces it with one bound
     * to the audio file.
     */
    var mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Bound to the main looper; progressRunnable callbacks are removed from this handler whenever
     * playback stops.
     */
    val handler = Handler(Looper.getMainLooper())
    var mainActivity: MainActivity? = null
    /**
     * Holds the selected multiplier as text such as "1.25". It starts at "1.0", so the 1.0x button
     * is highlighted on first display.
     */
    var speed = "1.0"
    val progressRunnable = PlaybackProgressUpdater(this, 25)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This nullable cast gives null when there is no host activity but throws
        // ClassCastException if the host is another activity type. It runs before onViewCreated,
        // which uses mainActivity for logging.
        mainActivity = getActivity() as MainActivity?
        return binding.root
    }

    /**
     * Releases the player and drops pending progress callbacks so none run after the fragment is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.let {
            it.release()
            handler.removeCallbacks(progressRunnable)
        }
    }

    /**
     * Playback is paused only if it is running; the play icon is restored so the button matches
     * the player state on return.
     */
    override fun onPause() {
        super.onPause()
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                binding.btnPlayPause.setImageResource(R.drawable.ic_play)
                handler.removeCallbacks(progressRunnable)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("audio_speed_fragment")
        // The second let is not a safe call, so it runs even when there are no arguments;
        // audioItem and audioPath then become null.
        arguments?.let {
            it.getParcelable<AudioModel>("audio_path")
        }.let {
            audioItem = it
            audioPath = audioItem?.file?.path
        }
        val sharedPref = getActivity()?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        val formatValue = sharedPref?.getString("formatValue", null)

        // With no stored format, the default "MP3" is lowercased to "mp3"; a stored value is
        // lowercased the same way.
        if (formatValue == null){
            audioFormat = "MP3"
            audioFormat = audioFormat?.lowercase()
            Log.d("TAG", "setDataAndViews: $audioFormat ")
        } else {
            audioFormat = formatValue
            audioFormat = audioFormat?.lowercase()
            Log.d("TAG", "setDataAndViews: $audioFormat ")
        }
        audioPath?.let { path ->
            val file = File(path)
            if (file.exists()) {
                audioUri = Uri.fromFile(file)
                // audioUri was assigned on the line above, so it is non-null here.
                val uri = audioUri!!
                try {
                    mediaPlayer?.release() // Release any existing instance
                    // setDataSource runs only when a context is attached; prepareAsync returns at
                    // once, and the prepared event goes to the listener.
                    mediaPlayer = MediaPlayer().apply {
                        context?.let {
                            setDataSource(it, uri) // Handles content:// & file://
                        }
                        prepareAsync()
                        setOnPreparedListener(PlayerPreparedListener(this@AudioSpeedFragment, uri, 4))
                    }
                } catch (e: Exception) {
                    // Any setup exception shows a toast and pops back if this screen is still
                    // current.
                    context?.let { ctx ->
                        AppUtils.showToast(ctx, getString(R.string.something_went_wrong))
                    }
                    try {
                        val navController = findNavController()
                        val currentDestination =
                            navController.currentDestination?.id // Get the current destination
                        if (currentDestination == R.id.audioSpeedFragment) { // Check if the user is still on this screen
                            navController.popBackStack()
                        }
                    } catch (e: Exception) {
                    }
                }

                if (audioUri != null) {

                    binding.apply {
                        titleText.text = audioItem?.title
                        metadataText.text = audioItem?.metadata

                    }
                }

            } else {
                context?.let { ctx ->
                    AppUtils.showToast(ctx, getString(R.string.file_does_not_exist))

                }
            }
        } ?: run {
            context?.let { ctx ->
                AppUtils.showToast(ctx, getString(R.string.kindly_select_an_audio_file_first))

            }
        }
        // The loading view is hidden whether or not the file loaded; Glide shows the default cover
        // when coverImage is null.
        binding.loadingView.visibility = View.GONE
        Glide.with(requireContext()).load(audioItem?.coverImage)
            .placeholder(R.drawable.default_audio_cover)
            .into(binding.coverImage)
        // Clips the cover to its view outline, for example a rounded background shape.
        binding.coverImage.clipToOutline = true
        // Cleared here, then filled again immediately when the stored speed matches a button
        // below.
        binding.estimatedDuration.text = ""


        binding.apply {
            // Check if speed is greater than -1
            if (speed.toFloat() > -1) {
                when (speed) {
                    "0.5" -> highlightSpeedButton(tv05x)
                    "0.75" -> highlightSpeedButton(tv075x)
                    "1.0" -> highlightSpeedButton(tv10x)
                    "1.25" -> highlightSpeedButton(tv125x)
                    "1.5" -> highlightSpeedButton(tv15x)
                    "2.0" -> highlightSpeedButton(tv20x)
                }
            }
            // Each control gets an action object holding this fragment and an index. Back is 1 and
            // Save is 2; the speed buttons run 0 to 5 from 0.5x to 2.0x, play/pause is 6, and the
            // waveform listener is 7.
            AppUtils.setClickListener(btnBack, SpeedFragmentAction(this@AudioSpeedFragment, 1))
            AppUtils.setClickListener(btnSave , SpeedFragmentAction(this@AudioSpeedFragment, 2))

            AppUtils.setClickListener(tv05x, SpeedClickAction(this@AudioSpeedFragment,this,0 ))

            AppUtils.setClickListener(tv075x , SpeedClickAction(this@AudioSpeedFragment,this,1 ))

            AppUtils.setClickListener(tv10x, SpeedClickAction(this@AudioSpeedFragment,this,2 ))

            AppUtils.setClickListener(tv125x , SpeedClickAction(this@AudioSpeedFragment,this,3 ))

            AppUtils.setClickListener(tv15x , SpeedClickAction(this@AudioSpeedFragment,this,4 ))

            AppUtils.setClickListener(tv20x , SpeedClickAction(this@AudioSpeedFragment,this,5 ))

            AppUtils.setClickListener(btnPlayPause , SpeedClickAction(this@AudioSpeedFragment,this,6 ))

            waveform.setOnProgressChanged(FragmentSliderListener(this@AudioSpeedFragment, 7))
        }
    }



    /**
     * The second removeCallbacks runs even when nothing is playing, so progress updates stop in
     * every case.
     */
    fun pausePlayback() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                binding.btnPlayPause.setImageResource(R.drawable.ic_play)
                handler.removeCallbacks(progressRunnable)
            }
        }
        handler.removeCallbacks(progressRunnable)
    }



    /**
     * Playback is paused first so a speed change never continues at the old rate. Every button is
     * reset to the white background and grey text before the chosen one is highlighted.
     */
    fun highlightSpeedButton(selectedTextView: TextView) {
        pausePlayback()
        try {
            val textViewsList = listOf(
                binding.tv05x,
                binding.tv10x,
                binding.tv15x,
                binding.tv20x,
                binding.tv075x,
                binding.tv125x,

            )
            for (textView in textViewsList) {
                context?.apply {
                    textView.setBackgroundResource(R.drawable.button_bg_white)
                    textView.setTextColor(getColor(this, R.color.textColorlightGrey))
                }
            }


            // The speed comes from the button label, so a label of "0.75x" yields "0.75". A label
            // that matches no case below leaves the estimate unchanged.
            speed = selectedTextView.text.toString().removeSuffix("x")
            Log.d("TAG", "onTextViewClick: $speed")

            // At 1.0 only the Save button's background switches to the disabled look; its click
            // listener is unchanged.
            if (speed == "1.0") {
                binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
            } else binding.btnSave.setBackgroundResource(R.drawable.button_bg)

            selectedTextView.setBackgroundResource(R.drawable.button_bg)
            context?.apply {
                selectedTextView.setTextColor(getColor(this, R.color.white))
            }
            // Each case divides the item's duration by the multiplier and truncates with toInt
            // before formatting. A duration of 90000 at 0.75 gives 120000.0, which becomes 120000;
            // at 2.0 it gives 45000. A null item or duration shows "null" in the text.
            when (speed) {
                "0.5" -> {
                    val result = audioItem?.duration?.div(0.5f)
                    val formattedAudioDurationResult: String? =
                        result?.let { AppUtils.formatDuration(it.toInt()) }
                    Log.d(
                        "AUDIO EDITOR TAG",
                        "onViewCreated: xxxx $result yyyyyy $formattedAudioDurationResult"
                    )
                    context?.apply {
                        binding.estimatedDuration.text =
                            "Estimated Duration will be $formattedAudioDurationResult after 0.5x Speed"

                    }
                }

                "0.75" -> {
                    val result = audioItem?.duration?.div(0.75f)
                    val formattedAudioDurationResult: String? =
                        result?.let { AppUtils.formatDuration(it.toInt()) }
                    context?.apply {
                        binding.estimatedDuration.text =
                            "Estimated Duration will be $formattedAudioDurationResult after 0.75x Speed"

                    }
                }

                "1.0" -> {
                    val result = audioItem?.duration?.div(1.0f)
                    val formattedAudioDurationResult: String? =
                        result?.let { AppUtils.formatDuration(it.toInt()) }
                    context?.apply {
                        binding.estimatedDuration.text =
                            "Estimated Duration will be $formattedAudioDurationResult after 1.0x Speed"

                    }
                }

                "1.25" -> {
                    val result = audioItem?.duration?.div(1.25f)
                    val formattedAudioDurationResult: String? =
                        result?.let { AppUtils.formatDuration(it.toInt()) }
                    context?.apply {
                        binding.estimatedDuration.text =
                            "Estimated Duration will be $formattedAudioDurationResult after 1.25x Speed"

                    }
                }

                "1.5" -> {
                    val result = audioItem?.duration?.div(1.5f)
                    val formattedAudioDurationResult: String? =
                        result?.let { AppUtils.formatDuration(it.toInt()) }
                    context?.apply {
                        binding.estimatedDuration.text =
                            "Estimated Duration will be $formattedAudioDurationResult after 1.5x Speed"

                    }
                }

                "2.0" -> {
                    val result = audioItem?.duration?.div(2.0f)
                    val formattedAudioDurationResult: String? =
                        result?.let { AppUtils.formatDuration(it.toInt()) }
                    context?.apply {
                        binding.estimatedDuration.text =
                            "Estimated Duration will be $formattedAudioDurationResult after 2.0x Speed"

                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    companion object {
        const val initialIndex = 0
    }

        /**
         * Replaces the current player with a new one for the item's file. When prepared, the new
         * player applies the given speed through PlaybackParams, seeks to initialIndex and stays
         * paused until started elsewhere. The parameter initialIndex shadows the companion
         * constant of the same name.
         */
        fun preparePlayer(speed: Float, initialIndex: Int) {
            val fragment = this
            fragment.mediaPlayer.release() // Release previous player
            val player = MediaPlayer()
            fragment.mediaPlayer = player

            player.setDataSource(fragment.audioItem?.file?.path)
            player.setOnPreparedListener { preparedPlayer ->
                preparedPlayer.setPlaybackParams(preparedPlayer.playbackParams.setSpeed(speed))
                preparedPlayer.seekTo(initialIndex) // Ensure correct seeking
                preparedPlayer.pause()
            }
            // Preparation is asynchronous, so mediaPlayer already points to the new player before
            // the speed and seek are applied.
            player.prepareAsync()
        }


}
