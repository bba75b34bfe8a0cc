/*
 * Drives a volume-boost screen for one audio file. onViewCreated reads an AudioModel from the
 * arguments, prepares a MediaPlayer on its path and loads the music stream volume into the volume
 * seek bar. It also wires the preset buttons, seek bars, waveform and the back, save and play
 * buttons to listener objects that call back into this fragment. Volume changes flow through
 * setVolumeLevel, updatePresetButtons and applyVolume, which set the system music stream, the
 * player volume, the seek bar, the label and the icon. Boost presets also raise the
 * LoudnessEnhancer gain, and volumeLevel records the chosen level. When a boost ends,
 * onBoostComplete or onBoostFailed updates the saving dialog, and on success the fragment moves to
 * the saved screen.
 */
package com.example.audioeditor.ui.fragments.home.volume_boost

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.Visualizer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity
import app.audio.model2.AudioModel
import app.velvara.AutoScrollTask
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import androidx.appcompat.app.AlertDialog
import app.runner.PlaybackProgressUpdater
import alvelio.BoostSeekListener
import app.databinding.SavingDialogBinding
import app.databinding.VolumeBoostBinding
import app.listen.FragmentSliderListener
import app.listeners.PreparedListener
import app.listeners.PlayerSeekBarListener as SeekListener
import tasks.VolumeChangeReceiver
import app.audio2.AppUtils
import java.io.File
import java.util.Locale
import app.callbacks.AudioGenerationListener
import navigation.NavigationHelper
import alvelio.RecordStartCallback
import alvelio.AlveLioActions
import alvelio.AlveLioTag

/**
 * Boost work done elsewhere reports back through onBoostComplete and onBoostFailed, whose outcome
 * is shown in progressBinding's views; onBoostComplete reads outputFile, so it must be set before
 * success is reported.
 */
class AlveLioFragment : Fragment(), AudioGenerationListener {

    var fileUri: Uri? = null
    /**
     * Starts as an unprepared player; onViewCreated releases it and replaces it with one prepared
     * on the file path, and onDestroyView releases it again.
     */
    var mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Bound to the main looper, so everything posted here, including runnable, runs on the UI
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val progressRunnable = PlaybackProgressUpdater(this, 29)

    /**
     * Inflated once per fragment instance on first use, so the binding outlives onDestroyView and
     * onCreateView returns the same root view if the view is recreated.
     */
    val binding by lazy { VolumeBoostBinding.inflate(layoutInflater) }
    var mainActivity: MainActivity? = null
    var audioFile: AudioModel?=null
    var filePath: String?=null
    lateinit var audioFormat: String
    var fileName: String = ""
    var outputFile: File ?=null

    /**
     * The setter gets its own JVM name because the default setVolumeLevel(int) would clash with
     * the setVolumeLevel(Int) function below, which is itself renamed setVolumeLevelPercent for
     * the JVM.
     */
    @set:JvmName("assignVolumeLevel")
    var volumeLevel: Int = 0

    /**
     * Not created in this class; every use goes through a safe call, so gain changes are skipped
     * while it is null. Target gains are in millibels, so 2500 means +25 dB.
     */
    var loudnessEnhancer: LoudnessEnhancer? = null

    /**
     * Once posted it reposts itself every 1000 ms; onPause and onDestroyView remove it.
     * mediaPlayer is non-null, so the let body always runs.
     */
    private val runnable: Runnable = Runnable {
        mediaPlayer?.let {
            handler.postDelayed(runnable, 1000)
        }
    }

    val progressBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }
    val optionsBinding by lazy { RenameDialogBinding.inflate(layoutInflater) }
    /**
     * Unlike the two bindings above this is a Lazy object, not a delegate, so callers reach the
     * binding through extraBinding.value.
     */
    val extraBinding = lazy { QuitDialogBinding.inflate(layoutInflater) }

    var renameDialog: AlertDialog? = null
    var volumeBar: View? = null
    var quitDialog: AlertDialog? = null
    var quitDialogView: View? = null
    var progressDialog: AlertDialog? = null
    var muteOption: View? = null
    var pendingText: String = ""

    companion object {
        /**
         * Public static slot assigned in onViewCreated to a callback built on the latest instance;
         * nothing here clears it when the view is destroyed.
         */
        var sharedCallback: AlveLioTag?=null
    }

    override fun onBoostComplete() {
        AppUtils.hideLoading()
        progressBinding.progressBar.progress=100
        progressBinding.savingText.text =getString(R.string.volume_boosted_successfully)

        // The no-argument Handler binds to the calling thread's looper, so this callback must
        // arrive on a thread that has one; the task runs one second later.
        Handler().postDelayed(AutoScrollTask(this,7), 1000)

        // Metadata is read only when an output file is set; otherwise METADATA is stored as null.
        val metaData = if (outputFile != null) AppUtils.readMetadata(outputFile!!) else null

        val bundle = Bundle()
        bundle.putString("AUDIO_FILEPATH", outputFile?.path)
        bundle.putString("METADATA", metaData)

        try {
            val navController = NavigationHelper.findNavController(this)
            // Navigates only while this screen is still the current destination, so a late or
            // repeated callback after the user has left does nothing. Popping this fragment
            // inclusively first keeps it out of the back stack behind the saved screen.
            if (navController.currentDestination?.id == R.id.alveLioFragment) {
                navController.popBackStack(R.id.alveLioFragment, true)
                navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
            }
        } catch (_: Exception) { }
    }

    /**
     * Same dialog handling as onBoostComplete, but the bar drops to 0, the failure text is shown
     * and the screen stays; errorMessage is not displayed.
     */
    override fun onBoostFailed(errorMessage: String) {
        AppUtils.hideLoading()
        progressBinding.progressBar.progress=0
        progressBinding.savingText.text=getString(R.string.volume_boosting_failed)

        Handler().postDelayed(AutoScrollTask(this,7), 1000)
    }
    // Map 0-100% to Android stream volume range
    private fun volumeToStreamValue(percent: Int): Int {
        // Rounds to the nearest step: with a range of 0 to 15, 30% gives (30 × 15 + 50) / 100 = 5,
        // while 0 and 100 map straight to the ends. Without a context the range falls back to
        // 0..25, and any exception yields 5.
        return try {
            val minimumVolume = context?.let { AppUtils.minVolume(it) } ?: 0
            val maximumVolume = context?.let { AppUtils.maxVolume(it) } ?: 25

            when (percent) {
                0 -> minimumVolume
                100 -> maximumVolume
                else -> {
                    val range = maximumVolume - minimumVolume
                    val scaled = ((percent - 0) * range + 50) / 100
                    minimumVolume + scaled
                }
            }
        } catch (ex: Exception) {
            AppUtils.log(ex)
            5
        }

    }
    // Convert stream value to percentage for display
    fun streamValueToPercent(streamValue: Int): Int {

        // Inverse of volumeToStreamValue with truncating division: with range 0..15, stream value
        // 5 gives 500 / 15 = 33. The 0 and 100 cases test the raw stream value. A zero range
        // throws ArithmeticException, which the catch turns into 50.
        try {
            AppUtils.log("testing tag value = $streamValue")
            val minimumVolume = context?.let { AppUtils.minVolume(it) } ?: 0
            val maximumVolume = context?.let { AppUtils.maxVolume(it) } ?: 25
            return when (streamValue) {
                100 ->100
                0->0
                else -> {
                    val range = maximumVolume - minimumVolume

                    (((streamValue - minimumVolume) * 100) / range)
                }
            }
        }
        catch (ex:Exception)
        {
            AppUtils.log(ex)
            return 50
        }

    }
    fun updatePresetButtons(activeBtn: TextView?) {
        // All eight preset buttons are reset first so at most one stays highlighted; with no
        // context the reset is skipped entirely.
        val allButtons = listOf(
            binding.tvMute,
            binding.tv30,
            binding.tv60,
            binding.tv100,
            binding.tv125,
            binding.tv150,
            binding.tv175,
            binding.tvMax
        )

        allButtons.forEach {

            context?.let { ctx ->
                it.setBackgroundResource(R.drawable.button_bg_white)
                it.setTextColor(ContextCompat.getColor(ctx, R.color.textColorDarkGrey))
            }


        }
        // Passing null only clears the highlight. Matching is on the visible text, so mute and max
        // follow the localized strings while the others must read exactly like "30%".
        activeBtn?.let {
            when {
                it.text == getString(R.string.mute) -> {
                    // Presets up to 100% zero the enhancer gain and scale the player's own volume;
                    // applyVolume then sets the stream volume and syncs the seek bar and label.
                    volumeLevel = 0

                    loudnessEnhancer?.let { le ->
                        le.setTargetGain(0)
                    }

                    mediaPlayer?.setVolume(0f, 0f)
                    applyVolume(0)
                    binding.boostBar.progress=0
                }

                it.text == "30%" -> {
                    volumeLevel = 30

                    loudnessEnhancer?.let { le ->
                        le.setTargetGain(0)
                    }

                    mediaPlayer?.setVolume(0.3f, 0.3f)
                    applyVolume(30)
                    binding.boostBar.progress=0
                }

                it.text == "60%" -> {
                    AppUtils.log("testing tag 60%")
                    volumeLevel = 60

                    loudnessEnhancer?.let { le ->
                        le.setTargetGain(0)
                    }

                    mediaPlayer?.setVolume(0.6f, 0.6f)
                    applyVolume(60)
                    binding.boostBar.progress=0
                }

                it.text == "100%" -> {
                    AppUtils.log("testing tag 100%")
                    volumeLevel = 100


                    loudnessEnhancer?.let { le ->
                        le.setTargetGain(0)
                    }

                    mediaPlayer?.setVolume(1f, 1f)
                    applyVolume(100)
                    binding.boostBar.progress=0
                }

                it.text == "125%" -> {
                    // Boost presets set the stream to 25, then applyVolume(100) writes the maximum
                    // from volumeToStreamValue over it. Extra loudness comes from the enhancer
                    // gain, 2500 mB for 125% up to 10000 mB for max, and boostBar shows 4, 9, 14
                    // or 19.
                    volumeLevel = 125
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 25, 0)

                    loudnessEnhancer?.let { le ->
                        le.setTargetGain(2500)
                    }
                    applyVolume(100)
                    binding.boostBar.progress=4
                }

                it.text == "150%" -> {
                    volumeLevel = 150
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 25, 0)

                    loudnessEnhancer?.let { le ->
                        le.setTargetGain(5000)
                    }
                    applyVolume(100)
                    binding.boostBar.progress=9
                }

                it.text == "175%" -> {
                    volumeLevel = 175
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 25, 0)

                    loudnessEnhancer?.let { le ->
                        le.setTargetGain(7500)
                    }
                    applyVolume(100)
                    binding.boostBar.progress=14
                }

                it.text == getString(R.string.max) -> {
                    volumeLevel = 200
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 25, 0)

                    loudnessEnhancer?.let { le ->
                        le.setTargetGain(10000)
                    }
                    applyVolume(100)
                    binding.boostBar.progress=19
                }
            }

            // Any non-null button is highlighted, even if its text matched no branch.
            it.setBackgroundResource(R.drawable.button_bg)
            context?.let { ctx ->
                it.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            }

        }
    }
    /**
     * Released and cleared in onDestroyView; not created in this class.
     */
    var visualizer: Visualizer? = null
    /**
     * onDestroyView unregisters it, so onViewCreated must have assigned it first.
     */
    private lateinit var volumeChangeReceiver: VolumeChangeReceiver

    /**
     * Assigned in onViewCreated; every volume method below uses it, so none may run before then.
     */
    private lateinit var audioManager: AudioManager
    /**
     * Takes a volume percentage such as the seek bar value. 0 and 30 go through the presets; 60
     * and 100 highlight their preset only when volumeLevel already holds that value, and otherwise
     * only the final reset runs. Any other value clears the highlight and applies the percent to
     * the stream, the player (70 becomes 0.7f), the label and the icon.
     */
    @JvmName("setVolumeLevelPercent")
    fun setVolumeLevel(percentLevel: Int) {
        with(binding) {

            // Check if the current percentage matches any preset value
            when (percentLevel) {
                0 -> updatePresetButtons(tvMute)
                30 -> updatePresetButtons(tv30)
                60 -> {
                    AppUtils.log("testing tag seekbar progress 60")
                    if(volumeLevel==60)
                    {
                        updatePresetButtons(tv60)
                    }
                }
                100 -> {
                    AppUtils.log("testing tag seekbar progress 100")
                    if(volumeLevel==100)
                    {
                        updatePresetButtons(tv100)
                    }


                }
                else -> {
                    updatePresetButtons(null)
                    volumeLevel = percentLevel
                    // Convert percentage to stream value for Android

                    val streamVolume = volumeToStreamValue(percentLevel)

                    // Set the system volume
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0)

                    // Apply volume to MediaPlayer if one exists
                    mediaPlayer?.let {
                        val volumeValue = percentLevel / 100f
                        it.setVolume(volumeValue, volumeValue)
                    }

                    // Update percentage label
                    binding.volumeText.text = "$percentLevel%"

                    // Update volume icon based on level
                    if (percentLevel > 0) {
                        binding.volumeIcon.setImageResource(R.drawable.ic_vol)
                    } else {
                        binding.volumeIcon.setImageResource(R.drawable.ic_no_vol)
                    }
                }
            }

            // Reset progress bar to 0 when applying manual or preset values

            binding.boostBar.progress = 0
            // Runs after every branch, so each call here drops any active boost gain, even one set
            // by a preset earlier in this call.
            loudnessEnhancer?.setTargetGain(0)
        }
    }

    /**
     * Syncs the system stream, seek bar, label and icon for a percent without touching the
     * player's own volume or the enhancer.
     */
    private fun applyVolume(percentLevel: Int) {
        // Convert percentage to stream volume value
        val streamVolume = volumeToStreamValue(percentLevel)

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0)

        // Setting progress from code still reaches the seek bar's change listener, with fromUser
        // false.
        binding.volumeSeekBar.progress = percentLevel

        binding.volumeText.text = "$percentLevel%"

        if (percentLevel > 0) {  // If volume is 0, show muted icon
            binding.volumeIcon.setImageResource(R.drawable.ic_vol)  // Set volume on icon
        } else {
            binding.volumeIcon.setImageResource(R.drawable.ic_no_vol)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A host of another activity type makes this cast throw; a detached fragment yields null,
        // and later mainActivity calls are then skipped.
        mainActivity = activity as MainActivity?
        return binding.root
    }

    override fun onDestroyView() {
        // The visualizer and player go with the view; the player field keeps the released instance
        // until onViewCreated replaces it.
        visualizer?.enabled = false
        visualizer?.release()
        visualizer = null
        // Pairs with the registration on the activity in onViewCreated.
        activity?.unregisterReceiver(volumeChangeReceiver)
        mediaPlayer?.apply {
            release()
            handler.removeCallbacks(runnable)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Playback pauses and the play icon resets whenever the fragment leaves the foreground;
        // nothing here resumes it.
        mediaPlayer?.apply {
            pause()
            binding.playButton.setImageResource(R.drawable.ic_play)
            handler.removeCallbacks(runnable)
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("volume_boost_fragment")
        binding.boostBar.progress = 0





        // Both callbacks are built before any volume work, so volume broadcasts from this point
        // reach this instance.
        sharedCallback=AlveLioTag(this,0)
        volumeChangeReceiver = VolumeChangeReceiver(AlveLioTag(this,1))

        val filter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
        activity?.registerReceiver(volumeChangeReceiver, filter)
        // Needs an attached context; a null result fails the cast.
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager


        val currentStreamVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val label=streamValueToPercent(currentStreamVolume)
        binding.volumeSeekBar.progress = label


        // volumeLevel is set to the label first so the 60 and 100 cases of setVolumeLevel find a
        // match and highlight their preset on start.
        volumeLevel = label
        setVolumeLevel(label)


        // The AudioModel arrives under the "audio_path" key, and its data field is used as a file
        // path.
        audioFile = arguments?.getParcelable("audio_path")
        filePath=audioFile?.data

        // Load audio format from preferences.
        val savedFormat = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
            ?.getString("formatValue", null)
        // The output format defaults to mp3 and is always stored lowercase.
        if (savedFormat == null) {
            audioFormat = "MP3"
            audioFormat = "MP3".lowercase(Locale.ROOT)
            Log.d("TAG", "setDataAndViews: $audioFormat ")
        }
        else {
            audioFormat = savedFormat
            audioFormat = savedFormat.lowercase(Locale.ROOT)
            Log.d("TAG", "setDataAndViews: $audioFormat ")
        }

        filePath?.let { path ->
            val file = File(path)
            if(file.exists())
            {
                // fileUri is set only for an existing file, and it gates the title and metadata
                // below.
                fileUri = Uri.fromFile(file)

                mediaPlayer?.let {
                    it.release()
                }
                // The old player is released and replaced so each view works on a fresh instance.
                mediaPlayer = MediaPlayer()

                // Set up your media player (usually async prepare)

                try {
                    val dataSource = filePath

                    mediaPlayer!!.apply {
                        // Without a context no source is set, so prepareAsync throws
                        // IllegalStateException and the catch below runs.
                        if (dataSource != null && context != null) {
                            setDataSource(dataSource)
                        }
                        // Preparation is asynchronous and the prepared callback arrives as a later
                        // looper message, so registering the listener right after prepareAsync
                        // still catches it.
                        prepareAsync()
                        setOnPreparedListener(PreparedListener(this@AlveLioFragment,dataSource,null,12))

                    }
                } catch (e: Exception) {
                    // Handle any other exceptions like IOException, SecurityException, etc.
                    context?.let {
                        AppUtils.showToast(it,getString(R.string.something_went_wrong))}
                    // Leaves only if this screen is still the current destination; navigation
                    // failures are ignored.
                    try {
                        val navController = NavigationHelper.findNavController(this@AlveLioFragment)

                        val currentDestination = navController.currentDestination

                        if (currentDestination?.id == R.id.alveLioFragment) {
                            // Navigate back if the current destination is this screen
                            navController.popBackStack()
                        }
                    } catch (_: Exception) {
                        // Handle exceptions silently
                    }
                }

                if (fileUri != null) {
                    with(binding) {
                        titleText.text = audioFile?.title
                        metadataText.text = audioFile?.metadata
                    }
                }
            }
            else
            {
                // A missing file only shows a toast; the screen stays open without a prepared
                // player.
                context?.let {
                    AppUtils.showToast(it,getString(R.string.file_does_not_exist))}
            }

        }?:run {

            // With no path in the arguments the screen also stays, showing only this toast.
            context?.let {
                AppUtils.showToast(it,getString(R.string.kindly_select_an_audio_file_first))}
        }
        // Load image
        Glide.with(requireContext()).load(audioFile?.coverImage)
            .placeholder(R.drawable.default_audio_cover)
            .into(binding.coverImage).also {
                // Clipping to the outline makes the cover follow the view's background shape.
                binding.coverImage.clipToOutline = true
            }

        with(binding) {
            // Each listener object receives this fragment and an index; the preset buttons share
            // RecordStartCallback with indices 1 to 7 for mute through 175% and 0 for max.
            AppUtils.setSafeClickListener(btnBack,AlveLioActions(this@AlveLioFragment,2))
            AppUtils.setSafeClickListener(btnSave,AlveLioActions(this@AlveLioFragment,3))
            AppUtils.setSafeClickListener(tvMute,RecordStartCallback(this@AlveLioFragment,binding,1))
            AppUtils.setSafeClickListener(tv30,RecordStartCallback(this@AlveLioFragment,binding,2))
            AppUtils.setSafeClickListener(tv60,RecordStartCallback(this@AlveLioFragment,binding,3))
            AppUtils.setSafeClickListener(tv100,RecordStartCallback(this@AlveLioFragment,binding,4))
            AppUtils.setSafeClickListener(tv125,RecordStartCallback(this@AlveLioFragment,binding,5))
            AppUtils.setSafeClickListener(tv150,RecordStartCallback(this@AlveLioFragment,binding,6))
            AppUtils.setSafeClickListener(tv175,RecordStartCallback(this@AlveLioFragment,binding,7))
            AppUtils.setSafeClickListener(tvMax,RecordStartCallback(this@AlveLioFragment,binding,0))
            AppUtils.setSafeClickListener(playButton, AlveLioActions(this@AlveLioFragment,1))
            waveform.setOnProgressChanged(FragmentSliderListener(this@AlveLioFragment,10) )

            // The boost bar and the volume seek bar get separate listener types, so boost and
            // plain volume are driven through different paths.
            boostBar.setOnSeekBarChangeListener(BoostSeekListener(this@AlveLioFragment))
            // Change event listener for SeekBar (to control volume)
            volumeSeekBar.setOnSeekBarChangeListener(SeekListener(this@AlveLioFragment, 1))
        }
    }

}
