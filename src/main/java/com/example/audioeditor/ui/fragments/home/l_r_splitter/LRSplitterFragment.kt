/*
 * Splits the stereo channels of an audio file passed in the arguments into separate left and right
 * files with command arrays run through AppUtils, then lets the user play the original and each
 * channel on three MediaPlayer instances. onCreateView reads the output format, shows a progress
 * dialog, prepares the source player, builds the output paths and starts the split. The result
 * arrives through onSuccess or onError, and onSuccess prepares the channel players. Once the right
 * player is prepared, setupNextButton arms Next. A single progressRunnable on the main-thread
 * handler moves the bar of whichever player is playing, and togglePlayPause pauses the other
 * players before it starts one. Saving and the last navigation go through SplitterAction and
 * navigateToSavedScreen, which share savedStreamCount, savedFiles and selectedPaths with this
 * class.
 */
package com.example.audioeditor.ui.fragments.home.l_r_splitter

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
import androidx.navigation.fragment.findNavController
import app.callbacks.AudioGenerationListener
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.SplitterBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import app.audio2.AppUtils.setOnSafeClickListener as setOnClickSafeListener
import app.audio2.setOnProgressChanged
import java.io.File
import app.runner.PlaybackProgressUpdater
import app.splitter.SplitterAction
import app.splitter.waveformLoadOne
import app.splitter.waveformLoadThree
import app.splitter.waveformLoadTwo

/**
 * Implements AudioGenerationListener so the command runner can report the end of the split back
 * through onSuccess or onError.
 */
class LRSplitterFragment : Fragment(), AudioGenerationListener {
/**
 * Inflated on first access, and onCreateView returns its root, so every method below touches this
 * same view tree.
 */
val binding by lazy { SplitterBinding.inflate(layoutInflater) }
    /**
     * Bound to the main looper, so progressRunnable and every reposting of it run on the UI thread
     * and can update views directly.
     */
    val playbackHandler = Handler(Looper.getMainLooper())
    /**
     * The stream paths start at the literals "l_stream" and "r_stream", and preparePlayers
     * compares against exactly these values to tell that no real path has been assigned yet.
     */
    var leftStreamPath = "l_stream"
    var leftStreamTag = "l_stream"
    var rightStreamPath = "r_stream"
    var rightStreamTag = "r_stream"
    var leftOutputPath = "l_stream"
    var rightOutputPath = "r_stream"
    /**
     * Paths handed to the saved screen. navigateToSavedScreen decides how many metadata entries to
     * add from its size.
     */
    val selectedPaths = ArrayList<String>()
    /**
     * The Next handler in onViewCreated reads these two as a pair, and only both being true leads
     * to startSplitCoroutine.
     */
    val flags = arrayOf(false, false)
var selectedAudio: AudioModel?=null
    var format:String?=null
    var audioName:String?=null
    var audioUri:Uri?=null
    var mediaPlayer1: MediaPlayer? = null
    var mediaPlayer2: MediaPlayer? = null
    var mediaPlayer3: MediaPlayer? = null
    var audioFilePath : String? = null
    var leftOutputFile: File?=null
    var rightOutputFile: File?=null
    var cutType=0
    var progressDialog: AlertDialog? =null
    var mainActivity: MainActivity? = null
    /**
     * The root of this binding is the view of progressDialog, so progress and text set here show
     * inside that dialog.
     */
    val progressDialogBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The format comes from the "formatValue" preference, defaults to "MP3", and is lowercased
        // on both branches, so later checks against "mp3" and "m4a" match. For example, a stored
        // "WAV" becomes "wav".
        val sharedPref = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        format = sharedPref?.getString("formatValue",null)
        if(format==null){
            format="MP3"
            format = format!!.lowercase()
            Log.e("TAG", "setDataAndViews: $format ", )

        }else{
            format = format!!.lowercase()
            Log.e("TAG", "setDataAndViews: $format ", )

        }
        // The "audio_path" argument carries an AudioModel. Its extension is used as the
        // intermediate file type in the m4a branch and by getFormatArguments, and its data is the
        // source path.
        arguments?.getParcelable<AudioModel>("audio_path")?.let {
            selectedAudio = it
            audioName = it.extension
            audioFilePath = it.data
            // The dialog cannot be cancelled, so it stays up during the split until
            // dismissAfterDelay, startSplitCoroutine or an early error path closes it.
            progressDialog = context?.let {
                AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                    .setView(progressDialogBinding.root)
                    .setCancelable(false)
                    .create()

            }
            progressDialogBinding.progressBar.progress = 0
            progressDialogBinding.savingText.text = getString(R.string.splitting_0)
            progressDialog?.show()
            AppUtils.setProgressMessage(progressDialogBinding,context?.let{getString(R.string.splitting)}?:"Splitting")

            binding.coverImage.clipToOutline = true
        } ?: Log.d("Vlm", "Nothing Received from audio selection")

        // Three outcomes are possible: a path that exists starts preparing the source player, a
        // missing file shows a toast, and no path at all shows a different toast. Both error cases
        // close the dialog.
        if (audioFilePath != null) {
            val file = File(audioFilePath!!)
            if (file.exists()) {
                 audioUri = Uri.fromFile(file)

                mediaPlayer1?.release()
                // mediaPlayer1 plays the original file. It is prepared asynchronously so
                // onCreateView does not block, and once it is ready it calls preparePlayers, which
                // also runs again from onSuccess after the split finishes.
                mediaPlayer1 = MediaPlayer().apply {
                    context?.let { setDataSource(it, audioUri!!) }
                    prepareAsync() // Use asynchronous preparation
                    setOnPreparedListener {
                        preparePlayers()
                    }

                }
            } else {
                context?.let { AppUtils.showToast(it,getString(R.string.file_does_not_exist)) }
                progressDialog?.dismiss()

            }
        } else {
            context?.let { AppUtils.showToast(it,getString(R.string.kindly_select_an_audio_file_first)) }
            progressDialog?.dismiss()

        }


            // Each tag joins a fixed prefix with a suffix from AppUtils.generateUniqueSuffix. The
            // tags are passed to createOutputFile as the base names of the output files.
            leftStreamTag = "l_stream_${AppUtils.generateUniqueSuffix()}"
            rightStreamTag = "r_stream_${AppUtils.generateUniqueSuffix()}"
            val leftStream = leftStreamTag
            val rightStream = rightStreamTag
        mainActivity?.logAnalyticsEvent("spliting_file_loading")



        // With m4a output, three commands run. The first splits the channels into intermediate
        // files that carry the source extension and the options from getFormatArguments. The other
        // two re-encode each intermediate file to AAC at the output path, which carries the format
        // extension.
        if (format=="m4a"){
            audioUri?.let { uri ->
                context?.let { audioContext ->

                    AppUtils.refreshMediaStore(audioContext, uri)


                    leftStreamPath = AppUtils.createOutputFile(audioContext, leftStream, audioName!!, true).path
                    rightStreamPath = AppUtils.createOutputFile(audioContext, rightStream, audioName!!, true).path
                    leftOutputPath = AppUtils.createOutputFile(audioContext, leftStream, format!!, true).also { leftOutputFile = it }.path
                    rightOutputPath = AppUtils.createOutputFile(audioContext, rightStream, format!!, true).also { rightOutputFile = it }.path
                    // channelsplit with the stereo layout yields the labels [left] and [right].
                    // Each "-map" sends one label to the output path that follows it, right first
                    // and then left.
                    val mainAudioStrem: Array<String> = arrayOf("-y", "-i", "\"$audioFilePath\"",
                        "-filter_complex \"[0:a]channelsplit=channel_layout=stereo[left][right]\"",
                        "-map", "[right]", getFormatArguments(), rightStreamPath,
                        "-map", "[left]", getFormatArguments(), leftStreamPath)

                    // "-c:a aac" re-encodes the audio, and "-vn" drops any video stream, such as
                    // cover art, from the converted file.
                    val rightStremToAudio:Array<String> =arrayOf("-y", "-i", rightStreamPath,
                        "-c:a", "aac",
                        "-strict", "experimental",
                    "-vn",  rightOutputPath)
                    val leftStremToAudio :Array<String> =arrayOf("-y", "-i",leftStreamPath,
                        "-c:a", "aac",
                        "-strict", "experimental",
                        "-vn", leftOutputPath )
                    println(mainAudioStrem.joinToString(" "))
                    Log.d("testing tag", mainAudioStrem.joinToString(" "))
                    // Split first, then convert the right and the left stream one after the other
                    AppUtils.executeCommandWithCallback(mainAudioStrem) {
                        // Only the last command reports to this fragment as listener, so onSuccess
                        // or onError reflect the left conversion. The earlier steps continue only
                        // through their callbacks.
                        AppUtils.executeCommandWithCallback(rightStremToAudio) {
                            AppUtils.executeCommand(leftStremToAudio, this@LRSplitterFragment)
                        }
                    }
                }
            }
        }
        else {audioUri?.let { uri ->
            context?.let { audioContext ->

                AppUtils.refreshMediaStore(audioContext, uri)


                // In this branch the stream files carry the chosen format extension directly, and
                // no separate conversion step follows the split.
                leftStreamPath = AppUtils.createOutputFile(audioContext, leftStream, format!!.lowercase(), true).path
                rightStreamPath = AppUtils.createOutputFile(audioContext, rightStream, format!!.lowercase(), true).path



                // The bitrate comes from AppUtils.getAudioBitrate and falls back to "128k" when
                // the fragment has no activity.
                val audioBitrate = activity?.let { AppUtils.getAudioBitrate(it) } ?: "128k"
                // mp3 output gets an explicit "-b:a" for each output. Any other extension, such as
                // wav, leaves the encoder settings to what the output file name implies.
                val ffmpegCommand =
                    if (format == "m4a" || format=="mp3"){arrayOf("-y", "-i", "\"" + audioFilePath + "\"",
                        "-filter_complex \"[0:a]channelsplit=channel_layout=stereo[left][right]\"",
                        "-map", "[right]",
                        "-b:a",audioBitrate, rightStreamPath,
                        "-map", "[left]",
                        "-b:a",audioBitrate, leftStreamPath)}

 else{ arrayOf(
     "-y", "-i", "\"$audioFilePath\"",
     "-filter_complex \"[0:a]channelsplit=channel_layout=stereo[left][right]\"",
     "-map", "[right]",
     rightStreamPath,
     "-map", "[left]", leftStreamPath
 )

}
                println(ffmpegCommand.joinToString(" "))
                Log.d("testing tag", ffmpegCommand.joinToString(" "))
                // A single command does the whole split and reports straight to this listener.
                AppUtils.executeCommand(
                    ffmpegCommand,
                    this@LRSplitterFragment)
            }
        }
        }



        // Back presses open the quit dialog instead of leaving the screen. The callback is tied to
        // viewLifecycleOwner, so it goes away with the view.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showQuitDialog()
            }
        }
          activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
          // The cast yields null when there is no activity. Setting it here means the screen-view
          // logging in onViewCreated can use it.
          mainActivity=activity as MainActivity?

        return binding.root
    }

    /**
     * Fills in the title, details and cover of the selected audio, and wires the three play
     * buttons, their bars, the save buttons and the first Next handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("l_r_splitter_fragment")
        binding.txtTitle.text = selectedAudio?.title
        binding.txtDetails.text = selectedAudio?.metadata
        // Glide shows the default cover while the image loads, and in its place when no cover can
        // be loaded.
        Glide.with(requireContext())
            .load(selectedAudio?.coverImage)
            .placeholder(R.drawable.default_audio_cover)
            .into(binding.coverImage)

        // The player numbers in togglePlayPause are 3 for the original (mediaPlayer1), 1 for the
        // left stream (mediaPlayer2) and 2 for the right stream (mediaPlayer3).
        binding.btnPlayPause.setOnClickSafeListener {
            togglePlayPause(3)
        }
        // Seeking while the player is playing restarts progressRunnable. It is removed before
        // being posted, so only one copy runs. While paused the runnable is idle, so the labels
        // are updated here instead. This handler needs mediaPlayer1 to exist.
        binding.seekBar.setOnProgressChanged {
            mediaPlayer1!!.seekTo(it.toInt())
            if (mediaPlayer1!!.isPlaying) {
                binding.btnPlayPause.setImageResource(R.drawable.ic_pause)
                playbackHandler.removeCallbacks(progressRunnable)
                playbackHandler.post(progressRunnable)
            } else {
                binding.seekBar.progress = it.toInt()
                val time = AppUtils.milliToReadableFormat(binding.seekBar.progress.toLong())

                binding.seekTxt.text = time
                binding.fromDuration.text = AppUtils.milliToReadableFormat(it.toLong())
            }
        }
        binding.audioPlayBtn1.setOnClickSafeListener {
            togglePlayPause(1)

        }
        // Works the same as the seek bar of the original, but for mediaPlayer2 and the left
        // duration label.
        binding.leftProgressBar.setOnProgressChanged {
            mediaPlayer2!!.seekTo(it.toInt())
            if (mediaPlayer2!!.isPlaying) {
                binding.audioPlayBtn1.setImageResource(R.drawable.ic_pause)
                playbackHandler.removeCallbacks(progressRunnable)
                playbackHandler.post(progressRunnable)
            } else {

                binding.leftProgressBar.progress = it.toInt()
                val time = AppUtils.milliToReadableFormat(binding.leftProgressBar.progress.toLong())

                binding.leftDuration.text = time

            }
        }
        binding.audioPlayBtn2.setOnClickSafeListener {
            togglePlayPause(2)

        }
        // Works the same as the seek bar of the original, but for mediaPlayer3 and the right
        // duration label.
        binding.rightProgressBar.setOnProgressChanged {
            mediaPlayer3!!.seekTo(it.toInt())
            if (mediaPlayer3!!.isPlaying) {
                binding.audioPlayBtn2.setImageResource(R.drawable.ic_pause)
                playbackHandler.removeCallbacks(progressRunnable)
                playbackHandler.post(progressRunnable)
            } else {
                binding.rightProgressBar.progress = it.toInt()
                val time = AppUtils.milliToReadableFormat(binding.rightProgressBar.progress.toLong())

                binding.toDuration.text = time
            }
        }

        binding.quitBtn.setOnClickSafeListener {
            showQuitDialog()
        }
        // The save buttons hand off to SplitterAction. setupNextButton's Next handler enables
        // them.
        binding.saveLBtn.setOnClickSafeListener {
            SplitterAction(this, 6)()
        }
        binding.saveRBtn.setOnClickSafeListener {
            SplitterAction(this, 7)()
        }
        // This is the first Next handler. setupNextButton replaces it once the right player is
        // prepared, and moveToNextStep can replace it again.
        binding.nextBtn.setOnClickSafeListener {
            binding.seekBar.progress = 0


            val flagTrue = flags[0] && flags[1]
            if (flagTrue) {
                startSplitCoroutine()

            } else{

                AppUtils.showToast(requireContext(),"There is an error saving one or more audio streams.")
                // findNavController throws when no NavController is found, which is why the call
                // is wrapped in try. The destination check makes sure the back stack is popped
                // only while this screen is the current one.
                try {
                    val navController = findNavController()
                    val currentDestination = navController.currentDestination?.id
                    if (currentDestination == R.id.LRSplitter) {
                        navController.popBackStack()
                    }
              } catch (e: Exception) {}

            }
        }
    }

    /**
     * Builds a new dialog binding on each call. Yes either finishes the activity, when
     * AppUtils.isIntentHandled is set, after clearing that flag, or navigates up and finishes the
     * activity when there is nowhere to navigate up to.
     */
    fun showQuitDialog() {
        val exitDialog = lazy {
            QuitDialogBinding.inflate(layoutInflater)
        }

        val alertDialog: AlertDialog? = context?.let {
            AlertDialog.Builder(it,R.style.CustomAlertDialogStyle)
                .setView(exitDialog.value.root)
                .create()
        }

        exitDialog.value.tvNo.setOnClickSafeListener {
            alertDialog?.dismiss()
        }
        exitDialog.value.tvYes.setOnClickSafeListener {
            alertDialog?.dismiss()
            if (AppUtils.isIntentHandled){
                AppUtils.isIntentHandled=false
                requireActivity().finish()
            }else{
                if(!findNavController().navigateUp()){
                    requireActivity().finish()
                }
            }
        }
        alertDialog?.setOnDismissListener {
            // Detach the dialog view from its parent
            (exitDialog.value.root.parent as? ViewGroup)?.removeView(exitDialog.value.root)
        }
        alertDialog?.show()
    }


    /**
     * Sets the bar to 100 and shows the done text, then prepares the stream players from the new
     * files. The dialog closes after one second, so the final state is visible briefly.
     */
    override fun onSuccess() {
        Log.d("LR-Splitter", "Left Right Split Created Successfully")
        AppUtils.hideLoading()
        progressDialogBinding.progressBar.progress = 100
        progressDialogBinding.savingText.text = getString(R.string.done)
        preparePlayers()
        dismissAfterDelay()
    }

    /**
     * Shows the failed state and schedules the dialog to close after one second, but pops the back
     * stack right away if this screen is still current.
     */
    override fun onError(errorMessage: String) {
        Log.d("LR-Splitter", "Left Right Split Creation Failed")
        AppUtils.hideLoading()
        progressDialogBinding.progressBar.progress = 100
        progressDialogBinding.savingText.text = getString(R.string.failed)

        dismissAfterDelay()
        try {
            val navController = findNavController()
            val currentDestination = navController.currentDestination?.id
            if (currentDestination == R.id.LRSplitter) {
                navController.popBackStack()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * With two paths, both metadata strings are added; with one path, only METADATA1 is added;
     * with none, only the empty array is added. This screen is popped inclusively before the saved
     * screen is opened, so going back from there does not return here.
     */
    fun navigateToSavedScreen() {
        val selectedPathsArray = selectedPaths.toTypedArray()

        val bundle = Bundle().apply {
            putStringArray("AUDIOS_PATHS", selectedPathsArray)
            if (selectedPaths.size == 2) {
                putString("METADATA1", AppUtils.getMetadataString(File(selectedPaths[0])))
                putString("METADATA2", AppUtils.getMetadataString(File(selectedPaths[1])))
            } else if (selectedPaths.size == 1) {
                putString("METADATA1", AppUtils.getMetadataString(File(selectedPaths[0])))

            }
        }
        try {
            val navController = findNavController()
            val currentDestination = navController.currentDestination
            if (currentDestination != null && currentDestination.id == R.id.LRSplitter) {
                navController.apply {
                    popBackStack(R.id.LRSplitter, true)
                    navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs once the right player is prepared. It colours Next as active and gives it a new
     * handler. That handler pauses each player and rewinds it to 0, resets the bars, reveals both
     * stream layers, enables both save buttons, and then greys out and disables Next.
     */
    fun setupNextButton() {
        binding.nextBtn.setTextColor(requireContext().getColor(R.color.light_blue))
        binding.nextBtn.setOnClickSafeListener {
            mediaPlayer3?.let { player ->
                if (player.isPlaying) {
                    player.pause()
                    binding.audioPlayBtn2.setImageResource(AppUtils.playResource)
                    playbackHandler.removeCallbacks(progressRunnable)
                }
                player.seekTo(0)
                binding.rightProgressBar.progress = 0
            }

            mediaPlayer2?.let { player ->
                if (player.isPlaying) {
                    player.pause()
                    binding.audioPlayBtn1.setImageResource(AppUtils.playResource)
                    playbackHandler.removeCallbacks(progressRunnable)
                }
                player.seekTo(0)
                binding.leftProgressBar.progress = 0
            }
            mediaPlayer1?.let { player ->
                if (player.isPlaying) {
                    player.pause()
                    binding.btnPlayPause.setImageResource(AppUtils.playResource)
                    playbackHandler.removeCallbacks(progressRunnable)
                }
                player.seekTo(0)
                binding.seekBar.progress = 0
            }
            binding.seekTxt.text = context?.let{getString(R.string.zero_duration)}?:"--:--"

            AppUtils.animateVisibilityFade(binding.leftLayer, View.VISIBLE)
            AppUtils.animateVisibilityFade(binding.rightLayer, View.VISIBLE)
            binding.saveLBtn.isEnabled = true
            binding.saveLBtn.setTextColor(requireContext().getColor(R.color.white))
            binding.saveRBtn.isEnabled = true
            binding.saveRBtn.setTextColor(requireContext().getColor(R.color.white))

            binding.nextBtn.setTextColor(requireContext().getColor(R.color.light_gray))
            binding.nextBtn.isEnabled = false
        }
    }

    /**
     * Handles each stream on its own. A path still at its default literal shows the select-a-file
     * toast, and a missing file shows the does-not-exist toast. Otherwise any old player is
     * released and a new one is prepared. Only a prepared right player calls setupNextButton.
     */
    fun preparePlayers() {
        if (leftStreamPath != "l_stream") {
            val file = File(leftStreamPath)
            if (file.exists()) {
                val uri = Uri.fromFile(file)
                mediaPlayer2?.release()
                mediaPlayer2 = MediaPlayer().apply {
                    context?.let { setDataSource(it, uri) }
                    prepareAsync()
                    setOnPreparedListener {
                        // The bar maximum is set to the duration in milliseconds, so bar progress
                        // and player position share one unit.
                        binding.leftProgressBar.max = mediaPlayer2!!.duration
                        binding.leftDuration.text = AppUtils.milliToReadableFormat(mediaPlayer2!!.duration.toLong())
                        binding.fromDuration.text = AppUtils.milliToReadableFormat(0)
                    }
                }
            } else {
                context?.let { AppUtils.showToast(it,getString(R.string.file_does_not_exist)) }

            }
        } else {
            context?.let { AppUtils.showToast(it,getString(R.string.kindly_select_an_audio_file_first)) }

        }

        if (rightStreamPath != "r_stream") {
            val file = File(rightStreamPath)
            if (file.exists()) {
                val uri = Uri.fromFile(file)
                mediaPlayer3?.release()
                mediaPlayer3 = MediaPlayer().apply {
                    context?.let { setDataSource(it, uri) }
                    prepareAsync()
                    setOnPreparedListener {
                        binding.rightProgressBar.max = mediaPlayer3!!.duration
                        binding.toDuration.text = AppUtils.milliToReadableFormat(mediaPlayer3!!.duration.toLong())
                        binding.toDuration.text = AppUtils.milliToReadableFormat(0)
                        setupNextButton()

                    }
                }
            } else {
                context?.let { AppUtils.showToast(it,getString(R.string.file_does_not_exist)) }

            }
        } else {
            context?.let { AppUtils.showToast(it,getString(R.string.kindly_select_an_audio_file_first)) }


        }
    }
    /**
     * Each run updates only the first playing player, checked in the order original, left, right,
     * and then reposts itself after 16 ms. Reposting before the end check lets removeCallbacks
     * cancel that copy once any bar reaches its max. For example, a left bar at 5000 with max 5000
     * stops the loop. An exception thrown before the repost also ends the loop.
     */
    val progressRunnable = object : Runnable {

            override fun run() {
                try {
                    when {
                        mediaPlayer1?.isPlaying == true -> {
                            binding.seekBar.progress = mediaPlayer1?.currentPosition ?: 0
                            val time =
                                AppUtils.milliToReadableFormat(binding.seekBar.progress.toLong())
                            binding.seekTxt.text = time
                        }

                        mediaPlayer2?.isPlaying == true -> {
                            binding.leftProgressBar.progress = mediaPlayer2?.currentPosition ?: 0
                            val time =
                                AppUtils.milliToReadableFormat(binding.leftProgressBar.progress.toLong())

                            binding.fromDuration.text = time

                        }

                        mediaPlayer3?.isPlaying == true -> {
                            binding.rightProgressBar.progress = mediaPlayer3?.currentPosition ?: 0
                            val time =
                                AppUtils.milliToReadableFormat(binding.rightProgressBar.progress.toLong())
                            binding.toDuration.text = time
                        }
                    }
                    playbackHandler.postDelayed(this, 16)

                    if (binding.seekBar.progress >= binding.seekBar.max ||
                        binding.leftProgressBar.progress >= binding.leftProgressBar.max ||
                        binding.rightProgressBar.progress >= binding.rightProgressBar.max
                    ) {
                        playbackHandler.removeCallbacks(this)
                    }
                }catch (e:Exception){
                    Log.e("TAG", "run: "+e.message )
                }
            }

    }
    /**
     * Uses a fresh main-looper handler to close progressDialog after 1000 ms. Nothing happens if
     * no dialog was created.
     */
    fun dismissAfterDelay() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ progressDialog?.dismiss() }, 1000)
    }

    /**
     * Runs on the main dispatcher. For m4a or mp3 it only logs. For other formats it sets the done
     * message, puts the two output paths in selectedPaths, closes the dialog and opens the saved
     * screen. An exception shows the error text and closes the dialog after a delay.
     */
    fun startSplitCoroutine(){
            CoroutineScope(Dispatchers.Main).launch {

                try {


                    if (format=="m4a" || format == "MP3" || format == "mp3") {
                        Log.d("myfbsugg", "copyLeftStreamToAudio: ")

                    } else {
                        AppUtils.setProgressMessage(progressDialogBinding,context?.let{getString(R.string.done)}?:"Done")
                        selectedPaths.clear()
                        selectedPaths.addAll(arrayListOf(leftOutputPath, rightOutputPath))
                        progressDialog?.dismiss()
                        navigateToSavedScreen()
                    }

                }catch (e:Exception){
                    AppUtils.setProgressMessage(progressDialogBinding,context?.let{getString(R.string.some_thing_went_wrong)}?:"Something went wrong")

                    dismissAfterDelay()
                }
            }
    }

    /**
     * Builds the encoder options that the m4a split places as one array element after each "-map".
     * For ogg, flac or mp3 sources it returns 16-bit PCM WAV at 44100 Hz in stereo. For other
     * sources it returns AAC at 192k. Any output format other than m4a gets an empty string.
     */
    fun getFormatArguments(): String {
                    var arguments = ""
        println("extension $format")
            Log.e("testing tag", "formatHandler: $format",)
            arguments = when (format?.lowercase()) {
                "m4a" -> {
                    Log.e("testing tag", "formatHandler: ${audioName}",)
                    when (audioName?.lowercase()) {
                        "ogg", "flac","mp3" -> {
                            Log.d("testing tag", "formatHandler: etgergetete",)
                            "-c:a pcm_s16le -ar 44100 -ac 2 -f wav"
                        }
                        "mp3" -> {
                            Log.d("testing tag", "formatHandler: etgergetete",)
                            "-c:a aac -ar 44100 -ac 2 -f wav -"
                        }
                        else -> {
                            "-c:a aac -b:a 192k -ac 2 -strict experimental -vn"
                        }
                    }
                }
                else -> ""
            }
        return  arguments
    }

    /**
     * First pauses the two other players, sets their icons to play and syncs their bars to the
     * current positions, and then toggles the chosen one. For example, togglePlayPause(1) while
     * the original plays at 12000 ms pauses it with its bar at 12000. It then starts mediaPlayer2,
     * sets the left max to its duration, and resets the right player and bar to 0. An unknown
     * number or a null player does nothing.
     */
    fun togglePlayPause(playerType: Int) {
        try {
            val player = when (playerType) {
                1 -> mediaPlayer2
                2 -> mediaPlayer3
                3 -> mediaPlayer1
                else -> null
            }

            player?.let {
                when (playerType) {
                    1 -> {
                        mediaPlayer1?.pause()
                        binding.btnPlayPause.setImageResource(AppUtils.playResource)
                        binding.seekBar.progress = mediaPlayer1?.currentPosition ?: 0
                        mediaPlayer3?.pause()
                        binding.audioPlayBtn2.setImageResource(AppUtils.playResource)
                        binding.rightProgressBar.progress = mediaPlayer3?.currentPosition ?: 0
                    }
                    2 -> {
                        mediaPlayer1?.pause()
                        binding.btnPlayPause.setImageResource(AppUtils.playResource)
                        binding.seekBar.progress = mediaPlayer1?.currentPosition ?: 0
                        mediaPlayer2?.pause()
                        binding.audioPlayBtn1.setImageResource(AppUtils.playResource)
                        binding.leftProgressBar.progress = mediaPlayer2?.currentPosition ?: 0
                    }
                    3 -> {
                        mediaPlayer3?.pause()
                        binding.audioPlayBtn2.setImageResource(AppUtils.playResource)
                        binding.rightProgressBar.progress = mediaPlayer3?.currentPosition ?: 0
                        mediaPlayer2?.pause()
                        binding.audioPlayBtn1.setImageResource(AppUtils.playResource)
                        binding.leftProgressBar.progress = mediaPlayer2?.currentPosition ?: 0
                    }
                }

                if (it.isPlaying) {
                    it.pause()
                    when (playerType) {
                        1 -> binding.audioPlayBtn1.setImageResource(AppUtils.playResource)
                        2 -> binding.audioPlayBtn2.setImageResource(AppUtils.playResource)
                        3 -> binding.btnPlayPause.setImageResource(AppUtils.playResource)
                    }
                    playbackHandler.removeCallbacks(progressRunnable)
                } else {
                    it.start()
                    when (playerType) {
                        1 -> {
                            binding.audioPlayBtn1.setImageResource(AppUtils.pauseResource)
                            binding.leftProgressBar.max = mediaPlayer2!!.duration
                            binding.rightProgressBar.progress = 0
                            binding.audioPlayBtn2.setImageResource(AppUtils.playResource)
                            mediaPlayer3?.pause()
                            mediaPlayer3?.seekTo(0)
                        }
                        2 -> {
                            binding.audioPlayBtn2.setImageResource(AppUtils.pauseResource)
                            binding.rightProgressBar.max = mediaPlayer3!!.duration
                            binding.leftProgressBar.progress = 0
                            binding.audioPlayBtn1.setImageResource(AppUtils.playResource)
                            mediaPlayer2?.pause()
                            mediaPlayer2?.seekTo(0)
                        }
                        3 -> {
                            binding.btnPlayPause.setImageResource(AppUtils.pauseResource)
                            binding.seekBar.max = mediaPlayer1!!.duration
                        }
                    }
                    playbackHandler.post(progressRunnable)
                }
            }
        }catch (e:Exception){
            Log.e("TAG", "togglePlayPause: "+e.message )
        }
    }

    /**
     * Only the first playing player, checked in the order original, left, right, is paused.
     * togglePlayPause pauses the others before it starts one, so one branch covers the usual case.
     */
    fun pauseAllPlayers() {
        when {
            mediaPlayer1?.isPlaying == true -> {
                mediaPlayer1?.pause()
                binding.btnPlayPause.setImageResource(R.drawable.ic_play)
                playbackHandler.removeCallbacks(progressRunnable)
            }

            mediaPlayer2?.isPlaying == true -> {
                mediaPlayer2?.pause()
                binding.audioPlayBtn1.setImageResource(R.drawable.audio_play_btn)
                playbackHandler.removeCallbacks(progressRunnable)
            }

            mediaPlayer3?.isPlaying == true -> {
                mediaPlayer3?.pause()
                binding.audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                playbackHandler.removeCallbacks(progressRunnable)
            }
        }
    }

    /**
     * Playback stops whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pauseAllPlayers()
    }

    /**
     * Each release is paired with removing progressRunnable, so no pending update reads a released
     * player.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer1?.apply {
            release()
            playbackHandler.removeCallbacks(progressRunnable)
        }
        mediaPlayer2?.apply {
            release()
            playbackHandler.removeCallbacks(progressRunnable)
        }
        mediaPlayer3?.apply {
            release()
            playbackHandler.removeCallbacks(progressRunnable)
        }
    }

    companion object {
        private const val ZERO_VALUE = 0
    }

    // Members that the L/R splitter helpers (app/splitter) call
    val playbackProgressUpdater = PlaybackProgressUpdater(this, 19)
    /**
     * moveToNextStep treats two or more saved streams as finished.
     */
    var savedStreamCount = 0
    /**
     * finishSplitting copies these paths, in the order they were saved, into selectedPaths.
     */
    val savedFiles = ArrayList<String>()

    /**
     * The three waveform loaders are suspend functions. Each passes this fragment and the URI to
     * its loader in app.splitter.
     */
    suspend fun loadOriginalWaveform(uri: Uri) = waveformLoadOne(this, uri)

    suspend fun loadLeftWaveform(uri: Uri) = waveformLoadTwo(this, uri)

    suspend fun loadRightWaveform(uri: Uri) = waveformLoadThree(this, uri)

    /** Before one player starts, the one that is playing is paused, so a single player runs. */
    fun preparePlayback() = pauseAllPlayers()

    /**
     * Opens the same dialog as the back press and the quit button.
     */
    fun quitSplitting() = showQuitDialog()

    /**
     * With both streams saved, or on Next once a save has made it ready, the finishing step runs
     * (SplitterAction 4: the saved screen, or the discard dialog with one stream saved). After the
     * first save Next is made ready and runs SplitterAction 8.
     */
    fun moveToNextStep() {
        // For example, with one stream saved and Next disabled, the first call arms Next with
        // SplitterAction 8. Any later call finds Next enabled and runs SplitterAction 4.
        if (savedStreamCount >= 2 || binding.nextBtn.isEnabled) {
            SplitterAction(this, 4)()
        } else {
            binding.nextBtn.isEnabled = true
            binding.nextBtn.setTextColor(requireContext().getColor(R.color.light_blue))
            binding.nextBtn.setOnClickSafeListener { SplitterAction(this, 8)() }
        }
    }

    /** Hands the saved streams, in the order they were saved, to the saved screen. */
    fun finishSplitting() {
        // Clearing first drops any paths left by startSplitCoroutine, so only the saved files
        // reach the saved screen.
        selectedPaths.clear()
        selectedPaths.addAll(savedFiles)
        navigateToSavedScreen()
    }
}
