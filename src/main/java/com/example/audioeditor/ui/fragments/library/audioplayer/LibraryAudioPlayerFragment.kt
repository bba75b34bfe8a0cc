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
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import app.databinding.FragmentLibraryAudioPlayerBinding
import app.databinding.RenameDialogBinding
import app.library.listeners.PlayerClickListener
import app.library.listeners.PlayerPreparedListener
import com.example.audioeditor.MainActivity

// Library player for one audio item (arguments "item": LibraryItemModel, "index": its position);
// MediaPlayer plays it and the seek bar follows and moves it.
class LibraryAudioPlayerFragment : Fragment() {
    lateinit var binding: FragmentLibraryAudioPlayerBinding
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
    var detailsDialog: AlertDialog? = null

    // Moves the seek bar and the current time with playback, every 100 ms while playing.
    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            if (mp.duration > 0) binding.seekBar.progress = (mp.currentPosition * 100L / mp.duration).toInt()
            binding.currentTime.text = AppUtils.formatDuration(mp.currentPosition)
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
        currentIndex = arguments?.getInt("index")
        binding.tvTitleLP.text = currentTrack?.title
        binding.tvMetadataLP.text = currentTrack?.metadata
        binding.playPauseButton.setOnClickListener(PlayerClickListener(this, 0))
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val mp = mediaPlayer ?: return
                if (fromUser) mp.seekTo((mp.duration.toLong() * progress / 100).toInt())
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        currentTrack?.path?.let { playAudio(null, it) }
    }

    // Releases the current player and prepares path; PlayerPreparedListener starts it when pendingAutoPlay.
    fun playAudio(view: View?, path: String?) {
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            setDataSource(path)
            setOnPreparedListener(PlayerPreparedListener(this@LibraryAudioPlayerFragment))
            prepareAsync()
        }
        if (trackChanged) pendingAutoPlay = true
    }

    override fun onDestroyView() {
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }
}
