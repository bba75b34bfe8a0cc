/*
 * Splices one audio track into another at a chosen point with an FFmpeg filter, then loads the
 * result into a MediaPlayer for preview. The first visit carries the picked track in the
 * "audio_path" argument: it seeds the path list, blocks touches and prepares that track. Later
 * visits come back without the argument: they read the path list back from MainActivity and splice
 * the newest pick into the last path in it. A successful command appends the output path and
 * prepares it for playback. State that must survive between visits lives on MainActivity:
 * fragmentsList, insertPointSeconds, secondaryLoader, pendingEvents and adsEnabled.
 */
package com.example.audioeditor.ui.fragments.home.insert_audio

import app.audio.amplitude.DefaultAmplitudeCallback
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.databinding.QuitDialogBinding as ConfirmDialogBinding
import app.databinding.FragmentInsertAudioBinding
import app.databinding.SavingDialogBinding
import app.callbacks.AudioGenerationListener
import app.audio.insert.InsertFlowCallback
import androidx.appcompat.app.AlertDialog
import app.audio.insert.InsertAudioActionHandler
import app.audio.insert.NoOpCoroutine as InsertAudioBlock
import app.audio.insert.AudioTileAdapter as InsertedAudioAdapter
import app.audio.insert.QuitAction as QuitDialogClickListener
import app.audio.insert.SeekStepClickListener
import java.io.File
import app.listeners.DialogDismissListener
import app.listeners.DismissListener
import app.listeners.PreparedListener
import app.audio.model2.AudioModel
import kotlinx.coroutines.Dispatchers
import app.action.LiveDataObserver
import app.runner.PlaybackProgressUpdater
import app.listen.FragmentSliderListener
import app.audio2.AppUtils

class InsertAudioFragment : Fragment(), AudioGenerationListener {
    private val tag = "InsertAudioFragment"
    var mainActivity: MainActivity? = null
    var selectedAudio: AudioModel? = null
    /**
     * Number of tracks in the current chain; insertNewAudio refuses to add more once it reaches 4.
     */
    var insertCount = 0
    var saveEnabled = false
    lateinit var adapter: InsertedAudioAdapter

    val binding by lazy { FragmentInsertAudioBinding.inflate(layoutInflater) }
    val savingDialogBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }
    /**
     * Picked audio models shown in the list; on return visits this must already hold the newest
     * pick, or indexing its last entry fails.
     */
    var selectedAudios: MutableList<AudioModel?> = mutableListOf()
    /**
     * Ordered paths of the chain: the original track first, then each FFmpeg output. The last
     * entry is always the base for the next splice.
     */
    var insertedPaths: MutableList<String?> = mutableListOf()

    val defaultOutputName = "inserted_audio"
    val mainHandler = Handler(Looper.getMainLooper())

    var audioFormat: String? = null

    var insertPointSeconds: Double = 0.0
    var outputFile: File? = null

    var insertFlag = false

    var mediaPlayer: MediaPlayer? = null

    var savingDialog: AlertDialog? = null
    var savingRoot: ConstraintLayout? = null
    var currentOutputName = defaultOutputName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onDestroy() {
        // Clearing the activity's lists, loader and insert point makes the next visit start a fresh
        // insertion instead of reusing this one's tracks.
        super.onDestroy()
        // Reset the insertion state kept in the activity
        mainActivity?.let {
            it.secondaryLoader = null
            // Observers were registered with the activity as owner, so they must be removed before
            // the empty list is assigned below; otherwise that assignment would be delivered to
            // this fragment's callback.
            it.pendingEvents.removeObservers(it)
            it.fragmentsList = ArrayList()
            (it.pendingEvents as MutableLiveData<Any?>).value = ArrayList<Any?>()
            it.insertPointSeconds = 0.0
            it.adsEnabled = false
            it.primaryLoader = null
        }
        // Pausing first also removes the progress updater from mainHandler before the player is
        // released.
        pausePlayback()
        mediaPlayer?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag lets the next onViewCreated, on its no-argument path, start a new
        // insertion.
        mainActivity?.adsEnabled = false
        pausePlayback()
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("insert_audio_fragment")
        mainActivity?.logAnalyticsEvent("insert_audio_loading")

        try {
            binding.saveBtn.setBackgroundResource(R.drawable.button_bg_disabled)
            saveEnabled = false
            Log.d(tag, "onCreateView: InsertAudioFragment")
            // Must be set before loadAudioFormat, observeUserAudioSelection and every mainActivity
            // read below.
            mainActivity = activity as MainActivity?
            loadAudioFormat()

            Log.d(tag, "observeUserAudioSelection: 1 insertFlag $insertFlag")
            observeUserAudioSelection()
            Log.d(tag, "onCreateView: baseee ${mainActivity?.secondaryLoader}")

            // Only the first arrival carries an audio argument; returns from audio selection take
            // the else branch.
            if (arguments?.getParcelable<AudioModel>("audio_path") != null) {
                Log.d(tag, "onCreateView: Came inside fragment with an audio for the first time")
                selectedAudio = arguments?.getParcelable("audio_path")
                mainActivity?.secondaryLoader = selectedAudio
                selectedAudios.clear()
                insertedPaths.clear()
                selectedAudios.add(selectedAudio)
                insertedPaths.add(selectedAudio?.data)
                // The activity holds the same list object, so later visits can read the chain back
                // from it.
                mainActivity?.fragmentsList = insertedPaths as List<Any>
                insertCount = 1
                // Controls stay disabled and the window ignores touches while the first track
                // prepares; a failure in preparePlayer lifts the touch block.
                binding.audioControls.isEnabled = false
                binding.audioControls.isClickable = false
                // Block touches on the window
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                preparePlayer(null, mainActivity?.secondaryLoader?.data)
                Log.d(tag, "onCreateView: insert count $insertCount")
            } else {
                Log.d(tag, "onCreateView: Came inside fragment without an audio")
                binding.recyclerview.visibility = View.VISIBLE
                // With no list on the activity this becomes empty, and the index lookup below then
                // throws and ends in the catch block.
                insertedPaths = (mainActivity?.fragmentsList as MutableList<String?>?) ?: mutableListOf()
                Log.d(tag, "onCreateView: insertedAudioList " + insertedPaths?.size)

                // Counts the track just picked, e.g. 1 after the first visit becomes 2 when
                // returning from the first selection.
                insertCount += 1

                // adsEnabled false is the go-ahead to run a splice; onDestroyView and onDestroy
                // reset it to false.
                if(mainActivity!=null && mainActivity?.adsEnabled==false){
                    // file2 is the current chain result and becomes the first FFmpeg input. file1
                    // is the new pick and is spliced into it.
                    val file2 = insertedPaths[insertedPaths.lastIndex]?.let { File(it) }
                    val file1 = selectedAudios[selectedAudios.lastIndex]?.file
                    var file1Size: Long
                    var file2Size: Long?
                    if (mainActivity != null && file1 != null) {
                        file1Size = file1.length()
                        file2Size = file2?.length()
                    }
                    Log.d(tag, "onCreateView: 1  " + file2?.path)
                    Log.d(tag, "onCreateView: 2 " + file1?.path)
                    startInsertion(
                        defaultOutputName,
                        Uri.fromFile(file2),
                        Uri.fromFile(file1)
                    )
                }

            }
            // Once more than one track exists, the first-time prompt is hidden. At 4 the add card
            // is hidden too, matching the insertNewAudio limit.
            if (insertCount > 1 && binding.recyclerview.visibility == View.VISIBLE) {
                binding.addAudioLL.visibility = View.GONE
                binding.addAudioText.visibility = View.GONE
                binding.addAudioIcon.visibility = View.GONE
                if (insertCount == 4) {
                    binding.addAudioCV.visibility = View.GONE
                } else {
                    binding.addAudioCV.visibility = View.VISIBLE
                }
                Log.d(tag, "onCreateView: Display List of Audios")
                binding.recyclerview.layoutManager = LinearLayoutManager(context)
                adapter = InsertedAudioAdapter()
                binding.recyclerview.adapter = adapter

                for (i in 0 until selectedAudios.size) {
                    Log.d(tag, "onCreateView: disssss " + selectedAudios[i]?.title)
                }

                // Keeps the shown list no longer than the chain, e.g. 2 picks against 1 path drops
                // the first pick.
                if(selectedAudios.size > insertedPaths.size){
                    selectedAudios.removeAt(0)
                }
                adapter.submitList(selectedAudios.filterNotNull())
            }
            // Save becomes usable only when the track list is showing, that is, on return visits.
            if (binding.recyclerview.visibility == View.VISIBLE) {
                Log.d(tag, "setDataAndViews: testing tag enable save")
                saveEnabled = true
                binding.saveBtn.setBackgroundResource(R.drawable.button_bg)
            }
        } catch (e: Exception) {
            // Any failure during setup, including an empty list lookup, logs the error, shows a
            // toast and returns to home.
            AppUtils.logException(e)
            context?.let { AppUtils.showToast(it, getString(R.string.something_went_wrong)) }
            returnHome()
        }

        // Listen to back button
        val alertCallback = object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = showConfirmDialog(this@InsertAudioFragment) }
        // Tied to the view lifecycle so the callback goes away with the view; back press asks for
        // confirmation instead of leaving.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            alertCallback
        )

        // Each control gets its own handler code, and the safe-click wrapper is used for these
        // buttons. The step buttons below use plain listeners.
        AppUtils.setSafeClickListener(binding.btnPlayPause, InsertAudioActionHandler(this,0))
        //Button Handling
        binding.progressSlider.setOnProgressChanged(FragmentSliderListener(this,3))
        // Add Audio
        AppUtils.setSafeClickListener(binding.addAudioLL, InsertAudioActionHandler(this,5))

        AppUtils.setSafeClickListener(binding.addAudioCV, InsertAudioActionHandler(this,6))


        AppUtils.setSafeClickListener(binding.quitBtn, InsertAudioActionHandler(this,7))


        binding.stepBackBtn.setOnClickListener(SeekStepClickListener(this,0) )

        binding.stepForwardBtn.setOnClickListener(SeekStepClickListener(this,1))

        AppUtils.setSafeClickListener(binding.saveBtn, InsertAudioActionHandler(this,8))

    }

    val amplitudeCallback: DefaultAmplitudeCallback = DefaultAmplitudeCallback(2)

    /**
     * Removed from mainHandler in pausePlayback, which stops progress updates while paused.
     */
    val progressUpdater: PlaybackProgressUpdater = PlaybackProgressUpdater(this,18)

    /**
     * Only uriPath is read; it is parsed into the data source. Any earlier player is released
     * first, so only one player is held at a time.
     */
    fun preparePlayer(uri: Uri?, uriPath: String?) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.release()
            }
            // Create MediaPlayer with the URI. It prepares asynchronously, so the prepared
            // listener set below hears the end of preparation.
            val player = MediaPlayer().apply { setDataSource(requireContext(), Uri.parse(uriPath)); prepareAsync() }

            // Set up prepared listener
            player.setOnPreparedListener(
                PreparedListener(
                    this,
                    uriPath,
                    null,
                    3
                )
            )
            // Stored only after setup succeeded; the prepared listener carries on once loading
            // ends.
            mediaPlayer = player

        } catch (e: Exception) {
            // On failure the touch block is lifted first so the user is not left with a frozen
            // screen, then the screen returns home.
            unblockTouches()
            context?.let { AppUtils.showToast(it, getString(R.string.something_went_wrong)) }
            returnHome()
            AppUtils.logException(e)
        }
    }

    /**
     * Acts only while playing: pauses, stops progress updates and restores the play icon. Errors
     * are ignored so lifecycle callbacks cannot throw here.
     */
    fun pausePlayback() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    mainHandler.removeCallbacks(progressUpdater)

                    binding.btnPlayPause.setImageResource(R.drawable.play_button)
                }
            }
        } catch (e: Exception) {

        }
    }

    fun observeUserAudioSelection() {
        insertFlag = false
        activity?.let {
            // The activity is already started, so the current picks arrive before this returns;
            // the observer of an earlier view of this screen is dropped first.
            mainActivity?.pendingEvents?.removeObservers(it)
            // Observed with the activity as owner, which is why onDestroy removes observers by the
            // activity.
            mainActivity?.pendingEvents?.observe(it, LiveDataObserver(6, InsertFlowCallback(this,14) ))

        }
    }

    /**
     * Allows at most four tracks. Below that, it saves the split point to the activity, where
     * startInsertion reads it on return, and then opens audio selection.
     */
    private fun insertNewAudio() {

        if (insertCount < 4) {
            mainActivity?.insertPointSeconds = insertPointSeconds
            CoroutineScope(Dispatchers.IO).launch(
                block = InsertAudioBlock(null) as suspend CoroutineScope.() -> Unit
            )
            Log.d(tag, "insertNewAudio: Going to select a new audio")
            val bundle = Bundle()
            bundle.putInt("selected_feature", 33)
            try {
                // Touches must be re-enabled before leaving, since the window flag outlives this
                // fragment.
                unblockTouches()
                val navController = NavHostFragment.findNavController(this)
                val currentDestination = navController.currentDestination
                // Navigating only from this destination keeps repeated clicks from navigating
                // twice or from the wrong screen.
                if (currentDestination != null && currentDestination.id == R.id.insertAudioFragment) {
                    navController.navigate(R.id.audioSelectionFragment, bundle, AppUtils.navOptions)
                }
            } catch (e: Exception) {

            }
        } else {
            if (context != null) {
                AppUtils.showToast(requireContext(),getString(R.string.insert_limit_reached) )
            }
        }
    }

    fun unblockTouches() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Pops back to an existing home entry. If that throws, it navigates to home directly, and both
     * failures are logged.
     */
    fun returnHome() {
        try {
            unblockTouches()
            val navController = NavHostFragment.findNavController(this)
            val currentDestination = navController.currentDestination
            if (currentDestination != null && currentDestination.id == R.id.insertAudioFragment) {
                navController.popBackStack(R.id.homeScreenFragment, false)
            }
        } catch (e: Exception) {
            try {
                unblockTouches()
                NavHostFragment.findNavController(this)
                    .navigate(R.id.homeScreenFragment, null, null)
            } catch (e4: Exception) {
                AppUtils.logException(e4)
            }
            AppUtils.logException(e)

        }
    }


    /**
     * Runs after the FFmpeg command succeeds, for example [original] becomes [original, output1].
     * The next splice then uses output1 as its base.
     */
    override fun onCommandExecutionSuccess() {
        binding.audioControls.isEnabled = false
        binding.audioControls.isClickable = false

        AppUtils.dismissDialog(savingDialog,savingRoot )
        Log.d(tag, "onCommandExecutionSuccess: $currentOutputName")
        insertedPaths.add(currentOutputName)
        mainActivity?.fragmentsList = insertedPaths as List<Any>
        Log.d(tag, "onCommandExecutionSuccess: insertedAudioList ${insertedPaths.size}")

        // Touches are blocked again while the new result prepares, as on the first arrival.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        preparePlayer(null, currentOutputName)

    }

    /**
     * Resets the shared progress and the dialog bar, shows the failure text, then leaves the
     * screen.
     */
    override fun onCommandExecutionFailure(errorMessage: String) {

        AppUtils.resetProgress()
        savingDialogBinding.progressBar.progress = 0
        if (context != null) {
            savingDialogBinding.savingText.text = getString(R.string.inserting_failed)
        }
        AppUtils.dismissDialog(savingDialog,savingRoot )
        context?.let { AppUtils.showToast(it, getString(R.string.inserting_failed)) }
        returnHome()
    }

    /**
     * uri1 is the base track and uri2 the track spliced into it. The output path goes into
     * currentOutputName for the success callback.
     */
    fun startInsertion(outputName: String, uri1: Uri, uri2: Uri) {
        Log.d("AudioEditor", "Progress: 0%")

        val dialogBuilder =if (context != null) AlertDialog.Builder(
            requireContext(),
            R.style.CustomAlertDialogStyle
        ) else null
        // The saving dialog binding is lazy and reused, and a view can have only one parent. Any
        // previous parent is detached before the view goes into a new dialog.
        savingRoot = savingDialogBinding.root
        (savingRoot?.parent as? ViewGroup)?.removeView(savingRoot)

        dialogBuilder?.setView(savingRoot!!)?.setCancelable(false)
        savingDialog = dialogBuilder?.create()
        savingDialog?.setOnDismissListener(DialogDismissListener(this,1))
        savingDialog?.show()

        // Falls back to the literal label when there is no context.
        AppUtils.setupProgressDialog(savingDialogBinding,if(context==null) "Inserting" else (getString(R.string.inserting) ?: "Inserting"))
        binding.saveBtn.setBackgroundResource(R.drawable.button_bg)
        saveEnabled = true
        if (context != null) {

            val file1path = AppUtils.getPathFromUri(requireContext(), uri1)
            Log.d("Vlm", "audio 1 path:\t" + uri1.path)
            val file2path = AppUtils.getPathFromUri(requireContext(), uri2)
            Log.d("Vlm", "audio 2 path:\t" + uri2.path)

            // Define the output file
            outputFile = AppUtils.createOutputFile(requireContext(), outputName, audioFormat!!,true)
            Log.d(tag, "insertAudio: 1413131313131311313131313131 " + outputFile!!.path)
            currentOutputName = outputFile!!.path
            val insertionMillis1 = AppUtils.getDurationMillis(file1path)
            val insertionMillis2 = AppUtils.getDurationMillis(file2path)

            // Milliseconds to seconds, e.g. 95500 becomes 95.5.
            val insertionSeconds1 = insertionMillis1 / 1000.0
            val insertionSeconds2 = insertionMillis2 / 1000.0

            // insertPointSeconds is the split point in the first track, read from the activity where
            // insertNewAudio stored it before leaving for audio selection; with no activity it
            // falls back to 0.0, which puts the second track at the very start.
            insertPointSeconds = mainActivity?.insertPointSeconds ?: 0.0

            println("extension $audioFormat")
            var codecOptions = ""
            // Adds AAC encoder options only for m4a; every other format leaves this empty.
            if (audioFormat?.lowercase() == "m4a") {
                codecOptions =
                    "-c:a aac -strict experimental -vn"
            }
            val insertCmd: Array<String?>
            // Falls back to 128k when there is no activity; only the m4a and mp3 command uses it.
            var BITRATE = activity?.let { AppUtils.getBitrate(it) } ?: "128k"

            // Build FFmpeg command that splices the second track into the first
            insertCmd = if (audioFormat == "m4a" || audioFormat == "mp3") {
                // Example: a split point of 30 with a 95.5 s base and a 20 s insert gives 0–30,
                // then 0–20 of the insert, then 30–95.5, concatenated into 115.5 s.
                arrayOf<String?>(
                    "-i",
                    "\"" + file1path + "\"",
                    "-i",
                    file2path,
                    "-filter_complex",
                    "[0:a]atrim=end=$insertPointSeconds[t1];" +  // Trim first track to pivot point
                            "[1:a]atrim=0:$insertionSeconds2[t2];" +  // Trim full second track
                            "[0:a]atrim=$insertPointSeconds:$insertionSeconds1[t3];" +  // Trim second part of first track
                            "[t1][t2][t3]concat=n=3:v=0:a=1[aout]",
                    "-map",
                    "[aout]",
                    "-b:a",
                    BITRATE,
                    codecOptions,
                    "-y",
                    outputFile!!.path
                )
            } else {
                // Same filter graph without an explicit audio bitrate.
                arrayOf<String?>(
                    "-i",
                    "\"" + file1path + "\"",
                    "-i",
                    file2path,
                    "-filter_complex",
                    "[0:a]atrim=end=$insertPointSeconds[t1];" +  // Trim first track to pivot point
                            "[1:a]atrim=0:$insertionSeconds2[t2];" +  // Trim full second track
                            "[0:a]atrim=$insertPointSeconds:$insertionSeconds1[t3];" +  // Trim second part of first track
                            "[t1][t2][t3]concat=n=3:v=0:a=1[aout]",
                    "-map",
                    "[aout]",
                    codecOptions,
                    "-y",
                    outputFile!!.path
                )
            }
            Log.d(tag, "ffmpeg command:\t" + insertCmd.joinToString(" "))
            // This fragment is passed as the AudioGenerationListener, so the result arrives in
            // onCommandExecutionSuccess or onCommandExecutionFailure.
            AppUtils.executeCommand(insertCmd as Array<String>, this)
        }
    }

    /**
     * Reads the saved format, with "MP3" when none is stored. It is lowercased, e.g. "MP3" becomes
     * "mp3", so the comparisons in startInsertion match.
     */
    fun loadAudioFormat() {
        // Load saved format or default
        val formatValue = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
            ?.getString("formatValue", null)

        audioFormat = (formatValue ?: "MP3").lowercase()
        Log.d("TAG", "setDataAndViews: $audioFormat ")

    }

    /**
     * Static entry points let handler classes reach the private insertion step and the quit
     * dialog.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun insertNewAudio(instance: InsertAudioFragment) {
            instance.insertNewAudio()
        }

        @JvmStatic
        fun showConfirmDialog(instance: InsertAudioFragment) {
            val dialogBinding = lazy { ConfirmDialogBinding.inflate(instance.layoutInflater) }
            val context = instance.context
            val dialog = if (context != null) AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
                .setView(dialogBinding.value.root).create() else null
            AppUtils.setOnSafeClickListener(dialogBinding.value.tvNo, QuitDialogClickListener(instance, dialog, dialogBinding, 0))
            AppUtils.setOnSafeClickListener(dialogBinding.value.tvYes, QuitDialogClickListener(instance, dialog, dialogBinding, 1))
            dialog?.let { it.setOnDismissListener(DismissListener(it, dialogBinding, 3)) }
            dialog?.show()
        }
    }
}
