/*
 * Plays one library track and lets the user seek, rename or delete it. currentTrack comes from the
 * arguments, and its path goes to playAudio. Once the player is prepared, PlayerPreparedListener
 * takes over, and progressRunnable, posted on the main-thread handler, keeps the seek bar in step
 * while the user's drags seek the player back. The back and options actions, the sheet and the
 * dialogs are built by LibraryPlayerAction by kind. The two launchers pass the system's rename and
 * delete results to FileOpResultCallback (kind 1 for rename, 0 for delete).
 */
package com.example.audioeditor.ui.fragments.library.audioplayer

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewmodel2.AudioSelectionViewModel
import app.viewmodel2.SelectionViewModel
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import app.databinding.FragmentLibraryAudioPlayerBinding
import app.databinding.RenameDialogBinding
import app.library.listeners.PlayerClickListener
import app.library.listeners.LibraryPlayerAction
import app.library.listeners.FileOpResultCallback
import app.library.listeners.delayedFileRename
import com.app.resort.audio.cutter.music.editor.R
import app.databinding.BottomSheetLibraryBinding
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import app.library.listeners.PlayerPreparedListener
import com.example.audioeditor.MainActivity

// Library player for one audio item (arguments "item": LibraryItemModel, "index": its position);
// MediaPlayer plays it and the seek bar follows and moves it.
class LibraryAudioPlayerFragment : Fragment() {
    lateinit var binding: FragmentLibraryAudioPlayerBinding
    /**
     * Inflated in onCreateView with no parent, so it can later be set as a dialog's view.
     */
    lateinit var renameDialogBinding: RenameDialogBinding
    val mainActivity: MainActivity? get() = activity as? MainActivity
    var currentTrack: LibraryItemModel? = null
    val currentItem: LibraryItemModel? get() = currentTrack
    var currentIndex: Int? = null
    var mediaPlayer: MediaPlayer? = null
    val handler = Handler(Looper.getMainLooper())
    var pendingAutoPlay = true
    var trackChanged = false
    var dialog: AlertDialog? = null
    /** The one open dialog (rename or delete): the delete sheet sets it as detailsDialog, the rename dialog as dialog. */
    var detailsDialog: AlertDialog?
        get() = dialog
        set(value) { dialog = value }
    val bottomSheetBinding: BottomSheetLibraryBinding by lazy { LibraryPlayerAction(this, 3)() as BottomSheetLibraryBinding }
    val detailsBinding: DialogLayoutBinding by lazy { LibraryPlayerAction(this, 2)() as DialogLayoutBinding }
    val deleteBinding: DeleteDialogBinding by lazy { LibraryPlayerAction(this, 1)() as DeleteDialogBinding }
    /** Results of the system's delete and rename requests (Android 11+); null while none came. */
    var deleteResult: Boolean? = null
    var renameResult: Boolean? = null
    var renameJob: Boolean? = null
    /** The library's shared states: a finished rename raises refreshList and marks the selection dirty. */
    val viewModel: AudioSelectionViewModel by activityViewModels()
    val audioPlaybackState: SelectionViewModel by activityViewModels()
    /**
     * Registered as property initializers, during construction, because the Activity Result API
     * requires registration before the fragment is started.
     */
    val renameLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), FileOpResultCallback(this, 1))
    val deleteLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), FileOpResultCallback(this, 0))

    // Moves the seek bar and the current time with playback, every 100 ms while playing.
    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            // Long math avoids Int overflow on long tracks; for example, position 45000 ms of
            // 180000 ms gives 45000 * 100 / 180000 = 25. The duration check skips a zero duration,
            // and also the -1 that MediaPlayer reports when the duration is unknown.
            if (mp.duration > 0) binding.seekBar.progress = (mp.currentPosition * 100L / mp.duration).toInt()
            binding.currentTime.text = AppUtils.formatDuration(mp.currentPosition)
            // Rescheduling ends once playback pauses or finishes, so the loop has to be posted
            // again when playback resumes.
            if (mp.isPlaying) handler.postDelayed(this, 100)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLibraryAudioPlayerBinding.inflate(inflater, container, false)
        renameDialogBinding = RenameDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        currentTrack = arguments?.getParcelable("item")
        // getInt gives 0 when the key is missing, so this is null only when there are no arguments
        // at all.
        currentIndex = arguments?.getInt("index")
        binding.tvTitleLP.text = currentTrack?.title
        binding.tvMetadataLP.text = currentTrack?.metadata
        binding.playPauseButton.setOnClickListener(PlayerClickListener(this, 0))
        AppUtils.setSafeClickListener(binding.btnBack, LibraryPlayerAction(this, 4))
        AppUtils.setSafeClickListener(binding.btnOptions, LibraryPlayerAction(this, 5))
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val mp = mediaPlayer ?: return
                // This maps back from percent to milliseconds; for example, 25 of 180000 ms gives
                // 45000. Only user drags seek, so the runnable's own progress updates don't feed
                // back into the player.
                if (fromUser) mp.seekTo((mp.duration.toLong() * progress / 100).toInt())
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Without a path no player is created, and mediaPlayer stays null.
        currentTrack?.path?.let { playAudio(null, it) }
    }

    // Releases the current player and prepares path; PlayerPreparedListener starts it when pendingAutoPlay.
    fun playAudio(view: View?, path: String?) {
        // The callbacks are removed before the release, so a pending progressRunnable never reads
        // a released player.
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            setDataSource(path)
            setOnPreparedListener(PlayerPreparedListener(this@LibraryAudioPlayerFragment))
            prepareAsync()
        }
        // Only a track switch re-arms auto-play; replaying the same track keeps whatever
        // pendingAutoPlay already holds.
        if (trackChanged) pendingAutoPlay = true
    }

    companion object {
        /** Shows the current track's title and details again, e.g. after a rename. */
        fun refreshFragment(fragment: LibraryAudioPlayerFragment) {
            fragment.binding.tvTitleLP.text = fragment.currentTrack?.title
            fragment.binding.tvMetadataLP.text = fragment.currentTrack?.metadata
        }

        /**
         * Finishes a rename that waits for the system's write permission: until renameResult
         * arrives it checks again after 200 ms; once allowed, the file is renamed.
         */
        suspend fun renameAudioFile(fragment: LibraryAudioPlayerFragment, file: File, newFile: File, track: LibraryItemModel) {
            when (fragment.renameResult) {
                // With no answer yet, the wait continues only while the source exists and the
                // target name is free; otherwise the rename ends here with no message.
                null -> if (file.exists() && !newFile.exists()) delayedFileRename(fragment, file, newFile, track)
                true -> {
                    // Cleared first, so the next rename starts again from "no answer".
                    fragment.renameResult = null
                    if (file.renameTo(newFile)) {
                        // The track model is updated only after the file is actually renamed, so
                        // the title and path shown by refreshFragment match the disk.
                        track.title = newFile.nameWithoutExtension
                        track.path = newFile.path
                        fragment.context?.let { AppUtils.scanFile(it, file); AppUtils.scanFile(it, newFile) }
                        fragment.context?.let { AppUtils.showToast(it, fragment.getString(R.string.renaming_successful)) }
                        refreshFragment(fragment)
                    } else {
                        fragment.context?.let { AppUtils.showToast(it, fragment.getString(R.string.renaming_failed)) }
                    }
                }
                else -> fragment.renameResult = null
            }
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        // Nulling the player makes the seek listener and any stray progressRunnable return early.
        // The fragment may outlive its view, and onViewCreated builds a new player next time.
        mediaPlayer = null
        super.onDestroyView()
    }
}
