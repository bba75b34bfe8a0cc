package com.example.audioeditor.ui.fragments.home.convert_format

import android.content.Context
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
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import app.callbacks.AudioGenerationListener
import app.convert.listeners.ConvertFormatClickListener
import app.convert.listeners.ConvertFormatDismissListener
import app.convert.listeners.waveformLoadCoroutine
import app.databinding.FragmentConvertFormatBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Convert format screen: plays the chosen audio, lets the user pick an output format, and on save
 * asks for a name and re-encodes the file (ConvertFormatClickListener builds the command). The
 * result goes to the saved screen.
 */
class ConvertFormat : Fragment(), AudioGenerationListener {

    var mainActivity: MainActivity? = null
    val binding by lazy { FragmentConvertFormatBinding.inflate(layoutInflater) }
    val fragmentBinding get() = binding
    val renameBinding by lazy { RenameDialogBinding.inflate(layoutInflater) }
    val quitBinding by lazy { QuitDialogBinding.inflate(layoutInflater) }
    val savingDialogBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }

    lateinit var mediaPlayer: MediaPlayer
    val handler = Handler(Looper.getMainLooper())
    var audioModel: AudioModel? = null
    var inputUri: Uri? = null

    /** Output extension, lowercase; starts at the Settings format (default mp3). */
    var formatExtension: String = "mp3"
    var outputFile: File? = null
    var outputPath: String? = null

    var renameGroup: AlertDialog? = null
    var renameActions: View? = null
    var quitGroup: AlertDialog? = null
    var quitActions: View? = null
    var savingDialog: AlertDialog? = null
    var savingRoot: View? = null
    var progressDialog: AlertDialog? = null
    var progressDialogView: View? = null

    /** Moves the waveform with the player every 100 ms while it plays. */
    val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                binding.waveform.progress = mediaPlayer.currentPosition * 100f / mediaPlayer.duration
                binding.tvCurrentDuration.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                handler.postDelayed(this, 100)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        formatExtension = (activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
            ?.getString("formatValue", null) ?: "MP3").lowercase()
        audioModel = arguments?.getParcelable("audio_path")
        binding.tvMusicTitle.text = audioModel?.title
        binding.tvMetadata.text = audioModel?.metadata
        val path = audioModel?.data
        if (path != null && File(path).exists()) {
            inputUri = Uri.fromFile(File(path))
            createMediaPlayer(inputUri!!)
        } else {
            context?.let { AppUtils.showToast(it, getString(R.string.kindly_select_an_audio_file_first)) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val formats = mapOf(
            binding.tvMp3 to "mp3", binding.tvM4A to "m4a", binding.tvWav to "wav",
            binding.tvFlac to "flac", binding.tvOgg to "ogg", binding.tvAac to "aac"
        )
        formats.forEach { (option, extension) ->
            option.setOnClickListener {
                mainActivity?.logAnalyticsEvent("convert_format_$extension")
                formatExtension = extension
                selectFormat(formats)
            }
        }
        selectFormat(formats)
        AppUtils.setSafeClickListener(binding.btnPlayPause) { togglePlayback() }
        binding.waveform.setOnProgressChanged { _, progress, fromUser ->
            if (fromUser && ::mediaPlayer.isInitialized) {
                mediaPlayer.seekTo((progress * mediaPlayer.duration / 100).toInt())
            }
        }
        AppUtils.setSafeClickListener(binding.btnSave) { showRenameDialog() }
        AppUtils.setSafeClickListener(binding.btnBack) { showQuitDialog() }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showQuitDialog()
        })
    }

    private fun selectFormat(formats: Map<TextView, String>) {
        formats.forEach { (option, extension) ->
            option.setBackgroundResource(
                if (extension == formatExtension) R.drawable.button_bg else R.drawable.button_bg_unselected
            )
        }
    }

    private fun createMediaPlayer(uri: Uri) {
        val ctx = context ?: return
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(ctx, uri)
            mediaPlayer.setOnPreparedListener { player ->
                binding.waveform.waveWidth = 4f
                binding.waveform.maxProgress = 100f
                binding.tvEndDuration.text = AppUtils.formatTime(player.duration)
                CoroutineScope(Dispatchers.Main).launch { waveformLoadCoroutine(null, this@ConvertFormat, uri) }
            }
            mediaPlayer.setOnCompletionListener {
                binding.waveform.progress = 0f
                binding.btnPlayPause.setImageResource(R.drawable.play_button)
                handler.removeCallbacks(progressUpdater)
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }

    private fun togglePlayback() {
        if (!::mediaPlayer.isInitialized) return
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            binding.btnPlayPause.setImageResource(R.drawable.play_button)
            handler.removeCallbacks(progressUpdater)
        } else {
            mediaPlayer.start()
            binding.btnPlayPause.setImageResource(R.drawable.pause_button)
            handler.post(progressUpdater)
        }
    }

    private fun pausePlayback() {
        if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) togglePlayback()
    }

    /** Asks for the output name; ConvertFormatClickListener 0 converts, 1 cancels. */
    private fun showRenameDialog() {
        val ctx = context ?: return
        if (inputUri == null) {
            AppUtils.showToast(ctx, getString(R.string.kindly_select_an_audio_file_first))
            return
        }
        pausePlayback()
        mainActivity?.logAnalyticsEvent("rename_converted_file")
        val root = renameBinding.root
        renameGroup = AlertDialog.Builder(ctx, R.style.CustomAlertDialogStyle).setView(root).create()
        renameActions = root
        renameBinding.nameInput.setText("audio_editor_${AppUtils.timestamp()}")
        renameBinding.nameInput.setSelectAllOnFocus(true)
        renameBinding.nameInput.setHighlightColor(ContextCompat.getColor(ctx, R.color.thirtyPrecentAppBlue))
        renameBinding.confirmText.setOnClickListener(ConvertFormatClickListener(this, 0))
        renameBinding.cancelText.setOnClickListener(ConvertFormatClickListener(this, 1))
        renameGroup?.setOnDismissListener(ConvertFormatDismissListener(this, 0))
        renameGroup?.show()
    }

    /** Quit confirmation; ConvertFormatClickListener 2 stays, 3 leaves. */
    private fun showQuitDialog() {
        val ctx = context ?: return
        mainActivity?.logAnalyticsEvent("quit_convert_format")
        val root = quitBinding.root
        quitGroup = AlertDialog.Builder(ctx, R.style.CustomAlertDialogStyle).setView(root).create()
        quitActions = root
        quitBinding.tvMessage.text = getString(R.string.are_you_sure_you_want_to_quit)
        quitBinding.cancelText.setOnClickListener(ConvertFormatClickListener(this, 2))
        quitBinding.confirmText.setOnClickListener(ConvertFormatClickListener(this, 3))
        quitGroup?.setOnDismissListener(ConvertFormatDismissListener(this, 1))
        quitGroup?.show()
    }

    override fun onSuccess(path: String) {
        AppUtils.hideLoading()
        savingDialogBinding.progressBar.progress = 100
        savingDialogBinding.savingText.text = getString(R.string.converted_successfully)
        AppUtils.dismissDialog(savingDialog, savingRoot)
        val output = outputPath ?: return
        val bundle = Bundle().apply {
            putString("AUDIO_FILEPATH", output)
            putString("METADATA", AppUtils.readMetadata(File(output)))
        }
        try {
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.convertFormat) {
                navController.popBackStack(R.id.convertFormat, true)
                navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
            }
        } catch (_: Exception) {
        }
    }

    override fun onFailure(error: String) {
        AppUtils.hideLoading()
        savingDialogBinding.progressBar.progress = 0
        AppUtils.dismissDialog(savingDialog, savingRoot)
        context?.let { AppUtils.showToast(it, getString(R.string.failed)) }
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(progressUpdater)
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
    }
}
