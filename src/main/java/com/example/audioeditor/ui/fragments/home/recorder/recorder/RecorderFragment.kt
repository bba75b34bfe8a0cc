/*
 * Records microphone audio into a file while the recorder's amplitude callback draws each level on
 * the waveform, and a ProgressTimer posted on its own handler keeps time. The flags isRecording,
 * isPaused and hasPendingSave carry the state between the button handlers. startRecording opens a
 * new file and starts the engine and timer. stopRecording pauses both. saveRecording stops the
 * engine on an IO thread and then calls saveProgress. resetRecording discards everything and
 * restores the idle screen.
 */
package com.example.audioeditor.ui.fragments.home.recorder.recorder

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.audio2.AppUtils
import app.audio2.AppUtils.createRecordingFile
import app.databinding.RecorderBinding
import app.databinding.SavingDialogBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recorder.ui.ProgressTimer
import recorder.ui.RecorderFunction
import recorder.ui.saveProgress
import java.io.File

/**
 * The recorder tab of MainRecorderFragment: the record button asks for the microphone and starts
 * recording (RecorderFunction kind 1), the pause button pauses and resumes (kind 2), the cancel
 * button pauses and asks whether to discard (kind 3); tapping record again finishes the recording,
 * which the saving dialog then hands to the saved screen (saveProgress).
 */
class RecorderFragment : Fragment() {
    /**
     * The binding is built on first use and reused after that, so onCreateView and every later
     * view call share one view tree; the getter's cast fails if kind 0 yields anything other than
     * a RecorderBinding.
     */
    private val recorderBindingLazy = lazy(RecorderFunction(this, 0))
    val recorderBinding: RecorderBinding get() = recorderBindingLazy.value as RecorderBinding
    private val savingBindingLazy = lazy(RecorderFunction(this, 4))
    val savingBinding: SavingDialogBinding get() = savingBindingLazy.value as SavingDialogBinding
    /**
     * Reading progressTimer.value creates the timer, so even onDestroyView builds one if recording
     * never started.
     */
    val progressTimer: Lazy<ProgressTimer> = lazy { RecorderFunction(this, 6)() as ProgressTimer }

    var mainActivity: MainActivity? = null
    var discardState = "not pressed"
    var outputFile: File? = null
    var isRecording = false
    var isPaused = false
    /**
     * Set true by a pause, and false by a new start or once the engine has stopped in
     * saveRecording.
     */
    var hasPendingSave = false
    var savingDialog: AlertDialog? = null
    var savingView: ConstraintLayout? = null
    val permissionsToRequest = ArrayList<String>()
    /**
     * From API 33 READ_MEDIA_AUDIO is requested in place of READ_EXTERNAL_STORAGE.
     */
    val requiredPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        else arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * The callback reads recorderBinding, so the first amplitude builds the binding if nothing
     * else has yet.
     */
    val recorder = AudioRecorder { amplitude -> recorderBinding.waveform.addAmplitude(amplitude) }

    companion object {
        const val requestCode = 1001
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        return recorderBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recorderBinding.recordButton.setOnClickListener {
            // A pause leaves isRecording true, so tapping record while paused still finishes and
            // saves the recording rather than starting a new one.
            if (isRecording) saveRecording() else RecorderFunction(this, 1)()
        }
        recorderBinding.pauseButton.setOnClickListener { RecorderFunction(this, 2)() }
        recorderBinding.cancelButton.setOnClickListener { RecorderFunction(this, 3)() }
        showIdle()
    }

    /** Starts a new recording into the app's music folder, in the format chosen in Settings. */
    fun startRecording() {
        // Returns silently when the fragment is detached, leaving every flag unchanged.
        val context = context ?: return
        mainActivity?.logAnalyticsEvent("start_record_click")
        val prefs = context.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        // Falls back to "MP3" when no format was ever stored.
        val format = prefs.getString("formatValue", null) ?: "MP3"
        val file = context.createRecordingFile("Recording", format, true)
        outputFile = file
        // Cleared before the engine starts, so no amplitudes from the previous take mix into the
        // new trace.
        recorderBinding.waveform.clear()
        recorder.start(file, with(AppUtils) { requireActivity().bitrateString() })
        isRecording = true
        isPaused = false
        hasPendingSave = false
        val timer = progressTimer.value
        // Elapsed restarts at 0, and the first tick comes one interval after the start.
        timer.elapsed = 0
        timer.handler.postDelayed(timer.runnable, timer.interval)
        recorderBinding.recordingTime.visibility = View.VISIBLE
        recorderBinding.tapToRecord.visibility = View.INVISIBLE
        recorderBinding.pauseButton.visibility = View.VISIBLE
        recorderBinding.cancelButton.visibility = View.VISIBLE
        recorderBinding.pauseButton.setImageResource(R.drawable.ic_pause_light_blue)
        recorderBinding.waveform.visibility = View.VISIBLE
    }

    /** Pauses the running recording; the pause button or the discard dialog's cancel goes on. */
    fun stopRecording() {
        recorder.pause()
        isPaused = true
        hasPendingSave = true
        val timer = progressTimer.value
        // Only the pending tick is removed and elapsed is kept, so the shown time is not reset by
        // a pause.
        timer.handler.removeCallbacks(timer.runnable)
        recorderBinding.pauseButton.setImageResource(R.drawable.ic_play_blue)
    }

    /** Drops the recording: the engine's files go and the screen is as before the first tap. */
    fun resetRecording() {
        recorder.reset()
        isRecording = false
        isPaused = false
        progressTimer.value.let {
            it.handler.removeCallbacks(it.runnable)
            // Zeroing elapsed here means the next start counts from 0 even though startRecording
            // also resets it.
            it.elapsed = 0
        }
        showIdle()
    }

    /** Finishes the recording, encodes it, and runs the saving dialog to the saved screen. */
    private fun saveRecording() {
        mainActivity?.logAnalyticsEvent("save_record_click")
        val timer = progressTimer.value
        timer.handler.removeCallbacks(timer.runnable)
        isRecording = false
        isPaused = false
        val builder = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogStyle)
        savingView = savingBinding.rootView
        builder.setView(savingView)
        // The dialog cannot be dismissed while the engine is still stopping.
        builder.setCancelable(false)
        savingDialog = builder.create()
        savingDialog?.show()
        viewLifecycleOwner.lifecycleScope.launch {
            // stop() runs off the main thread; a false result clears outputFile, so the later
            // saving steps see no file.
            val saved = withContext(Dispatchers.IO) { recorder.stop() }
            if (!saved) outputFile = null
            hasPendingSave = false
            // This runs back on the lifecycleScope's main dispatcher after the stop finishes, and
            // the coroutine is cancelled if the view is destroyed first.
            saveProgress(100, this@RecorderFragment, 20)
        }
    }

    private fun showIdle() {
        recorderBinding.recordingTime.text = "0:00:0"
        recorderBinding.tapToRecord.visibility = View.VISIBLE
        recorderBinding.pauseButton.visibility = View.INVISIBLE
        recorderBinding.cancelButton.visibility = View.INVISIBLE
        recorderBinding.waveform.clear()
    }

    override fun onDestroyView() {
        progressTimer.value.let { it.handler.removeCallbacks(it.runnable) }
        // A recording still open when the view goes is discarded, not saved.
        if (isRecording) resetRecording()
        super.onDestroyView()
    }

    // Members that the recorder's dialog helpers (app/listeners) call
    var dialog: android.app.Dialog? = null
    var dialogView: View? = null
}
