/*
 * Lets the user mix several audio clips into one file: the clips are shown in a list, one can be
 * selected, replaced, deleted or volume-adjusted, and FFmpeg arguments are built to mix them. The
 * clip list is read from and written back to MainActivity.pendingEvents, and primaryLoader carries
 * the clip to replace across the trip to the selection screen and back. Commands run through
 * AppUtils.executeCommand with this fragment as listener; the success and failure callbacks tell a
 * mix from a volume change by isProcessing, which mixAudio sets to true and the volume Done
 * handler sets to false before running. After a mix the result is loaded into mediaPlayer, whose
 * position drives the seek bar through progressCallback ticking once a second on handler.
 */
package com.example.audioeditor.ui.fragments.home.mix_audio

import app.audio.amplitude.DefaultAmplitudeCallback
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.databinding.BottomSheetVolumeBinding
import app.databinding.FragmentMixAudioBinding
import app.databinding.SavingDialogBinding
import events.AppEvents
import androidx.appcompat.app.AlertDialog
import app.callbacks.AudioGenerationListener
import app.mixaudio.MixAudioFragmentAction
import app.mixaudio.MixingSuccessCoroutine
import app.mixaudio.WaveformAdapter
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import app.audio2.setOnSingleClickListener
import app.audio2.setOnProgressChanged
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.File

/**
 * Both the mix and the volume command pass this fragment as their listener, so each reports back
 * through onExecutionSuccess or onExecutionFailure.
 */
class MixAudioFragment : Fragment(), AudioGenerationListener {

    /**
     * Inflated once on first use; onCreateView returns the same root each time, and every handler
     * reaches its views through it.
     */
    val binding by lazy { FragmentMixAudioBinding.inflate(layoutInflater) }
    /**
     * Set in onCreateView; the cast keeps null as null but throws for a host that is not a
     * MainActivity.
     */
    private var activity: MainActivity? = null
    val mainActivity: MainActivity? get() = activity
    lateinit var adapter: WaveformAdapter
    /**
     * After onViewCreated and after a delete this names the same list object as audioItems, so an
     * edit through either is seen by both.
     */
    var audioList: List<AudioModel?> = mutableListOf()
    /**
     * The clips to mix, in the order they become FFmpeg inputs 0, 1, 2. It can be the very list
     * held in MainActivity.pendingEvents, so changes here also change that shared value.
     */
    var audioItems: MutableList<AudioModel?> = mutableListOf()
    /**
     * The clip handed back under the "audio_path" argument; it takes the place of the entry equal
     * to primaryLoader.
     */
    var selectedAudio: AudioModel? = null
    var format: String? = null
    /**
     * True while a mix command runs and false for a volume change; both execution callbacks branch
     * on it.
     */
    var isProcessing: Boolean = false
    /**
     * Index of the chosen clip in audioItems; -1 until onViewCreated picks one. Volume, replace
     * and delete all act on this index.
     */
    var selectedPosition: Int = -1
    /**
     * One flag per clip, kept the same length as audioItems, with true only at selectedPosition.
     */
    val selectionStates = mutableListOf<Boolean>()
    lateinit var mediaPlayer: MediaPlayer
    /**
     * Main-looper handler that runs progressCallback, so seek-bar updates happen on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Set when the screen opens with a replacement clip; cleared once the matching index is marked
     * selected.
     */
    var replacePending = false
    val itemHelper = DefaultAmplitudeCallback(3)
    /**
     * Path of the mixed output, set by mixAudio and handed to the new MediaPlayer in
     * onExecutionSuccess.
     */
    var outputPath: String = ""
    var outputFile: File? = null
    /**
     * Dialog holding the volume sheet, made by showDialog and dismissed by the Done button.
     */
    var alertDialog: AlertDialog? = null
    val binding2 by lazy { SavingDialogBinding.inflate(layoutInflater) }
    var dialogRoot: ConstraintLayout? = null
    val adBinding by lazy { BottomSheetVolumeBinding.inflate(layoutInflater) }
    var volumeValue: String = "1.00"
    val defaultVolume = "1.00"
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * The picked volume as digits 0..100; reset to 50 each time the sheet opens.
     */
    var volumeText: String = ""
    /**
     * Output of the last volume change; assigned in the Done handler before the command runs and
     * read in onExecutionSuccess to rebuild the selected clip.
     */
    lateinit var outputFileVolume: File
    /**
     * Saving view shown by showProgressDialog for both mixing and volume work; status text and
     * progress bar are written here.
     */
    val volumeBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }
    lateinit var dialogView: View
    /**
     * Progress dialog made by showProgressDialog; closed by a "success" mixing status or, a second
     * later, by dismissDialogDelayed.
     */
    var dialog: AlertDialog? = null
    var selectedIndex = 0
    var progressRunnable: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        activity = getActivity() as MainActivity?
        return binding.root
    }

    /**
     * Releases the player and resets the shared state held on MainActivity, such as selected
     * audios, commands, pending clips and the replace target, so the next visit to this screen
     * starts empty.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The player is set only after a successful mix, so the check keeps release away from an
        // unset lateinit.
        if (::mediaPlayer.isInitialized) {
            handler.removeCallbacks(progressCallback)
            mediaPlayer.release()
        }
        val mainActivity = activity
        if (mainActivity != null) {
            mainActivity.secondaryLoader = null
            mainActivity.selectedAudios = ArrayList()
            mainActivity.listOfCommands = ArrayList()
            val newList: List<AudioModel> = ArrayList()
            (mainActivity.pendingEvents as MutableLiveData<Any?>).value = newList
            this.audioItems = ArrayList()
            mainActivity.insertPointSeconds = 0.0
            mainActivity.adsEnabled = false
            mainActivity.primaryLoader = null
            mainActivity.extraAudioList = ArrayList()
        }
    }

    /**
     * Pauses playback and stops the once-a-second progress ticks when the screen leaves the
     * foreground; any exception here is swallowed.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                binding.btnPlayPause.setImageResource(R.drawable.play_button)
                handler.removeCallbacks(progressCallback)
            }
            // Removed again outside the check, so a queued tick is dropped even when the player
            // was not playing.
            handler.removeCallbacks(progressCallback)
        } catch (e: Exception) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.logScreenView("mix_audio_fragment")
        try {
            AppEvents.showAdEvent.observe(viewLifecycleOwner) { }
        } catch (e: Exception) {
            AppUtils.logDebug("testing tag Dead Exception $e")
        }
        // Loads the native ad only when the user is not premium and the premium LiveData holds
        // false; a null value skips the ad too.
        if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
            (getActivity() as MainActivity).loadNativeAd(
                binding.nativeAdLayout.nativeAdContainer as ConstraintLayout,
                binding.nativeAdLayout.admobNativeContainer as FrameLayout,
                AppUtils.mixNativeAdId,
                AppUtils.mixNativeAdKey,
                AppUtils.mixNativeAdLayout
            ) { }
        }
        // Observed with the activity as owner, so it stays active as long as the activity; once
        // premium turns true the ad container is hidden.
        BillingHelper.premiumLiveData.observe(getActivity() as MainActivity) { isPremium ->
            if (isPremium == true) {
                binding.nativeAdLayout.nativeAdContainer.visibility = View.GONE
            }
        }

        val prefs =
            getActivity()?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        // A missing preference means "MP3"; both paths lowercase the value, e.g. "MP3" becomes
        // "mp3", and mixAudio compares it against "m4a".
        format = prefs?.getString("formatValue", null)
        if (format == null) {
            format = "MP3"
            format = format!!.lowercase()
            Log.d("TAG", "setDataAndViews: $format ")
        } else {
            format = format!!.lowercase()
            Log.d("TAG", "setDataAndViews: $format ")
        }

        // A non-null "audio_path" argument means the user returns from the selection screen with a
        // clip to swap in.
        if (arguments?.getParcelable<AudioModel>("audio_path") != null) {
            AppUtils.logDebug("testing tag if 1")
            selectedAudio = arguments?.getParcelable("audio_path")
            replacePending = true
        } else {
            AppUtils.logDebug("testing tag if else 1")
            Log.d("Vlm", "Noting found")
        }

        // Takes the clip list held by the activity; the cast keeps the same object, so later edits
        // here write through to it.
        if (activity?.pendingEvents?.value != null) {
            AppUtils.logDebug("testing tag if 2")
            audioItems = activity?.pendingEvents?.value!! as MutableList<AudioModel?>
        }

        // Three clips is the cap: at three, adding is hidden and delete is enabled, matching the
        // checks in the add and delete handlers.
        if (audioItems.size == 3) {
            binding.addAudioLL.visibility = View.GONE
            binding.addAudioTv.visibility = View.GONE
            binding.deleteIv.setImageResource(R.drawable.delete_bw_icon)
            context?.let { binding.deleteTv.setTextColor(context!!.getColor(R.color.textColorBlack)) }
            binding.deleteOptV.visibility = View.VISIBLE
        } else {
            binding.deleteIv.setImageResource(R.drawable.delete_unselected_icon)
            context?.let { binding.deleteTv.setTextColor(context!!.getColor(R.color.light_grey)) }
            binding.deleteOptV.visibility = View.GONE
        }

        // Swaps in the returned clip wherever an entry equals the primaryLoader set by the replace
        // button; with several equal entries each is replaced and selectedPosition ends at the
        // last one.
        if (replacePending) {
            AppUtils.logDebug("testing tag if 3")
            for (i in audioItems.indices) {
                if (activity?.primaryLoader == audioItems[i]) {
                    audioItems[i] = selectedAudio
                    selectedPosition = i
                }
            }

        } else {
            AppUtils.logDebug("testing tag if 3 else")
            Log.d("Vlm", "Did not come back from replace audio")
        }
        // Builds selectionStates alongside the list. With nothing selected, index 0 is marked on
        // the first pass; after a replace at index 2 of three clips the flags end as false, false,
        // true. If the replace found no match, index 0 is chosen, and an empty list leaves
        // selectedPosition at -1.
        for (i in audioItems.indices) {
            selectionStates.add(false)
            if (selectedPosition == -1) {
                selectionStates[0] = true
                selectedPosition = 0
            } else if (replacePending && i == selectedPosition) {
                selectionStates[i] = true
                replacePending = false
            }

        }
        audioList = audioItems
        setUpRecycler(audioList)
        // Collects mixing status while the view lives: "success" closes the dialog, ends
        // processing, shows "completed" and redraws the selected row; any other non-null value
        // becomes the dialog text. Nothing happens while no clip is selected.
        viewLifecycleOwner.lifecycleScope.launch {
            AppEvents.waitingForMixingStatus.collectLatest {
                if (it != null && selectedPosition != -1) {
                    if (it == "success") {
                        dialog?.dismiss()
                        isProcessing = false
                        volumeProcessingListener("completed")
                        adapter.notifyItemChanged(selectedPosition)
                    } else {
                        volumeProcessingListener("$it")
                    }
                }
            }
        }

        // Does nothing before a mix has produced a player. A bar at 100 means playback reached the
        // end, so it restarts from zero; otherwise it resumes. Starting posts progressCallback and
        // pausing removes it.
        binding.btnPlayPause.setOnSingleClickListener {
            if (!::mediaPlayer.isInitialized) {
                return@setOnSingleClickListener Unit
            }
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                binding.btnPlayPause.setImageResource(R.drawable.play_button)
                handler.removeCallbacks(progressCallback)
            } else if (binding.seekBar.progress == 100) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
                binding.btnPlayPause.setImageResource(R.drawable.pause_button)

                handler.post(progressCallback)

            } else {
                mediaPlayer.start()
                binding.btnPlayPause.setImageResource(R.drawable.pause_button)

                handler.post(progressCallback)

            }
        }

        binding.seekBar.setOnProgressChanged { progress ->
            if (::mediaPlayer.isInitialized) {
                val duration = mediaPlayer.duration
                // Maps the 0..100 bar to milliseconds: progress 40 on a 200000 ms clip seeks to
                // 80000 ms.
                val seekPos = ((progress.toFloat() / 100) * duration).toInt()
                mediaPlayer.seekTo(seekPos)
            }
        }
        // Mixing needs at least two clips. Playback is paused, then the saving dialog is shown
        // before the command starts, so status text has a view to go to.
        binding.saveBtn.setOnSingleClickListener {
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                binding.btnPlayPause.setImageResource(R.drawable.play_button)
            }
            if (audioItems.size > 1) {
                showProgressDialog(this)
                mixAudio(this)
            } else {
                context?.let {
                    AppUtils.showToast(it, getString(R.string.please_select_at_least_2_songs_to_join))
                }
            }
        }
        // Puts the current list into pendingEvents before navigating, so it is there when this
        // screen is rebuilt and onViewCreated reads it.
        binding.addAudioLL.setOnSingleClickListener {
            if (audioItems.size == 3) {
                context?.let { AppUtils.showToast(it, getString(R.string.you_cant_add_more_audios)) }
            } else {
                (activity?.pendingEvents as MutableLiveData<Any?>?)?.value = audioList
                findNavController()
                    .navigate(R.id.action_mixAudioFragment_to_audioSelectionFragment, bundleOf("selected_feature" to 111))
            }
        }
        // Stores the list and the selected clip as primaryLoader before leaving; on return
        // onViewCreated finds that clip and swaps in the chosen one. getOrNull gives null when the
        // index is out of range.
        binding.replaceOptV.setOnSingleClickListener {
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                binding.btnPlayPause.setImageResource(R.drawable.play_button)
            }
            (activity?.pendingEvents as MutableLiveData<Any?>?)?.value = audioItems
            activity?.primaryLoader = audioItems.getOrNull(selectedPosition)
            findNavController().navigate(
                R.id.action_mixAudioFragment_to_audioSelectionFragment,
                bundleOf("selected_feature" to 1111)
            )
        }
        // Volume works only with two or more clips. Each opening resets the sheet to 50, so Done
        // without a touch sets the filter to 0.5.
        binding.volumeOptV.setOnSingleClickListener {
            if (audioList.size > 1) {
                showDialog()
                val tvPercentage = adBinding.tvNewValue
                val relative = adBinding.scrollRuler
                volumeText = "50"
                tvPercentage.text = getString(R.string.text_50)

                // Maps the touch angle around the layout centre to a 0..100 volume
                relative.setOnTouchListener { view1, motionEvent ->
                    when (motionEvent.action) {
                        // Down and move both update the value and consume the event; other actions
                        // are left to the view.
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                            val centerX = view1.width / 2f
                            val centerY = view1.height / 2f
                            val dx = motionEvent.x - centerX
                            val dy = motionEvent.y - centerY
                            // The angle starts right of centre and grows clockwise, since screen y
                            // points down; 300 degrees maps to 100. A touch at 150 degrees gives
                            // 50, straight below gives 30, and 300 to 360 degrees is clamped to
                            // 100.
                            val angle = Math.atan2(dy.toDouble(), dx.toDouble()) * (180 / Math.PI)
                            val normalizedAngle = (angle + 360) % 360
                            val progress = ((normalizedAngle / 300) * 100).toInt()
                                .coerceIn(0, 100)
                            tvPercentage.text = "$progress" + "%"
                            volumeText = "$progress"
                            true
                        }

                        else -> false
                    }
                }
                // Changes only the selected clip: the percentage becomes the filter factor, 50
                // giving volume=0.5 and 100 giving 1.0, and the output file name carries the
                // percentage.
                adBinding.btnDone.setOnClickListener {
                    val value = volumeText.toIntOrNull() ?: return@setOnClickListener
                    alertDialog?.dismiss()

                    val selectedAudioFile = audioItems.getOrNull(selectedPosition)?.data
                    val output = context?.let {
                        AppUtils.createOutputFile(it, "volume_adjusted_audio_$volumeText", format ?: "mp3")
                    } ?: return@setOnClickListener
                    outputFileVolume = output
                    // Marks this run as a volume change; both execution callbacks read the flag to
                    // choose their branch.
                    isProcessing = false
                    // The input flag and its quoted path share one element, as in mixAudio.
                    val command = arrayOf(
                        "-y",
                        "-i \"$selectedAudioFile\"",
                        "-filter:a",
                        "\"volume=${value / 100f}\"",
                        "\"${output.path}\""
                    )
                    showProgressDialog(this)
                    AppUtils.executeCommand(command, this@MixAudioFragment)
                }
            } else {
                context?.let {
                    AppUtils.showToast(
                        it,
                        getString(R.string.please_select_at_least_2_songs_to_apply_volume)
                    )
                }
            }
        }
        // Returns to the home screen, removing every screen above it but keeping home itself.
        binding.quitBtn.setOnSingleClickListener {
            findNavController()
                .popBackStack(R.id.homeScreenFragment, false)
        }
        // Delete runs only at three clips, so two remain afterwards. The player is stopped, the
        // clip and its flag are removed together so the lists keep the same length, and selection
        // moves to the first clip.
        binding.deleteOptV.setOnSingleClickListener {
            if (audioItems.size == 3 && selectedPosition in audioItems.indices) {
                if (::mediaPlayer.isInitialized) {
                    mediaPlayer.stop()
                    binding.btnPlayPause.setImageResource(R.drawable.play_button)
                }
                audioItems.removeAt(selectedPosition)
                selectionStates.removeAt(selectedPosition)
                selectedPosition = 0
                for (i in selectionStates.indices) {
                    selectionStates[i] = i == 0
                }
                audioList = audioItems
                // Sends a copy, so the adapter's list is not the object that later edits change.
                adapter.submitList(audioList.toMutableList())

                // With two clips left, adding is possible again and delete is hidden.
                binding.addAudioLL.visibility = View.VISIBLE
                binding.addAudioTv.visibility = View.VISIBLE
                binding.deleteIv.setImageResource(R.drawable.delete_unselected_icon)
                context?.let { binding.deleteTv.setTextColor(context!!.getColor(R.color.light_grey)) }
                binding.deleteOptV.visibility = View.GONE
            }
        }
    }

    /**
     * Attaches a vertical list and a WaveformAdapter whose click callback moves the selection; the
     * list given is copied before submission.
     */
    fun setUpRecycler(audioList: List<AudioModel?>) {
        if (context != null) {
            binding.audioRecyclerView.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        }

        adapter = WaveformAdapter { item ->
            val position = audioItems.indexOf(item as AudioModel?)
            // Tapping the clip already selected does nothing; a new selection pauses playback,
            // moves the single true flag and records the clip as primaryLoader for a later
            // replace.
            if (selectedPosition != position) {
                if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    binding.btnPlayPause.setImageResource(R.drawable.play_button)

                    handler.removeCallbacks(progressCallback)
                }
                for (i in selectionStates.indices) {
                    selectionStates[i] = i == position
                }
                selectedPosition = position
                activity?.primaryLoader = audioItems[selectedPosition]
            }
        }
        binding.audioRecyclerView.adapter = adapter


        // A failed submission is logged, not thrown.
        try {
            Log.d("setUpRecycler", "Submitting list with size: ${audioList.size}")
            adapter.submitList(audioList.toMutableList())
        } catch (e: Exception) {
            Log.e("setUpRecycler", "Error in submitList: ${e.message}")
        }
    }

    /**
     * Writes a status string into the saving dialog; the mixing-status collector calls it with
     * "completed" or the raw status.
     */
    fun volumeProcessingListener(statusText: String) {
        AppUtils.logDebug("teat tag log updated text $statusText")
        volumeBinding.savingText.text = statusText
    }

    /**
     * Created with the fragment, so the same Runnable instance is posted and removed everywhere.
     */
    val progressCallback = Runnable { updateProgressBar() }
    /**
     * Reads the player once per tick and reposts itself after 1000 ms while playing; once playback
     * stops no repost happens and the loop ends. A 125 s total reads 00:02:05, and 30 s into 120 s
     * sets the bar to 25.
     */
    fun updateProgressBar() {
        if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
            val progress = mediaPlayer.currentPosition / 1000
            val total = mediaPlayer.duration / 1000
            binding.totalDurationTv.text =
                "00:0${total / 60}:${if (total % 60 < 10) "0${total % 60}" else "${total % 60}"}"
            val progressPercent = (progress.toFloat() / total) * 100
            binding.seekBar.progress = progressPercent.toInt()
            handler.postDelayed(progressCallback, 1000)
        }
    }

    /**
     * The sheet's root is reused between openings, so it is taken out of any earlier dialog first,
     * since Android refuses to add a view that already has a parent. Back presses and outside taps
     * do not close it.
     */
    fun showDialog() {
        val dialogBinding = adBinding.root
        (dialogBinding.parent as? ViewGroup)?.removeView(dialogBinding)
        val builder = context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
        builder?.setView(dialogBinding)?.setCancelable(false)
        alertDialog = builder?.create()
        dialogView = dialogBinding
        alertDialog?.show()
    }

    /**
     * Waits one second before closing the progress dialog, so the final status and progress stay
     * visible briefly.
     */
    fun dismissDialogDelayed() {
        Log.d("AUDIO EDITOR TAG", "testing tag dialog dialogDismiss: 34343")
        Handler(Looper.getMainLooper()).postDelayed({
            dialog?.dismiss()
        }, 1000)
    }

    companion object {
        // Member that the slider listener's mix mode (app.listen) reads: a flag value, none set by default.
        const val FLAG_VALUE = 0

        /**
         * Builds and runs the mix of all audioItems into a new file named with a timestamp, in the
         * chosen format. Returns early without a context; isProcessing is set just before
         * execution so the callbacks treat the result as a mix.
         */
        fun mixAudio(fragment: MixAudioFragment) {
            val outputFileName = "mixed_audio_".plus(AppUtils.currentTimeStamp())
            if (fragment.getContext() == null) {
                return
            }
            val format = fragment.format
            val context = fragment.getContext()
            // The output file is created only with both a format and a context; otherwise
            // outputFile is null.
            fragment.outputFile = if (format != null && context != null) {
                AppUtils.createOutputFile(
                    context,
                    outputFileName,
                    format
                )
            } else {
                null
            }
            fragment.outputPath = fragment.outputFile?.path.toString()

            Log.d(
                "AUDIO EDITOR TAG", "audio mixer cmd: ${fragment.format}"
            )
            // Joins the inputs into one string, e.g. two clips give -i "a" -i "b", numbered 0 and
            // 1 in list order.
            var cmd = ""
            for (i in fragment.audioItems.indices) {
                AppUtils.logDebug("testing tag audio name: ${fragment.audioItems[i]?.title}")
                cmd = "$cmd -i \"${fragment.audioItems[i]?.data}\""
            }
            val inputsCount = fragment.audioItems.size
            // For three inputs this reads
            // [0:a][1:a][2:a]amix=inputs=3:duration=longest:dropout_transition=2[aout]: the mix
            // lasts as long as the longest input, volume is rebalanced over 2 seconds after an
            // input ends, and the result is labelled [aout].
            val filterComplex = "[0:a]${(1 until inputsCount).joinToString("") { "[$it:a]" }}amix=inputs=$inputsCount:duration=longest:dropout_transition=2[aout]"

            // For m4a the audio is encoded with aac, video is dropped with -vn, and the filter
            // goes unquoted; other formats quote the filter and leave the encoder to FFmpeg's
            // default for the output extension.
            val command = if (fragment.format == "m4a") {
                arrayOf(
                    "-y",
                    cmd,
                    "-filter_complex",
                    filterComplex,
                    "-c:a",
                    "aac",
                    "-strict",
                    "experimental",
                    "-vn",
                    "-map [aout]",
                    "\"${fragment.outputPath}\""
                )
            } else {
                arrayOf(
                    "-y",
                    cmd,
                    "-filter_complex",
                    "\"${filterComplex}\"",  // Add quotes around the filter
                    "-map [aout]",
                    "\"${fragment.outputPath}\""
                )
            }
            Log.d(
                "TAG", "audio mixer cmd: ${command.joinToString(" ")}")
            fragment.isProcessing = true
            AppUtils.executeCommand(command, fragment)
        }


        /**
         * Lifts the touch block set in onExecutionSuccess; does nothing when the fragment has no
         * activity.
         */
        fun clearKeepFlag(fragment: MixAudioFragment) {
            fragment.getActivity()?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

        /**
         * Reuses the one saving view: prepareSavingDialog detaches and resets it, a new
         * non-cancelable dialog wraps it, and dismissing that dialog lifts the touch block.
         */
        fun showProgressDialog(fragment: MixAudioFragment) {
            Log.d("AudioEditor", "Progress: ${50}%")

            fragment.prepareSavingDialog()
            val dialogRoot = fragment.volumeBinding.root
            val builder = fragment.context?.let {
                AlertDialog.Builder(
                    it, R.style.CustomAlertDialogStyle
                )
            }
            builder?.setView(dialogRoot)?.setCancelable(false)
            fragment.dialog = builder?.create()
            fragment.dialogRoot = dialogRoot
            fragment.dialog?.setOnDismissListener { clearKeepFlag(fragment) }
            fragment.dialog?.show()
        }

    }

    /**
     * The mix branch loads the result for playback and hands off to the success flow; the volume
     * branch rewrites the selected clip to point at the adjusted file.
     */
    override fun onExecutionSuccess() {
        if (isProcessing) {
            Log.d("AUDIO EDITOR TAG", "onCommandExecutionSuccess: ${outputPath}")
            // Blocks touches on the whole window after a mix. The flag is cleared only by
            // clearKeepFlag, which runs when the progress dialog is dismissed and before the saved
            // screen opens.
            getActivity()?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // With fewer than three clips the delete option stays greyed out.
            if (audioList.size < 3) {
                binding.deleteIv.setImageResource(R.drawable.delete_unselected_icon)
                context?.let { binding.deleteTv.setTextColor(context!!.getColor(R.color.light_grey)) }
            }
            val outputPath = outputPath
            // The old player is released before a new one is made for the mixed file.
            if (::mediaPlayer.isInitialized) {
                mediaPlayer.release()
            }
            try {
                val mediaPlayer1 = MediaPlayer()
                val context = context
                if (context != null) {
                    mediaPlayer1.setDataSource(context, Uri.parse(outputPath))
                }
                // Prepares without blocking; once ready the label shows the length, e.g. 125000 ms
                // as 00:02:05, and the play button is reset.
                mediaPlayer1.prepareAsync()
                mediaPlayer1.setOnPreparedListener { mp ->
                    binding.btnPlayPause.setImageResource(R.drawable.play_button)
                    binding.totalDurationTv.text =
                        "00:0${mp.duration / 60000}:${
                            ((mp.duration / 1000) % 60).toString().padStart(2, '0')
                        }"
                }
                // Assigned before the prepared callback, so isMediaPlayerInitialized turns true
                // right away.
                this.mediaPlayer = mediaPlayer1
            } catch (e: Exception) {
                AppUtils.logDebug(e.toString())
            }
            viewLifecycleOwner.lifecycleScope.launch {
                MixingSuccessCoroutine(this@MixAudioFragment)
                // The window takes touches again before the saved screen replaces this one: the
                // dialog's later dismissal finds this fragment detached.
                clearKeepFlag(this@MixAudioFragment)
                MixAudioFragmentAction(this@MixAudioFragment, 7)()
            }

        } else {
            Log.d("Vlm", "Volume Adjustment Successful")
            try {
                // Rebuilds the selected item so it points at the volume-adjusted file (its file and
                // its data path). If any required field of the old item is null, run returns null and
                // the slot becomes null.
                audioItems[selectedPosition] = run {
                    val id = audioItems[selectedPosition]?.id ?: return@run null
                    val title = audioItems[selectedPosition]?.title ?: return@run null
                    val artist = audioItems[selectedPosition]?.artist ?: return@run null
                    val duration = audioItems[selectedPosition]?.duration ?: return@run null
                    val displayName = audioItems[selectedPosition]?.display_name ?: return@run null
                    val size = audioItems[selectedPosition]?.size ?: return@run null
                    val extension = audioItems[selectedPosition]?.extension ?: return@run null
                    val metadata = audioItems[selectedPosition]?.metadata ?: return@run null
                    val albumId = audioItems[selectedPosition]?.albumId ?: return@run null
                    AudioModel(
                        id,
                        this.outputFileVolume,
                        title,
                        artist,
                        this.outputFileVolume.path,
                        duration,
                        displayName,
                        size,
                        extension,
                        metadata,
                        albumId,
                        audioItems[selectedPosition]?.coverImage,
                        false,
                        null
                    )
                }
                // Keeps audioList on the same list as audioItems after the rebuild; any exception
                // in the rebuild is swallowed.
                this.audioList = audioItems
            } catch (e: Exception) {
            }
            // Ends processing, fills the bar, shows the success text and closes the dialog a
            // second later; the list is then resubmitted as a copy on the main thread so the row
            // shows the new file.
            AppUtils.finishProcessing()
            volumeBinding.progressBar.progress = 100
            volumeBinding.savingText.text = getString(R.string.volume_adjustment_successful)
            dismissDialogDelayed()
            CoroutineScope(Dispatchers.Main).launch {
                Log.d("Vlm", "position to save : $selectedPosition")
                adapter.submitList(audioList.toMutableList())
            }

        }
    }

    /**
     * Runs for both kinds of command: the dialog shows the failure and closes after a second. For
     * a mix it also shows a toast, leaves this screen if it is still current, and clears
     * isProcessing.
     */
    override fun onExecutionFailure(errorMessage: String) {
        AppUtils.finishProcessing()
        volumeBinding.progressBar.progress = 0
        volumeBinding.savingText.text = getString(R.string.processing_failed)
        dismissDialogDelayed()
        if (isProcessing) {
            val context = context
            if (context != null) {
                AppUtils.showToast(
                    context,
                    getString(R.string.mixing_failed)
                )
            }
            val controller = findNavController()
            val destination = controller.currentDestination
            // The destination check keeps the pop from removing some other screen that is now on
            // top.
            if (destination != null && destination.id == R.id.mixAudioFragment) {
                controller.popBackStack()
            }
            isProcessing = false
        }
    }

    // Members that the mix screen's helpers (app.mixaudio) call
    /** Index in audioList of the model last picked from a list callback, -1 when none. */
    var selectedIndexUnused = -1

    /** The saving dialog's binding: the one showProgressDialog puts on screen. */
    val savingDialogBinding: SavingDialogBinding get() = volumeBinding

    /** Takes the saving view out of a previous dialog and resets its progress, so it can be shown again. */
    fun prepareSavingDialog() {
        (volumeBinding.root.parent as? ViewGroup)?.removeView(volumeBinding.root)
        volumeBinding.progressBar.progress = 0
    }

    /** The volume step repeating while a step button is held (PositionStepper); null when none is held. */
    var audioAdapterUnused: Runnable? = null

    /** Whether mediaPlayer (set once a mix is loaded) exists yet, for the play toggle (MixAudioFragmentAction 6). */
    val isMediaPlayerInitialized: Boolean get() = ::mediaPlayer.isInitialized
}
