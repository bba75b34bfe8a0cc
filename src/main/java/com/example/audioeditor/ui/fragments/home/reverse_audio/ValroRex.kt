/*
 * Plays an audio file picked on an earlier screen, reverses it with ffmpeg's areverse filter, then
 * plays the reversed copy and moves on to the saved screen. onCreateView reads the output format
 * from shared preferences and the AudioModel argument, then prepares the first MediaPlayer on the
 * original file. Tapping cardValroRex runs reverseAudio, whose listener callbacks set isDone, swap
 * the visible layouts and prepare the second player on the output file. Each of the two Handlers
 * reposts a Runnable every 100 ms to move one seek bar; onPause and onDestroy remove those
 * callbacks, and onDestroy also releases both players. isDone decides whether a back press asks
 * first and whether the save button navigates.
 */
package com.example.audioeditor.ui.fragments.home.reverse_audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity

import app.databinding.ProgressDialogBinding
import app.databinding.QuitDialogBinding
import app.databinding.ReverseAudioBinding
import app.databinding.ValroRexBinding
import app.valrorex.ProgressUpdater
import app.databinding.SavingDialogBinding

import app.audio2.AppUtils.createOutputFile
import app.audio2.AppUtils.executeCommand
import app.audio2.AppUtils.formatDuration
import app.audio2.AppUtils.getBitrate
import app.audio2.AppUtils.hideLoading
import app.audio2.AppUtils.navOptions
import app.audio2.AppUtils.readMetadata
import app.audio2.AppUtils.updateSavingDialog
import app.audio2.setOnClick
import app.audio2.setOnProgressChanged
import app.audio2.showToast

import app.callbacks.AudioGenerationListener
import app.audio.model2.AudioModel

import java.io.File

/**
 * Implements AudioGenerationListener so it can pass itself to executeCommand and receive the
 * ffmpeg result.
 */
class ValroRex : Fragment(), AudioGenerationListener {

    companion object {
        const val INITIAL_VALUE = 0

    }

    /**
     * Path of the source audio, taken from AudioModel.data; while it is null, reverseAudio does
     * nothing.
     */
    var filePath: String? = null
    private var audioModel: AudioModel? = null
    private var fileUri: Uri? = null
    /**
     * mediaPlayer plays the original file and mediaPlayer2 the reversed output; loadPlayer
     * releases the previous instance before it creates a new one.
     */
    lateinit var mediaPlayer: MediaPlayer
    lateinit var mediaPlayer2: MediaPlayer
    /**
     * Saving dialog, created either by reverseAudio or by the save button; onDestroy dismisses it
     * only when it was initialized and is still showing.
     */
    private lateinit var alertDialog: AlertDialog
    private var extension: String? = null
    /**
     * Set to true only in onGenerationSuccess. It stops a second reverse run, enables the save
     * button and makes back presses ask for confirmation.
     */
    private var isDone: Boolean = false
    var mainActivity: MainActivity? = null

    /**
     * Lazy per fragment instance, so every onCreateView call returns this same root view.
     */
    private val mainBinding by lazy { ReverseAudioBinding.inflate(layoutInflater) }

    /**
     * Starts as a bare name; reverseAudio replaces it with the full path of the created output
     * file, which navigateToSaved and the save button send as AUDIO_FILEPATH.
     */
    private var outputName = "reverse_audio"

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the updaters touch the seek bars on that thread.
     */
    private val primaryHandler = Handler()
    private val secondaryHandler = Handler()


    /**
     * One view is shared by every saving dialog, so reverseAudio and the save button detach it
     * from its old parent before setView; Android throws IllegalStateException when a view that
     * already has a parent is added again.
     */
    private val savingBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }




    /**
     * Copies the player position into seekBar and reposts itself after 100 ms. It stops when
     * removeCallbacks runs (pause, completion, onPause, onDestroy) or when the player is not
     * initialized.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            if (this@ValroRex::mediaPlayer.isInitialized) {
                mainBinding.seekBar.progress = mediaPlayer.currentPosition
                primaryHandler.postDelayed(this, 100)
            }
        }
    }

    /**
     * Same loop for seekBar2 and mediaPlayer2, on the second Handler so each loop can be stopped
     * on its own.
     */
    private val progressUpdaterSecond =  object : Runnable {
        override fun run() {
            if (this@ValroRex::mediaPlayer2.isInitialized) {
                mainBinding.seekBar2.progress = mediaPlayer2.currentPosition
                secondaryHandler.postDelayed(this, 100)
            }
        }
    }





//    FFMPEG SECTION

    override fun onGenerationSuccess() {
        hideLoading()
        // getString and navigation need an attached fragment, so a result that arrives after
        // detaching only hides the loading state.
        if (!isAdded) return
        isDone = true
        mainBinding.saveBtn.setBackgroundResource(R.drawable.button_bg)
        savingBinding.progressBar.progress = 100
        savingBinding.savingText.text = getString(R.string.reversing_done)
        // The one-second delay keeps the "done" text visible; navigateToSaved checks the current
        // destination, so it does nothing if the user has already left.
        Handler().postDelayed({ navigateToSaved() }, 1000)
        mainBinding.cardValroRex.visibility = View.GONE
        mainBinding.reversedPlayerLayout.visibility = View.VISIBLE
        mainBinding.reversedCoverLayout.visibility = View.VISIBLE
        // fileUri is set only when the source file existed. Because outName is non-null here, the
        // second player reads the output path and ignores the uri.
        fileUri?.let { loadPlayer(it, outputName, "rev") }
    }

    override fun onGenerationFailed(errorMessage: String) {
        hideLoading()
        if (!isAdded) return
        savingBinding.progressBar.progress = 0
        savingBinding.savingText.text = getString(R.string.reversing_failed)
        // The fragment may detach during the one-second wait, so isAdded is checked again before
        // showError.
        Handler().postDelayed({
            if (isAdded) {
                showError()
            }
        }, 1000)
    }


    // Runs ffmpeg's areverse into a new file (outputName); its result comes back through
    // onGenerationSuccess / onGenerationFailed while the saving dialog shows the progress.
    private fun reverseAudio() {
        // Needs a source path, and runs once: after a success, isDone blocks any further runs.
        if (filePath == null || isDone) return
        (savingBinding.root.parent as? ViewGroup)?.removeView(savingBinding.root)
        alertDialog = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogStyle).setView(savingBinding.root).create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
        updateSavingDialog(savingBinding, getString(R.string.reversing))
        // The output file gets the lower-cased extension from onCreateView, e.g. "mp3".
        outputName = createOutputFile(requireContext(), "reversed_audio", extension, true).path
        // Falls back to 128k when the fragment has no activity.
        val bitrate = activity?.let { getBitrate(it) } ?: "128k"
        // -y overwrites an existing output. The codec element is "-c:a aac -strict experimental
        // -vn" for m4a and an empty string otherwise, passed as a single array element.
        executeCommand(arrayOf("-y", "-i", "\"$filePath\"", "-af", "areverse", "-b:a", bitrate, getAudioCodecOptions(), "\"$outputName\""), this)
    }

//    LOAD MEDIA PLAYERS DATA
    @Suppress("DEPRECATION")
    fun loadPlayer(uri: Uri?, outName: String?, isReversed: String?){
        // A null isReversed selects the original player, which is loaded from uri through the
        // context. Any non-null value selects the second player.
        if(isReversed==null){
            if (this::mediaPlayer.isInitialized) mediaPlayer.release()
            mediaPlayer = MediaPlayer()
            try {
                // If context is null, no data source is set, so prepareAsync throws
                // IllegalStateException; the catch then calls showError.
                context?.let { mediaPlayer.setDataSource(it, uri) }
                mediaPlayer.prepareAsync()
                mediaPlayer.setOnPreparedListener {
                    // The seek bar max is the duration in milliseconds, so its progress maps
                    // straight to a playback position for seekTo.
                    mainBinding.seekBar.max = mediaPlayer.duration
                    mainBinding.textViewDuration1.text = formatDuration(mediaPlayer.duration.toLong())
                    mainBinding.textViewcurrent.text = resources.getString(R.string.default_time)

                    // Reset the play button and progress when playback completes
                    mediaPlayer.setOnCompletionListener {
                        mainBinding.audioPlayBtn.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.audio_play_btn) })
                        primaryHandler.removeCallbacks(progressUpdater)
                        mainBinding.seekBar.progress = 0
                        mainBinding.textViewcurrent.text = resources.getString(R.string.default_time)
                    }
                }
            }catch (e: Exception){
                showError()
            }

        }
        else{
            if (this::mediaPlayer2.isInitialized) mediaPlayer2.release()
            mediaPlayer2 = MediaPlayer()
            try {
                // A non-null outName is used as a file path and takes precedence over uri.
                if (outName!=null) mediaPlayer2.setDataSource(outName)
                else context?.let { mediaPlayer2.setDataSource(it, uri) }
                mediaPlayer2.prepareAsync()
                mediaPlayer2.setOnPreparedListener {
                    mainBinding.seekBar2.max = mediaPlayer2.duration
                    mainBinding.textViewDuration.text = formatDuration(mediaPlayer2.duration.toLong())
                    mainBinding.originalcurrent.text =getString(R.string.default_time)

                    // Reset the play button and progress when playback completes
                    mediaPlayer2.setOnCompletionListener {
                        mainBinding.audioPlayBtn2.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, R.drawable.audio_play_btn) })
                        secondaryHandler.removeCallbacks(progressUpdaterSecond)
                        mainBinding.seekBar2.progress = 0
                        mainBinding.originalcurrent.text = resources.getString(R.string.default_time)

                    }
                }
            }catch (e: Exception){
                showError()
            }
        }



    }

    // FFmpeg codec options for the selected output format
    fun getAudioCodecOptions(): String {
        println("extension $extension")
        // The extension is compared lower-cased, so "M4A" selects the aac options, while "mp3"
        // returns "" and leaves the codec choice to ffmpeg.
        return if (extension?.lowercase() == "m4a") "-c:a aac -strict experimental -vn" else ""
    }

    @SuppressLint("SetTextI18n", "CutPasteId")
    private fun showConfirmDialog(){
        // Inflated when first used just below, with a new binding for each call, so its root has
        // no parent when passed to setView.
        val confirmDialog by lazy { QuitDialogBinding.inflate(layoutInflater) }
        val confirmDialogBuilder = context?.let { AlertDialog.Builder(it,R.style.CustomAlertDialogStyle)
            .setView(confirmDialog.root)
        }?.create()

        confirmDialog.tvNo.setOnClick {
            confirmDialogBuilder?.dismiss()
        }

        confirmDialog.tvYes.setOnClick {
            confirmDialogBuilder?.dismiss()
            view?.findNavController()?.apply {
                // Pops only while this screen is on top, so a late or repeated tap does not pop
                // another screen; the false argument keeps the home screen on the stack.
                if (currentBackStackEntry?.destination?.id == R.id.valroRex) {
                    popBackStack(R.id.homeScreenFragment, false)
                }
            }

        }



        confirmDialogBuilder?.setOnDismissListener {
            if (confirmDialogBuilder != null) {
                confirmDialogBuilder.dismiss()
            }

        }
        confirmDialogBuilder?.show()
    }


    /**
     * Shows a toast and returns to home. findNavController throws when no NavController can be
     * found, and that exception is swallowed here.
     */
    fun showError(){
        context?.showToast(getString(R.string.something_went_wrong))

        try {
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.valroRex)
                navController.popBackStack(R.id.homeScreenFragment, false)
        } catch (_: Exception) {
        }

    }

    /**
     * The bundle carries the output path plus the metadata read from the output file.
     */
    fun navigateToSaved(){
        val bundle = Bundle()
        bundle.putString("AUDIO_FILEPATH", outputName)
        val metadata = readMetadata(File(outputName))
        bundle.putString("METADATA", metadata)

        try {
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.valroRex) {
                // Removing this screen first means going back from the saved screen skips the
                // reverse screen.
                navController.popBackStack(R.id.valroRex, true)   // remove this screen from the back stack
                navController.navigate(R.id.savedScreenFragment, bundle,navOptions)
            }
        } catch (_: Exception) {
        }

    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mainActivity = activity as MainActivity?
        extension = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.getString("formatValue", null)

        // Defaults to mp3 when the preference is missing, and is lower-cased in both cases so the
        // m4a comparison in getAudioCodecOptions matches.
        extension = if (extension == null) {
            "MP3".lowercase()
        } else {
            extension!!.lowercase()
        }
        Log.d("TAG", "setDataAndViews: $extension ")

        //Retriving Arguments
        if (arguments?.getParcelable<AudioModel>("audio_path")!=null) {
            // The "audio_path" argument holds the whole AudioModel parcel, not only a path.
            audioModel = arguments?.getParcelable("audio_path")
            filePath = audioModel?.data
            mainBinding.tvAudioTitle.text = audioModel?.title
            mainBinding.tvAudioDetails.text = audioModel?.metadata

            //Loading Glide
            Glide.with(requireContext())
                .load(audioModel?.coverImage)
                .placeholder(R.drawable.default_audio_cover)
                .into(mainBinding.audioCover)

            Glide.with(requireContext())
                .load(audioModel?.coverImage)
                .placeholder(R.drawable.default_audio_cover)
                .into(mainBinding.reversedCover)

        } else {
            Log.d("Vlm", "Nothing Received from audio selection")
        }


        // The original player is prepared only when the file exists on disk; otherwise only a
        // toast is shown.
        if (filePath != null) {
            val file = File(filePath!!)
            if (file.exists()) {
                fileUri = Uri.fromFile(file)
                loadPlayer(fileUri!!,null,null)

            } else {
                context?.showToast(getString(R.string.file_does_not_exist))
            }
        } else {
            context?.showToast(getString(R.string.kindly_select_an_audio_file_first))
        }

        // Registered with viewLifecycleOwner, so the dispatcher drops the callback when this view
        // is destroyed.
        val callback = object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if (isAdded){
                    // After reversing, leaving asks for confirmation first; before that, it
                    // returns to home at once.
                    if(isDone){
                        showConfirmDialog()
                    }
                    else{
                        view?.findNavController()?.apply {
                            if (currentBackStackEntry?.destination?.id == R.id.valroRex) {
                                popBackStack(R.id.homeScreenFragment, false)
                            }
                        }
                    }
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
        return mainBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the fragment's window.
        if (this::alertDialog.isInitialized && alertDialog.isShowing) alertDialog.dismiss()
        if (this::mediaPlayer.isInitialized){
            mediaPlayer.release()
            primaryHandler.removeCallbacks(progressUpdater)
        }
        if (this::mediaPlayer2.isInitialized){
            mediaPlayer2.release()
            secondaryHandler.removeCallbacks(progressUpdaterSecond)
        }


    }

    /**
     * removeCallbacks also runs outside each if, so an updater stops even when its player was not
     * playing at that moment.
     */
    override fun onPause() {
        super.onPause()
        if (this::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            mainBinding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
            primaryHandler.removeCallbacks(progressUpdater)
        }
        primaryHandler.removeCallbacks(progressUpdater)

        if (this::mediaPlayer2.isInitialized && mediaPlayer2.isPlaying) {
            mediaPlayer2.pause()
            mainBinding.audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
            secondaryHandler.removeCallbacks(progressUpdaterSecond)
        }
        secondaryHandler.removeCallbacks(progressUpdaterSecond)
        
    }

    override fun onResume() {
        super.onResume()

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.logScreenView("reverse_audio_fragment")
        mainActivity?.logAnalyticsEvent("reverse_audio_feature_loading")

        mainBinding.audioPlayBtn.setOnClick {
            try {
                // If mediaPlayer was never initialized, the access throws, and the catch shows a
                // toast.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    mainBinding.audioPlayBtn.setImageDrawable(view.context?.getDrawable(R.drawable.audio_play_btn))
                    primaryHandler.removeCallbacks(progressUpdater)
                } else {
                    mediaPlayer.start()
                    mainBinding.audioPlayBtn.setImageDrawable(view.context?.getDrawable(R.drawable.pause_btn))
                    primaryHandler.post(progressUpdater)
                }
            }catch (_: Exception){
                context?.showToast(getString(R.string.something_went_wrong))
            }
        }

        mainBinding.seekBar.setOnProgressChanged {
            if (this@ValroRex::mediaPlayer.isInitialized) {
                // Only a user drag seeks; progress set by the updater just refreshes the time
                // label.
                if (mainBinding.seekBar.isPressed) mediaPlayer.seekTo(mainBinding.seekBar.progress)
                mainBinding.textViewcurrent.text = formatDuration(mediaPlayer.currentPosition.toLong())
            }

        }

        mainBinding.audioPlayBtn2.setOnClick {
            try {
                if (mediaPlayer2.isPlaying) {
                    mediaPlayer2.pause()
                    mainBinding.audioPlayBtn2.setImageDrawable(view.context?.getDrawable(R.drawable.audio_play_btn))
                    secondaryHandler.removeCallbacks(progressUpdaterSecond)
                } else {
                    mediaPlayer2.start()
                    mainBinding.audioPlayBtn2.setImageDrawable(view.context?.getDrawable(R.drawable.pause_btn))
                    secondaryHandler.post(progressUpdaterSecond)
                }
            }catch (_: Exception){
                context?.showToast(getString(R.string.something_went_wrong))
            }
        }

        mainBinding.seekBar2.setOnProgressChanged {
            if (mainBinding.seekBar2.isPressed) mediaPlayer2.seekTo(mainBinding.seekBar2.progress)
            mainBinding.originalcurrent.text = formatDuration(mediaPlayer2.currentPosition.toLong())

        }

        mainBinding.saveBtn.setOnClick {
            // Saving is possible only after a successful reverse; before that, a hint toast is
            // shown.
            if (isDone) {

                val builder = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogStyle)
                (savingBinding.root.parent as? ViewGroup)?.removeView(savingBinding.root)
                builder.setView(savingBinding.root)
                alertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
                savingBinding.progressBar.progress = 0
                savingBinding.savingText.visibility = View.VISIBLE

                // After 100 ms, the finally block dismisses the dialog even if navigation throws.
                Handler().postDelayed({
                    try {
                        findNavController().run {
                            currentDestination?.id?.let { id ->
                                if (id == R.id.valroRex) {
                                    // Unlike navigateToSaved, this bundle carries only the path,
                                    // with no METADATA.
                                    popBackStack(R.id.valroRex, true)
                                    navigate(
                                        R.id.savedScreenFragment,
                                        Bundle().apply { putString("AUDIO_FILEPATH", outputName) },
                                        navOptions
                                    )
                                }
                            }
                        }
                    } finally {
                        if (alertDialog.isShowing) {
                            alertDialog.dismiss()
                        }
                    }
                }, 100)
            } else {
                context?.showToast(getString(R.string.click_reverse_button))
            }
        }


        mainBinding.imageView8.setOnClick {
            showConfirmDialog()
        }

        mainBinding.cardValroRex.setOnClick {
            reverseAudio()
        }

    }

    // Members that the reverse screen's helpers (app.valrorex) call
    /** Views of another build of this screen (layout valro_rex); this screen shows mainBinding. */
    val binding by lazy { ValroRexBinding.inflate(layoutInflater) }
    /**
     * Two names each point to the same two Handlers, so removing callbacks through either name
     * affects the same queue.
     */
    val handler: Handler get() = primaryHandler
    val handler2: Handler get() = secondaryHandler
    val mediaPlayerHandler: Handler get() = primaryHandler
    val mediaPlayer2Handler: Handler get() = secondaryHandler
    /**
     * Lazy, so each Runnable is created once and the same instance is used for both posting and
     * removing.
     */
    val progressRunnable: Runnable by lazy { ProgressUpdater(this, 0) }
    val secondProgressRunnable: Runnable by lazy { ProgressUpdater(this, 1) }
    var dialog: AlertDialog? = null
    val dialogBinding by lazy { QuitDialogBinding.inflate(layoutInflater) }
    var progressDialog: AlertDialog? = null
    val progressDialogBinding by lazy { ProgressDialogBinding.inflate(layoutInflater) }
    /** The part a renamed file keeps after its new name and a dot. */
    var fileName: String = ""
    var outputPath: String? = null
    /**
     * Read-only views of the private state for the helpers listed above.
     */
    val isReversed: Boolean get() = isDone
    val audioUri: Uri? get() = fileUri
    val audioExtension: String? get() = extension
    val outputFormatArg: String get() = getAudioCodecOptions()

    /** Loads the original player again from filePath (after the file was renamed). */
    fun refreshAudio() {
        filePath?.let { loadPlayer(Uri.fromFile(File(it)), null, null) }
    }

    /** Leaving asks first, as the back press does. */
    fun exitScreen() = showConfirmDialog()
}
