/*
 * Merges the audio clips handed over by the main activity into one output file and previews it in
 * a MediaPlayer with undo/redo over the produced files. When the view opens with two or more
 * clips, startMerge builds an FFmpeg-style argument list (per-clip fades, whole-second trims,
 * concatenation) and passes it to AppUtils.executeCommand with this fragment as listener;
 * onGenerationComplete or onError then closes the saving dialog, and on success the output is
 * loaded through preparePlayer. A single clip skips merging and is loaded directly. Every produced
 * path goes through addToHistory, which drives currentPathIndex and the undo/redo buttons. Saving
 * pops this screen and opens the saved screen with the current output path and its metadata.
 */
package com.example.audioeditor.ui.fragments.home.merge_audios

import app.audio.filter.AudioItemAdapter
import android.content.Context
import android.media.MediaMetadataRetriever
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
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.AudioGenerationListener
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.databinding.BottomSheetTrimBinding
import app.databinding.DialogFadeBinding
import app.databinding.DurationSliderBinding
import app.databinding.DialogInfoBinding
import app.databinding.DialogTrimBinding
import app.databinding.FragmentMergeAudiosBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.audio.model2.AudioModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mergeaudio.AudioItemViewHolder
import app.mergeaudio.MergeAudiosViewModel
import app.audio.model.AudioItemModel
import kotlinx.coroutines.Job
import androidx.lifecycle.MutableLiveData
import app.audio2.AppUtils

class MergeAudiosFragment : Fragment(), AudioGenerationListener {
    var mainActivity: MainActivity? = null
    var selectedFiles: MutableList<AudioItemModel> = mutableListOf()
    var selectedUri: Uri? = null
    var outputFile: File? = null
    var selectedUris: MutableList<Uri> = mutableListOf()
    var mediaPlayer: MediaPlayer? = null
    /**
     * Replaced in onViewCreated by the lowercased "formatValue" preference (or "mp3" when unset);
     * startMerge adds a bitrate argument only for "mp3" and "m4a".
     */
    var formatValue: String = "mp3"
    /**
     * The no-argument Handler constructor uses the looper of the thread building the fragment;
     * progressRunnable is posted here and removed on pause, in onPause and in onDestroy.
     */
    val progressHandler = Handler()
    var volume: Float = 0f
    var savingDialog: AlertDialog? = null
    var savingDialogView: ConstraintLayout? = null
    var processingDialog: AlertDialog? = null
    var dialogView: ConstraintLayout? = null
    var playbackSpeed: Float = 1.0F
    /**
     * Output paths the user can step through; index 0 is the first result and addToHistory keeps
     * at most four entries.
     */
    val pathHistory = ArrayList<String>()
    var startTime: String = ""
    var endTime: String = ""

    var fadeInTime: String = ""
    var fadeInDuration: String = "0.0"
    var fadeOutDuration: String = "0.0"
    var trimStart: String = "0.0"
    var trimEnd: String = "0.0"
    /**
     * Fade-in and fade-out length in seconds used by startMerge; clips of this length or shorter
     * get no fades.
     */
    val fadeDuration: Int = 2

    var progress: Float = 0f
    var isCancelled: Boolean = false
    /**
     * startMerge resets these four flags before each run.
     */
    var isProcessing: Boolean = false
    var hasFailed: Boolean = false
    var isPaused: Boolean = false
    var isPrepared: Boolean = false
    /**
     * Position of the file being previewed within pathHistory; -1 while no path has been added.
     */
    var currentPathIndex = -1
    var uiHandler = Handler()
    var pendingUpdate: Runnable? = null


    var lastOutputPath: String? = null
    /**
     * Filled from the activity's pendingEvents in onCreateView; each entry's data is treated as a
     * file path.
     */
    var audioClips: List<AudioModel?> = ArrayList()
    var isWaveformDialogShown = false
    var isSaving: Boolean = false
    var coroutineScope: Job? = null

    /**
     * Called when the merge started by startMerge finishes; the progress bar is set to 100 before
     * the dialog is dismissed.
     */
    override fun onGenerationComplete() {
        savingDialogBinding.progressBar.setProgress(100)
        savingDialogBinding.savingText.text = getString(R.string.processing_done)
        AppUtils.dismissDialog(savingDialog, savingDialogView)
        // preparePlayer touches views, so the work is switched to the main dispatcher; the null
        // uri makes it load outputFile by path.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                preparePlayer(null, outputFile?.path)
            }
        }
    }

    /**
     * Resets the progress bar so the reused saving layout starts at 0 the next time it is shown.
     */
    override fun onError(errorMessage: String) {
        AppUtils.cancelProcessing()
        savingDialogBinding.progressBar.setProgress(0)
        savingDialogBinding.savingText.text = getString(R.string.processing_failed)
        AppUtils.dismissDialog(savingDialog, savingDialogView)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val mainBinding by lazy {
        FragmentMergeAudiosBinding.inflate(layoutInflater)
    }

    val fadeBinding by lazy {
        BottomSheetTrimBinding.inflate(layoutInflater)
    }

    val trimBinding by lazy {
        RenameDialogBinding.inflate(layoutInflater)
    }

    val listBinding by lazy {
        DialogFadeBinding.inflate(layoutInflater)
    }
    val waveformBinding by lazy {
        DialogTrimBinding.inflate(layoutInflater)
    }
    /**
     * Inflated once per fragment and reused for every saving dialog; each dialog's dismiss
     * listener detaches this root so it can be set on the next dialog.
     */
    val savingDialogBinding by lazy {
        SavingDialogBinding.inflate(layoutInflater)
    }

    val viewModel: MergeAudiosViewModel by activityViewModels()


    /**
     * Uses a fresh DialogInfoBinding on every call, because the lazy delegate is local to the
     * method. Without a context, the builder and dialog stay null, so the show call throws and the
     * empty catch ends the method without showing anything.
     */
    fun showWaveformLimitDialog() {
        try {
            isWaveformDialogShown = true
            var dialog: AlertDialog? = null
            val infoBinding by lazy {
                DialogInfoBinding.inflate(layoutInflater)
            }
            val builder = context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
            infoBinding.tvTitle.text = getString(R.string.waveform_not_created)
            infoBinding.tvMessage.text =
                getString(R.string.sorry_waveform_cannot_be_created_as_duration_has_exceeded_the_limitation_of_1_5_hours)
            val root = infoBinding.root
            builder?.setView(root)
            dialog = builder?.create()
            AppUtils.setSafeClickListener(infoBinding.tvOk) {
                dialog?.dismiss()
            }
            // Detaching the root on dismiss keeps the view free of a parent once the dialog is
            // gone.
            dialog?.setOnDismissListener {
                (root.parent as? ViewGroup)?.removeView(root)
            }
            dialog!!.show()
        } catch (e: Exception) {
        }
    }

    /**
     * The dialog is stored in savingDialog and savingDialogView so that onGenerationComplete,
     * onError, dismissLoading and the save button can close it through AppUtils.dismissDialog.
     */
    fun showProcessingDialog() {
        Log.d("AudioEditor", "Progress: 50%")
        val builder = context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
        val root = savingDialogBinding.root
        // Not cancelable, so the user cannot close it while the merge runs; only code dismisses
        // it.
        builder?.setView(root)?.setCancelable(false)
        val dialog = builder?.create()
        savingDialog = dialog
        savingDialogView = root
        dialog?.setOnDismissListener {
            // Android allows a view only one parent, so the shared binding root must be removed
            // here before the next call can pass it to setView.
            savingDialogView?.let { view -> (view.parent as? ViewGroup)?.removeView(view) }
        }
        savingDialog?.show()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainActivity = activity as MainActivity?
        Log.d("AUDIO EDITOR TAG", "setDataAndViews: backpress 7897897897989 ${viewModel.isLoading}")
        // When nothing is loading, the clips come from the activity's pending events; otherwise
        // the URIs and items held by the view model are reused.
        if (!viewModel.isLoading) {
            if (mainActivity?.pendingEvents?.value != null) {
                audioClips = mainActivity?.pendingEvents?.value!! as List<AudioModel?>
                Log.d("AUDIO EDITOR TAG", "onCreateView: ${audioClips.size}")
                audioClips.indices.forEach { i ->
                    val audioClip = audioClips[i]
                    // A clip whose data is null gives a null file, so no list item is added for
                    // it.
                    val audioFile = audioClip?.data?.let { File(it) }
                    selectedUris.add(Uri.fromFile(audioFile))
                    audioFile?.let {
                        selectedFiles.add(
                            AudioItemModel(
                                it.name.substringBefore("."),
                                audioClips[i]?.metadata
                            )
                        )
                    }
                }
            }
        } else {
            Log.d("TAG", "onCreateView: else")
            selectedUris = viewModel.selectedAudios as MutableList<Uri>
            selectedFiles = viewModel.audioList as MutableList<AudioItemModel>
        }
        Log.d("TAG", "onCreateView: ${audioClips}")
        return mainBinding.root
    }

    /**
     * Runs every second while playback is active, moving the seek bar and elapsed-time label; it
     * stops rescheduling itself once mediaPlayer is null.
     */
    val progressRunnable = object : Runnable {
        override fun run() {
            val position = mediaPlayer?.currentPosition ?: return
            val duration = mediaPlayer?.duration ?: return
            val progresss = position.toFloat() / duration.toFloat()
            mainBinding.seekBar.setProgress(progresss)
            mainBinding.startTime.text = AppUtils.millisecondsToString(position)
            progressHandler.postDelayed(this, 1000)
        }
    }


    /**
     * Always releases the previous player first, so at most one player is alive. A non-null uri
     * wins over filePath; with no context no data source is set.
     */
    fun preparePlayer(uri: Uri?, filePath: String?) {
        mediaPlayer?.release()
        try {
            mediaPlayer = MediaPlayer().apply {
                context?.let { ctx ->
                    if (uri != null) {
                        setDataSource(ctx, uri)
                    } else {
                        filePath?.let {
                            setDataSource(it)
                        }
                    }
                }
                // Preparation is asynchronous, so the duration, seek bar maximum and end-time
                // label are only set in the prepared callback, which also lifts the touch block
                // set by blockTouches.
                prepareAsync()
                setOnPreparedListener {
                    isPrepared = true
                    unblockTouches()
                    val duration = mediaPlayer?.duration ?: 0
                    mainBinding.seekBar.setMax(duration)
                    mainBinding.endTime.text = AppUtils.millisecondsToString(duration)
                }
            }
        } catch (e: Exception) {
            // A failed setup must still lift the touch block, or the screen would stay
            // unresponsive.
            unblockTouches()
            AppUtils.logException(e)
        }
    }

    /**
     * Output goes to a new file from AppUtils.getOutputFile in the chosen format. Durations are
     * read first because the fade-out start and the trim end both depend on them. The filter graph
     * labels each clip artN after the fade step and aN after the trim step, with N one more than
     * the input index.
     */
    fun startMerge(uris: List<Uri>) {
        outputFile = context?.let { AppUtils.getOutputFile(it, formatValue, null) }
        val audioDurations = uris.map { uri ->
            val path = uri.path!!
            val file = File(path)
            val retriever = MediaMetadataRetriever()
            var convertedDuration: Int? = null

            try {
                // With no context the duration stays null for this clip.
                context?.let {
                    retriever.setDataSource(it, uri)
                    val durationStr =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    // The metadata duration is in milliseconds, and integer division gives whole
                    // seconds, so "95400" becomes 95. Missing metadata or a failed read leaves
                    // null, and that clip is then merged without fades or a trim end.
                    convertedDuration = durationStr?.toInt()?.div(1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The retriever is released in finally, so it is freed whether or not the read
                // fails.
                retriever.release()
            }

            Log.d("TAG", "getEndDurations: $uri $convertedDuration")
            convertedDuration
        }

        // Input files, each followed by a space
        val inputArgs = uris.joinToString("") { "-i ${context?.let { it1 -> AppUtils.getPathFromUri(it1, it) }} " }

        // Build filter_complex
        val filterComplexBuilder = StringBuilder()
        // Add fade effects
        uris.forEachIndexed { index, _ ->
            val duration = audioDurations[index]
            // Example: a 95 s clip at index 0 gives afade in from 0 for 2 s and afade out starting
            // at 93 for 2 s, labelled art1; a clip of 2 s or less, or with unknown duration,
            // passes through anull unchanged.
            if (duration != null && duration > fadeDuration) {
                filterComplexBuilder.append(
                    "[$index:a]afade=t=in:ss=0:d=$fadeDuration,afade=t=out:st=${duration - fadeDuration}:d=$fadeDuration[art${index + 1}];"
                )
            } else {
                filterComplexBuilder.append("[$index:a]anull[art${index + 1}];")
            }
        }

        // Add audio trimming
        var totalTrimmedAudios = 0
        // Each clip with a known duration is cut to it in whole seconds. asetpts resets timestamps so every clip
        // starts at zero before concatenation.
        uris.forEachIndexed { index, _ ->
            filterComplexBuilder.append("[art${index + 1}]atrim=start=0${audioDurations[index]?.let { ":end=$it" } ?: ""},asetpts=PTS-STARTPTS[a${index + 1}];")
            // One count per clip, so concat's n always equals the number of URIs and matches the
            // a1..aN labels built below.
            totalTrimmedAudios++
        }

        // Add concatenation
        val concatInputs = StringBuilder()
        // Inputs are listed in URI order, so the concatenated result follows the order of
        // selectedUris.
        uris.forEachIndexed { index, _ ->
            concatInputs.append("[a${index + 1}]")
        }
        // With three clips this appends "[a1][a2][a3]concat=n=3:v=0:a=1[out]": audio only, no
        // video stream.
        filterComplexBuilder.append("${concatInputs}concat=n=$totalTrimmedAudios:v=0:a=1[out]")

        // Falls back to "128k" only when the fragment has no activity.
        val bitrate = activity?.let { AppUtils.getBitrate(it) } ?: "128k"

        // Build final command; the bitrate is only passed for m4a and mp3
        val finalCommand = arrayOf(
            "-y",
            inputArgs,
            "-filter_complex",
            filterComplexBuilder.toString(),
            "-map",
            "[out]"
        ) + if (formatValue == "m4a" || formatValue == "mp3") {
            arrayOf(
                "-b:a",
                bitrate,
                outputFile!!.path
            )
        } else {
            arrayOf(
                outputFile!!.path
            )
        }

        // The path is added to history before the command runs, so undo and save already point at
        // the file being produced.
        val finalOutputPath = outputFile!!.path
        addToHistory(finalOutputPath)

        Log.e("AudioFile", "command: ${finalCommand.joinToString(" ")}")

        isProcessing = true
        isCancelled = false
        hasFailed = false
        isPaused = false

        // Results come back through onGenerationComplete or onError on this fragment.
        AppUtils.executeCommand(finalCommand, this@MergeAudiosFragment)
    }


    /**
     * The loading flag is cleared so a new instance of this screen starts a fresh merge.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.isLoading = false

        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            progressHandler.removeCallbacks(progressRunnable)
        }
        // Unless isSaving is set, the activity's pending clips are replaced with an empty list, so
        // they are not loaded again.
        if (mainActivity?.pendingEvents != null && !isSaving) {
            (mainActivity?.pendingEvents as MutableLiveData<Any?>?)?.value = ArrayList<Any?>()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.isLoading = false
    }


    override fun onPause() {
        super.onPause()
        try {
            // isPlaying can throw IllegalStateException when the player is in an unusable state;
            // the empty catch swallows it.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying()) {
                mediaPlayer!!.pause()
                mainBinding.btnPlayPause.setImageResource(R.drawable.ic_play)
                progressHandler.removeCallbacks(progressRunnable)
            }

        } catch (e: Exception) {
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("merge_audios_fragment")
        try {
            // The chosen format is lowercased, so "MP3" from preferences matches the "mp3" check
            // in startMerge.
            val sharedPreferences = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
            val value = sharedPreferences?.getString("formatValue", null)
            if (value == null) {
                formatValue = "MP3"
                formatValue = "MP3".lowercase(Locale.ROOT)
                Log.d("TAG", "setDataAndViews: ${formatValue} ")
            } else {
                formatValue = value
                formatValue = value.lowercase(Locale.ROOT)
                Log.d("TAG", "setDataAndViews: ${formatValue} ")
            }

            mainBinding.list.layoutManager = LinearLayoutManager(requireContext())
            val audioAdapter = AudioItemAdapter(selectedFiles)
            mainBinding.list.adapter = audioAdapter

            // With more than two clips, the add-more control is shown with its disabled icon and
            // grey text; its click handler is unchanged.
            if (selectedUris.size > 2) {
                mainBinding.addMore.setImageResource(R.drawable.ic_add_more_disabled)
                context?.let {
                    mainBinding.addMoreText.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.textColorlightGrey
                        )
                    )
                }
            } else {
                mainBinding.addMore.setImageResource(R.drawable.add_audio_icon_2)

                context?.let {
                    mainBinding.addMoreText.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.textColorBlack
                        )
                    )
                }
            }

            // ItemTouchHelper takes its drag and swipe behaviour from AudioItemViewHolder, which
            // receives this fragment and the list's adapter.
            val callback = AudioItemViewHolder(this, audioAdapter)
            ItemTouchHelper(callback).attachToRecyclerView(mainBinding.list)

            // Runs before any merge or load, so a history left from an earlier result is cleared
            // first.
            clearEdits()

            // Two or more clips are merged; a single clip is previewed as it is.
            if (selectedUris.size > 1) {
                pausePlayback()
                Log.d(
                    "AUDIO EDITOR TAG",
                    "setDataAndViews: backpress 4545353756756735768 ${viewModel.isLoading}"
                )
                // isLoading is set only after startMerge has been called, and onCreateView reads
                // it to decide where the clip lists come from.
                if (!viewModel.isLoading) {
                    mainActivity?.logAnalyticsEvent("processing_merge_audios")
                    showProcessingDialog()
                    AppUtils.setDialogMessage(savingDialogBinding, getString(R.string.processing))
                    // History is cleared before startMerge adds the new output, so the merged file
                    // becomes entry 0.
                    pathHistory.clear()
                    startMerge(selectedUris)
                    viewModel.isLoading = true
                    Log.d("AUDIO EDITOR TAG", "setDataAndViews: backpress 444444444444444444")
                }
            } else {
                Log.d(
                    "AUDIO EDITOR TAG",
                    "setDataAndViews: selectedUris ${selectedUris.size} "
                )
                // An empty selectedUris makes this index throw; the catch below then shows a toast
                // and leaves the screen.
                val filePath = context?.let { AppUtils.getPathFromUri(it, selectedUris[0]) }
                selectedUri = selectedUris[0]
                outputFile = selectedUri!!.path?.let { File(it) }
                addToHistory(outputFile!!.path)
                // Touches stay blocked until the prepared callback or a preparation failure calls
                // unblockTouches.
                blockTouches()
                preparePlayer(null, filePath)
            }
        } catch (e: Exception) {
            // Any failure while setting up undoes everything started: the command is cancelled,
            // the dialog closed, the loading flag cleared and touches restored.
            context?.let { AppUtils.showToast(it, getString(R.string.something_went_wrong)) }
            AppUtils.cancelProcessing()
            AppUtils.dismissDialog(savingDialog, savingDialogView)
            viewModel.isLoading = false
            try {
                unblockTouches()
                val nav = findNavController()
                // Pops only while this fragment is still the current destination.
                if (nav.currentDestination?.id == R.id.mergeAudiosFragment) {
                    nav.popBackStack()
                }
            } catch (e: Exception) {
            }
        }

        mainBinding.apply {
            // Undo and redo start inert; addToHistory and the undo/redo handlers switch them
            // through the enable/disable helpers.
            redo.isClickable = false
            undo.isClickable = false
            undo.isFocusable = false
            redo.isFocusable = false

            AppUtils.setSafeClickListener(btnPlayPause) {
                if (mediaPlayer?.isPlaying == true) {
                    pausePlayback()
                } else {
                    // Starting playback also restarts the per-second progress updates.
                    mediaPlayer?.start()
                    progressHandler.post(progressRunnable)
                }
            }

            val seekBarListener = object : SeekBarListener {
                override fun onProgressChanged(
                    seekBar: DiscreteSeekBar,
                    value: Int,
                    fromUser: Boolean
                ) {
                    // Seeks only for user drags on a prepared player, so the updates pushed by
                    // progressRunnable do not seek back into the track.
                    if (fromUser && isPrepared) {
                        mediaPlayer?.seekTo(value)
                        startTime.text = AppUtils.millisecondsToString(value)
                    }
                }

                override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {}
                override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {}
            }
            seekBar.setOnProgressChanged(seekBarListener)
            // The label areas forward to the icon views, so both share one click handler.
            addMoreClick.setOnClickListener {
                viewAddmore.performClick()
            }
            trimClick.setOnClickListener {
                viewTrim.performClick()
            }

            AppUtils.setSafeClickListener(viewAddmore) {
                pausePlayback()
                // Returning to the previous screen is how more clips are added.
                findNavController().popBackStack()
            }

            AppUtils.setSafeClickListener(viewTrim) {
                context?.let {
                    AppUtils.showToast(it, getString(R.string.under_development))
                }
            }

            AppUtils.setSafeClickListener(viewFadeIn) {
                context?.let {
                    AppUtils.showToast(it, getString(R.string.under_development))
                }
            }

            AppUtils.setSafeClickListener(viewFadeOut) {
                context?.let {
                    AppUtils.showToast(it, getString(R.string.under_development))
                }
            }

            AppUtils.setSafeClickListener(undo) {
                Log.d("TAG", "rightTogglePositionChanged:12121212 ${currentPathIndex}")
                // Example: history [A, B, C] at index 2; undo moves to 1 and plays B, again moves
                // to 0 and plays A, and the button is then disabled.
                if (currentPathIndex <= 0) return@setSafeClickListener Unit
                currentPathIndex--
                val previousPath = pathHistory[currentPathIndex]
                preparePlayer(null, previousPath)
                // outputFile tracks the previewed entry, so save passes on whatever is currently
                // shown.
                outputFile = File(previousPath)
                enableRedo()
                if (currentPathIndex == 0) {
                    disableUndo()
                }
            }

            AppUtils.setSafeClickListener(redo) {
                Log.d("TAG", "rightTogglePositionChanged:12121212 ${currentPathIndex}")
                // Nothing to redo while already at the newest entry.
                if (currentPathIndex >= pathHistory.size - 1) return@setSafeClickListener Unit
                currentPathIndex++
                val nextPath = pathHistory[currentPathIndex]
                preparePlayer(null, nextPath)
                outputFile = File(nextPath)
                enableUndo()
                // Reaching the newest entry disables redo again.
                if (currentPathIndex == pathHistory.size - 1) {
                    disableRedo()
                }
            }

            AppUtils.setSafeClickListener(btnSave) {
                mainActivity?.logAnalyticsEvent("save_merge_audio")
                if (mediaPlayer?.isPlaying == true) {
                    pausePlayback()
                }
                // Closes any saving dialog still open before leaving.
                AppUtils.dismissDialog(savingDialog, savingDialogView)
                // The merged file goes to the saved screen, which replaces this one.
                val bundle = Bundle().apply {
                    putString("AUDIO_FILEPATH", outputFile?.path)
                    putString("METADATA", outputFile?.let { AppUtils.readMetadata(it) })
                }
                val navController = findNavController()
                if (navController.currentDestination?.id == R.id.mergeAudiosFragment) {
                    // Removing this fragment before navigating keeps it off the back stack, so
                    // back from the saved screen skips it; a repeated tap after leaving does
                    // nothing.
                    navController.popBackStack(R.id.mergeAudiosFragment, true)
                    navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
                }
            }

            AppUtils.setSafeClickListener(btnBack) {
                mainActivity?.logAnalyticsEvent("back_from_merge_audios")
                // Lifts any touch block still left from a single-clip load before leaving.
                unblockTouches()
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Each toggle sets the icon, clickability and focusability together, so the button's state and
     * its look always match.
     */
    fun disableRedo() {
        Log.d("TAG", "disableRedo: ")
        mainBinding.redo.setImageResource(R.drawable.ic_redo_disabled)
        mainBinding.redo.isClickable = false
        mainBinding.redo.isFocusable = false
    }

    fun disableUndo() {
        Log.d("TAG", "disableUndo: ")
        mainBinding.undo.setImageResource(R.drawable.ic_undo_disabled)
        mainBinding.undo.isClickable = false
        mainBinding.undo.isFocusable = false
    }

    fun enableRedo() {
        Log.d("TAG", "enableRedo: ")
        mainBinding.redo.setImageResource(R.drawable.ic_redo_enabled)
        mainBinding.redo.isClickable = true
        mainBinding.redo.isFocusable = true
    }

    fun enableUndo() {
        Log.d("TAG", "enableUndo: ")
        mainBinding.undo.setImageResource(R.drawable.ic_undo_enabled)
        mainBinding.undo.isClickable = true
        mainBinding.undo.isFocusable = true
    }

    /**
     * Only acts when there is more than one history entry; with a single entry the current output
     * and settings are left as they are.
     */
    fun clearEdits() {
        if (pathHistory.size > 1) {
            context?.let {
                AppUtils.showToast(it, getString(R.string.all_previous_edits_removed))
            }
            pathHistory.clear()
            lastOutputPath = null
            selectedUri = null
            outputFile = null

            disableUndo()
            disableRedo()

            fadeInDuration = "0.0"
            fadeOutDuration = "0.0"
            trimStart = "0.0"
            trimEnd = "0.0"
        }
    }


    // Blocks touch input on the activity window
    fun blockTouches() {
        // Set by the single-clip path in onViewCreated before preparePlayer; lifted by the
        // prepared callback, a failed preparation, the error path or the back button.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    // Restores touch input on the activity window
    fun unblockTouches() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Unlike onPause, this sets the play_button icon; the empty catch swallows any
     * IllegalStateException from isPlaying or pause.
     */
    fun pausePlayback() {
        try {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying()) {
                mediaPlayer!!.pause()
                progressHandler.removeCallbacks(progressRunnable)
                mainBinding.btnPlayPause.setImageResource(R.drawable.play_button)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Removes the runnable stored in pendingUpdate from uiHandler and clears the reference; does
     * nothing when none is pending.
     */
    fun cancelPendingUpdate() {
        pendingUpdate?.let {
            uiHandler.removeCallbacks(it)
            pendingUpdate = null
        }
    }

    /**
     * New paths always become the newest entry, and any redo entries after the current position
     * are discarded first.
     */
    fun addToHistory(path: String) {
        Log.d("TAG", "rightTogglePositionChanged: paths list ${pathHistory}")

        // If we're not at the end of history, remove forward history
        if (pathHistory.isNotEmpty()) {
            // Example: history [A, B, C, D] at index 1 after undo; sublist 2..4 is cleared,
            // leaving [A, B], and the new path E gives [A, B, E].
            pathHistory.subList(currentPathIndex + 1, pathHistory.size).clear()
        }

        // Add new path to history
        pathHistory.add(path)

        // Limit to last 3 edits (keep first list + 3 edits = [0,1,2,3])
        if (pathHistory.size > 4) {
            // Index 1 is removed rather than 0, so the first result is kept; [A, B, C, D] plus E
            // becomes [A, C, D, E].
            pathHistory.removeAt(1) // Remove edit1
        }

        // Set current position to new entry
        currentPathIndex = pathHistory.size - 1

        // Update button states
        if (pathHistory.size > 1 && currentPathIndex > 0) {
            // The button updates are posted to the main looper, so this can be called from any
            // thread.
            Handler(Looper.getMainLooper()).post {
                enableUndo()
            }
        }
        // currentPathIndex was just set to the last index, so this holds on every call and redo
        // ends up disabled.
        if (currentPathIndex == pathHistory.size - 1) {
            Handler(Looper.getMainLooper()).post {
                disableRedo()
            }
        }
        Log.d("TAG", "rightTogglePositionChanged: paths list ${pathHistory}")
    }

    // Members that the merge helpers (app/mergeaudio) call
    var outputUri: Uri? = null
    var isKeepingScreenOn = false
    var durationTooLong = false
    /**
     * Two separate lazily inflated instances of the same slider layout, so each slider has its own
     * views.
     */
    val firstSliderBinding by lazy { DurationSliderBinding.inflate(layoutInflater) }
    val secondSliderBinding by lazy { DurationSliderBinding.inflate(layoutInflater) }
    /**
     * Stored as decimal strings, like the fade and trim fields above.
     */
    var firstDuration = "0.0"
    var secondDuration = "0.0"

    /** Opens a step's output in the player, as onGenerationComplete does. */
    fun openResult(uri: Uri?, path: String?) = preparePlayer(uri, path)

    /**
     * Closes the same saving dialog that onGenerationComplete and onError close.
     */
    fun dismissLoading() = AppUtils.dismissDialog(savingDialog, savingDialogView)

    /** Audio of an hour or more gets no waveform: the user is told, and the flag stays set until a load is accepted. */
    fun onDurationTooLong() {
        durationTooLong = true
        context?.let { AppUtils.showToast(it, getString(R.string.sorry_waveform_cannot_be_created_as_duration_has_exceeded_the_limitation_of_1_5_hours)) }
    }

    // Members that the slider listener's merge modes (app.listen) call
    /** The range handles' positions, fractions (0..1) of the track. */
    var leftPosition = 0f
    /**
     * Starts at 1, so the right handle begins at the end of the track.
     */
    var rightPosition = 1f
}
