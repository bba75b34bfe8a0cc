package com.example.audioeditor.ui.fragments.library.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.audio.model.LibraryItemModel
import app.databinding.LibraryVideoPlayerBinding
import app.databinding.RenameDialogBinding
import com.example.audioeditor.MainActivity

// Library player for one video item (arguments "item": LibraryItemModel); Media3 ExoPlayer renders
// it on the layout's SurfaceView.
class LibraryVideoPlayerFragment : Fragment() {
    lateinit var binding: LibraryVideoPlayerBinding
    lateinit var renameDialogBinding: RenameDialogBinding
    lateinit var player: ExoPlayer
    val mainActivity: MainActivity? get() = activity as? MainActivity
    var currentItem: LibraryItemModel? = null
    var dialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LibraryVideoPlayerBinding.inflate(inflater, container, false)
        renameDialogBinding = RenameDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        currentItem = arguments?.getParcelable("item")
        binding.tvMusicTitle.text = currentItem?.title
        binding.tvMetadata.text = currentItem?.metadata
        player = ExoPlayer.Builder(requireContext()).build()
        player.setVideoSurfaceView(binding.videoSurface)
        currentItem?.path?.let { player.setMediaItem(MediaItem.fromUri(it)) }
        player.prepare()
        player.playWhenReady = true
    }

    override fun onDestroyView() {
        player.release()
        super.onDestroyView()
    }
}
