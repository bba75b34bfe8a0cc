/*
 * Edits a library recording by replacing the file being played. playAudio builds a fresh
 * MediaPlayer for whichever file is current. onSuccess turns the isSpeedMode or isTrimMode flag
 * into operation and loads the FFmpeg result, so later trims and waveforms read speedOutputPath or
 * trimOutputPath instead of the recording. progressRunnable drives the time and waveform while
 * playing, and its callbacks are removed each time the player is replaced and when the view is
 * destroyed. Renaming can wait for a system intent sender: its result arrives through the
 * launchers, and processAudioFile polls fileRenamed until it does.
 */
package com.example.audioeditor.ui.fragments.home.recorder.editaudio

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import app.audio2.scanFile
import app.audio2.showToast
import app.callbacks.AudioGenerationListener
import app.databinding.EditRenameDialogBinding
import app.databinding.EditTrimSheetBinding
import app.databinding.FragmentEditAudioBinding
import app.databinding.QuitDialogBinding
import app.databinding.SpeedSheetBinding
import app.recorder.files.ActivityResultListener
import app.recorder.files.DialogActionClick
import app.recorder.files.DialogDismissListener
import app.recorder.files.DismissDialogClickListener
import app.recorder.files.PlaybackCompletionListener
import app.recorder.files.QuitDialogClickListener
import app.recorder.files.RenameDialogClickListener
import app.recorder.files.SpeedOptionClick
import app.recorder.files.WaveformSeekListener
import app.recorder.files.delayedProcess
import app.viewmodel2.AudioSelectionViewModel
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The recording editor (reached from the Listen tab with "item", a LibraryItemModel): plays the
 * recording, changes its speed (FFmpeg atempo, DialogActionClick 0) or trims it (-ss/-to,
 * DialogActionClick 2); each result becomes the file played and edited next ("speed"/"trim" in
 * operation), and saving it by name (RenameDialogClickListener) files it as a recording.
 */
class EditAudioFragment : Fragment(), AudioGenerationListener {
    companion object {
        /** The speed before any change. */
        @JvmField
        val INITIAL_VALUE = 0
    }

    /**
     * Lazy, so one binding lives for the fragment instance.
     */
    val binding: FragmentEditAudioBinding by lazy { FragmentEditAudioBinding.inflate(layoutInflater) }
    /**
     * Assigned only when the trim sheet opens, so showTrimTimes or anything else reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var trimBinding: EditTrimSheetBinding
    /**
     * Inflated anew in each onCreateView and reused by every rename dialog of that view.
     */
    lateinit var renameBinding: EditRenameDialogBinding
    val dialogBinding: EditRenameDialogBinding get() = renameBinding
    /**
     * Scoped to the activity, so the same instance is shared with its other fragments.
     */
    val viewModel: AudioSelectionViewModel by activityViewModels()
    /**
     * null when detached or hosted by another activity; callers use ?.
     */
    val mainActivity: MainActivity? get() = activity as? MainActivity

    var item: LibraryItemModel? = null
    val selectedItem: LibraryItemModel? get() = item
    var audioUri: Uri? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Throws NullPointerException when mediaPlayer is null. It is only read right after playAudio
     * has assigned it.
     */
    val player: MediaPlayer get() = mediaPlayer!!
    val handler = Handler(Looper.getMainLooper())
    var isPlaying = false
    var isPrepared = false

    /** null for the recording itself, "speed" or "trim" for the last result played. */
    var operation: String? = null
    val pendingOperation: String? get() = operation
    /**
     * Which of these two paths is read is chosen by operation: "speed" picks speedOutputPath,
     * "trim" picks trimOutputPath.
     */
    var speedOutputPath: String? = null
    var trimOutputPath: String? = null
    var isSpeedMode = false
    var isTrimMode = false
    /**
     * Becomes selectedSpeed only when a speed result succeeds.
     */
    var currentSpeed = "1.0"
    /**
     * "-1" until an option is tapped; tapping "1.25x" makes it "1.25".
     */
    var selectedSpeed = "-1"
    /**
     * Trim bounds as fractions 0..1 of the current player's duration. leftValue and rightValue
     * mirror them on each slider change.
     */
    var trimStart = 0f
    var trimEnd = 1f
    var leftValue = 0f
    var rightValue = 1f

    var dialog: AlertDialog? = null
    /**
     * Set to true when the rename dialog opens.
     */
    var dialogShowing = false
    var quitAlertDialog: AlertDialog? = null
    var quitDialogView: ConstraintLayout? = null
    /**
     * Kept so trimAudio can rerun the trim action with this sheet.
     */
    private var trimSheet: BottomSheetDialog? = null

    @JvmField
    var fileDeleted: Boolean? = null
    /**
     * null while waiting for the permission result; true means proceed; any other value cancels.
     * processAudioFile resets it after acting.
     */
    var fileRenamed: Boolean? = null
    var renamedFile: File? = null

    /**
     * Registered in field initializers, during construction, which meets the rule that
     * registerForActivityResult be called before the fragment is started. The results go to
     * ActivityResultListener cases 0 and 1.
     */
    @JvmField
    val deleteRequestLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultListener(this, 0))
    val permissionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultListener(this, 1))

    /** Moves the time and the waveform with playback, every 100 ms while playing. */
    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            // Progress is a percentage: 30000 ms of a 120000 ms track gives 25f. A zero duration
            // skips this, avoiding a division by zero.
            if (mp.duration > 0) binding.waveformSeekBar.progress = mp.currentPosition * 100f / mp.duration
            binding.timeText.text = AppUtils.formatTime(mp.currentPosition)
            // Reposts only while playing, so updates stop by themselves after a pause or
            // completion; togglePlayback posts it again.
            if (mp.isPlaying) handler.postDelayed(this, 100)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Rebuilt with the view's inflater each time the view is created.
        renameBinding = EditRenameDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("edit_audio_fragment")
        @Suppress("DEPRECATION")
        item = arguments?.getParcelable("item")
        audioUri = item?.path?.let { Uri.fromFile(File(it)) }
        binding.fileNameText.text = item?.title
        // Case 0 serves the main waveform; the trim sheet's waveform uses case 1.
        binding.waveformSeekBar.onProgressChanged = WaveformSeekListener(this, 0)
        binding.playButton.setOnClickListener { togglePlayback() }
        binding.btnSpeed.setOnClickListener { showSpeedSheet() }
        binding.btnTrim.setOnClickListener { showTrimSheet() }
        binding.btnSave.setOnClickListener { showRenameDialog() }
        binding.btnBack.setOnClickListener { showQuitDialog() }
        // Tied to viewLifecycleOwner, so it is removed with the view. Back asks to quit instead of
        // popping straight away.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showQuitDialog()
        })
        loadAudio(audioUri, item?.path)
    }

    /** Plays [path] and draws its waveform. */
    fun loadAudio(uri: Uri?, path: String?) {
        playAudio(uri, path)
        // With no path only playback is attempted, and the waveform keeps its old samples.
        path?.let { binding.waveformSeekBar.setSampleFromPath(it) {} }
    }

    /** Prepares [path] in a new player, paused at the start. */
    fun playAudio(uri: Uri?, path: String?) {
        // The runnable is stopped before the release, so it never reads a released player. The
        // flags are reset because a new player starts unprepared.
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
        isPlaying = false
        // path wins over the URI; for a file URI its path is the same file. With neither, it
        // returns leaving mediaPlayer null.
        val source = path ?: uri?.path ?: return
        mediaPlayer = MediaPlayer().apply {
            setDataSource(source)
            setOnCompletionListener(PlaybackCompletionListener(this@EditAudioFragment, 0))
            // prepare() is synchronous, so duration can be read on the next lines.
            prepare()
        }
        isPrepared = true
        binding.totalTimeText.text = AppUtils.formatTime(player.duration)
        binding.timeText.text = AppUtils.formatTime(0)
        binding.waveformSeekBar.progress = 0f
        binding.playButton.setImageResource(R.drawable.play_button)
    }

    private fun togglePlayback() {
        val mp = mediaPlayer ?: return
        // Pausing drops the runnable's repost; starting posts it again, so the display catches up
        // at once.
        if (mp.isPlaying) {
            mp.pause()
            isPlaying = false
            binding.playButton.setImageResource(R.drawable.play_button)
        } else {
            mp.start()
            isPlaying = true
            binding.playButton.setImageResource(R.drawable.pause_button)
            handler.post(progressRunnable)
        }
    }

    /** Marks [view] as the chosen speed; its text ("1.25x") gives the atempo value. */
    fun setSpeed(binding: SpeedSheetBinding, view: TextView) {
        val context = context ?: return
        // All six options are reset to black first, so only the tapped one stays blue.
        for (option in listOf(binding.speed05Text, binding.speed075Text, binding.speed10Text,
            binding.speed125Text, binding.speed15Text, binding.speed20Text)) {
            option.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack))
        }
        view.setTextColor(ContextCompat.getColor(context, R.color.appBlue))
        // The "x" suffix is dropped: "0.75x" becomes "0.75".
        selectedSpeed = view.text.toString().removeSuffix("x")
    }

    private fun showSpeedSheet() {
        val context = context ?: return
        // Playback is paused before a sheet opens, and the same happens for trim and rename.
        mediaPlayer?.let { if (it.isPlaying) togglePlayback() }
        val sheet = BottomSheetDialog(context)
        val speedBinding = SpeedSheetBinding.inflate(layoutInflater)
        sheet.setContentView(speedBinding.rootView)
        val options = listOf(speedBinding.speed05Text, speedBinding.speed075Text, speedBinding.speed10Text,
            speedBinding.speed125Text, speedBinding.speed15Text, speedBinding.speed20Text)
        // index 0..5 follows this list, from 0.5x to 2.0x.
        options.forEachIndexed { index, option ->
            AppUtils.setSafeClickListener(option, SpeedOptionClick(this, speedBinding, index))
        }
        AppUtils.setSafeClickListener(speedBinding.doneText, DialogActionClick(this, sheet, 0))
        sheet.show()
    }

    private fun showTrimSheet() {
        val context = context ?: return
        mediaPlayer?.let { if (it.isPlaying) togglePlayback() }
        val sheet = BottomSheetDialog(context)
        trimBinding = EditTrimSheetBinding.inflate(layoutInflater)
        sheet.setContentView(trimBinding.root)
        // Each sheet opens with the whole current file selected. After a trim, 0..1 is the whole
        // trimmed result.
        trimStart = 0f
        trimEnd = 1f
        // The waveform shows the file being played: the last result, or the recording itself when
        // operation is null.
        val path = when (operation) { "speed" -> speedOutputPath; "trim" -> trimOutputPath; else -> item?.path }
        path?.let { trimBinding.waveformSeekBar.setSampleFromPath(it) {} }
        trimBinding.waveformSeekBar.onProgressChanged = WaveformSeekListener(this, 1)
        trimBinding.rangeSeekBar.values = listOf(0f, 1f)
        showTrimTimes()
        trimBinding.rangeSeekBar.addOnChangeListener { slider, _, _ ->
            trimStart = slider.values[0]
            trimEnd = slider.values[1]
            leftValue = trimStart
            rightValue = trimEnd
            showTrimTimes()
        }
        AppUtils.setSafeClickListener(trimBinding.btnTrimDone, DialogActionClick(this, sheet, 2))
        trimSheet = sheet
        sheet.show()
    }

    private fun showTrimTimes() {
        // Times come from fraction × current duration: 0.25 of 120000 ms is 30000 ms. With no
        // player the duration is 0, so both show zero.
        val duration = mediaPlayer?.duration ?: 0
        trimBinding.startTimeText.text = AppUtils.formatTime((trimStart * duration).toInt())
        trimBinding.endTimeText.text = AppUtils.formatTime((trimEnd * duration).toInt())
    }

    /** Trims again with the range chosen in the open trim sheet. */
    fun trimAudio() {
        // Does nothing if the trim sheet was never opened.
        trimSheet?.let { DialogActionClick(this, it, 2)() }
    }

    /** The progress dialog shown while FFmpeg works. */
    fun showMessage(message: String) {
        val context = context ?: return
        // This shares the dialog field with the rename dialog, so opening either one dismisses the
        // other.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
            .setMessage(message)
            .setCancelable(false)
            .create()
        dialog?.show()
    }

    override fun onSuccess(path: String) {
        dialog?.dismiss()
        // Only one mode turns into operation. If neither flag is set, operation stays as it was,
        // but the result is still loaded.
        if (isSpeedMode) {
            operation = "speed"
            currentSpeed = selectedSpeed
        } else if (isTrimMode) {
            operation = "trim"
        }
        // Both flags are cleared on success and on failure, so the next result is not taken for
        // the old mode.
        isSpeedMode = false
        isTrimMode = false
        loadAudio(Uri.fromFile(File(path)), path)
    }

    override fun onFailure(error: String) {
        // On failure the current file and operation stay as they were.
        dialog?.dismiss()
        isSpeedMode = false
        isTrimMode = false
        context?.showToast(getString(R.string.something_went_wrong))
    }

    private fun showRenameDialog() {
        val context = context ?: return
        // With no item there is nothing to rename, so no dialog opens.
        val model = item ?: return
        mediaPlayer?.let { if (it.isPlaying) togglePlayback() }
        (renameBinding.root.parent as? ViewGroup)?.removeView(renameBinding.root)
        // The shared rename root is detached from the previous dialog first, because it cannot
        // have two parents. The input is then pre-filled with the current title.
        renameBinding.nameInput.setText(model.title)
        dialog = AlertDialog.Builder(context, R.style.CustomAlertDialogStyle).setView(renameBinding.root).create()
        renameBinding.btnSave.setOnClickListener(RenameDialogClickListener(this, model, 0, 0))
        renameBinding.btnCancel.setOnClickListener(DismissDialogClickListener(this, 0))
        dialogShowing = true
        dialog?.setOnDismissListener(DialogDismissListener(this, 0))
        dialog?.show()
    }

    private fun showQuitDialog() {
        val context = context ?: return
        // A new quit binding is made each time, unlike the reused rename binding.
        val quitBinding = QuitDialogBinding.inflate(layoutInflater)
        quitAlertDialog = AlertDialog.Builder(context, R.style.CustomAlertDialogStyle).setView(quitBinding.root).create()
        quitDialogView = quitBinding.root
        quitBinding.tvMessage.text = getString(R.string.are_you_sure_you_want_to_quit)
        // The refs let both click listeners reach the same dialog and view.
        val dialogRef = Ref.ObjectRef<AlertDialog>().apply { element = quitAlertDialog }
        val viewRef = Ref.ObjectRef<ConstraintLayout>().apply { element = quitDialogView }
        quitBinding.cancelText.setOnClickListener(QuitDialogClickListener(this, dialogRef, viewRef, 0))
        quitBinding.confirmText.setOnClickListener(QuitDialogClickListener(this, dialogRef, viewRef, 1))
        quitAlertDialog?.setOnDismissListener(DialogDismissListener(this, 1))
        quitAlertDialog?.show()
    }

    /**
     * Finishes a rename that waited for the system's write permission (Android 11+): until the
     * launcher reports (fileRenamed), it checks again after 200 ms; once allowed it renames.
     */
    fun processAudioFile(baseFile: Ref.ObjectRef<File>, file: Ref.ObjectRef<File>, item: LibraryItemModel) {
        when (fileRenamed) {
            // Polls only while the source exists and the target does not. Otherwise it stops
            // quietly, with no rename and no message.
            null -> if (baseFile.element.exists() && !file.element.exists()) {
                lifecycleScope.launch { delayedProcess(this@EditAudioFragment, baseFile, file, item) }
            }
            true -> {
                // Cleared first, so a later call does not rename again.
                fileRenamed = null
                if (baseFile.element.renameTo(file.element)) {
                    val time = System.currentTimeMillis()
                    file.element.setLastModified(time)
                    // The time is formatted as day/month/year with a 12-hour clock and an AM/PM
                    // marker, in the default locale.
                    item.time = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault()).format(Date(time))
                    item.title = file.element.nameWithoutExtension
                    item.path = file.element.path
                    binding.fileNameText.text = item.title
                    // Both the old and the new path are passed to scanFile.
                    context?.scanFile(baseFile.element)
                    context?.scanFile(file.element)
                    context?.showToast(getString(R.string.renaming_successful))
                } else {
                    context?.showToast(getString(R.string.renaming_failed))
                }
            }
            else -> fileRenamed = null
        }
    }

    override fun onDestroyView() {
        // The runnable is removed before the player is released, so a pending update does not
        // reach a released player.
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }
}
