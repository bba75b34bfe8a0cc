/*
 * Plays library videos in a fragment. onViewCreated reads the picked item, an optional list and a
 * start index from the arguments, then fills the title and metadata. It then builds an ExoPlayer
 * that draws on the layout's surface and has a tracks listener attached. A list becomes the
 * player's queue, starting at the index; with no list, the single item is queued alone and also
 * stored as a one-item playlist. The three dialog bindings are built lazily through
 * VideoPlayerFragmentAction, each with its own code, and updateFileAfterDelay completes a rename
 * once renameResult is set. The player exists from onViewCreated until onDestroyView releases it.
 */
package com.example.audioeditor.ui.fragments.library.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewmodel2.AudioSelectionViewModel
import app.viewmodel2.SelectionViewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.audio.model.LibraryItemModel
import app.databinding.LibraryVideoPlayerBinding
import app.databinding.RenameDialogBinding
import app.databinding.BottomSheetLibraryBinding
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import app.audio2.AppUtils
import app.videoplayer.handlers.DelayedFileUpdateCoroutine
import app.videoplayer.handlers.FileOperationResultHandler
import app.videoplayer.handlers.PlayerTracksListener
import app.videoplayer.handlers.VideoPlayerFragmentAction
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.app.resort.audio.cutter.music.editor.R
import java.io.File
import com.example.audioeditor.MainActivity

// Library player for one video item (arguments "item": LibraryItemModel); Media3 ExoPlayer renders
// it on the layout's SurfaceView.
class LibraryVideoPlayerFragment : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws, because it is lateinit.
     */
    lateinit var binding: LibraryVideoPlayerBinding
    /**
     * Inflated with no parent, so its root is not attached to the fragment's layout.
     */
    lateinit var renameDialogBinding: RenameDialogBinding
    /**
     * Created in onViewCreated and released in onDestroyView, so each new view gets a new player.
     */
    lateinit var player: ExoPlayer
    /**
     * Null while the fragment is detached or hosted by a different activity class.
     */
    val mainActivity: MainActivity? get() = activity as? MainActivity
    var currentItem: LibraryItemModel? = null
    var dialog: AlertDialog? = null
    /**
     * Built on first access rather than at construction; the cast throws if the action with this
     * code returns a different binding type.
     */
    val bottomSheetBinding: BottomSheetLibraryBinding by lazy { VideoPlayerFragmentAction(this, 3)() as BottomSheetLibraryBinding }
    val dialogLayoutBinding: DialogLayoutBinding by lazy { VideoPlayerFragmentAction(this, 2)() as DialogLayoutBinding }
    val deleteDialogBinding: DeleteDialogBinding by lazy { VideoPlayerFragmentAction(this, 1)() as DeleteDialogBinding }
    /** The videos the player can move through ("items"), and the one played ("index"). */
    var playlist: List<LibraryItemModel>? = null
    /**
     * Position of the playing item within playlist.
     */
    var selectedIndex = 0
    /** Results of the system's delete and rename requests (Android 11+); null while none came. */
    var deleteResult: Boolean? = null
    var renameResult: Boolean? = null
    /** The library's shared states: a finished rename raises refreshList and marks the selection dirty. */
    val viewModel: AudioSelectionViewModel by activityViewModels()
    val libraryState: SelectionViewModel by activityViewModels()
    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires; the handler gets code 1 for write requests and 0 for
     * delete requests.
     */
    val writeRequestLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), FileOperationResultHandler(this, 1))
    val deleteRequestLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), FileOperationResultHandler(this, 0))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LibraryVideoPlayerBinding.inflate(inflater, container, false)
        renameDialogBinding = RenameDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        currentItem = arguments?.getParcelable("item")
        @Suppress("DEPRECATION")
        playlist = arguments?.getParcelableArrayList<LibraryItemModel>("items")
        // getInt already returns 0 for a missing key; the elvis only covers absent arguments.
        selectedIndex = arguments?.getInt("index") ?: 0
        // The back and options buttons go to action codes 5 and 4.
        AppUtils.setSafeClickListener(binding.btnBack, VideoPlayerFragmentAction(this, 5))
        AppUtils.setSafeClickListener(binding.btnOptions, VideoPlayerFragmentAction(this, 4))
        binding.tvMusicTitle.text = currentItem?.title
        binding.tvMetadata.text = currentItem?.metadata
        player = ExoPlayer.Builder(requireContext()).build()
        // The surface is attached before prepare, so decoded frames have somewhere to render from
        // the start.
        player.setVideoSurfaceView(binding.videoSurface)
        player.addListener(PlayerTracksListener(this))
        val items = playlist
        if (items != null && items.isNotEmpty()) {
            // Queues every item that has a path and starts at selectedIndex, position 0 ms; for
            // example, three items with index 2 start at the third video.
            player.setMediaItems(items.mapNotNull { it.path }.map { MediaItem.fromUri(it) }, selectedIndex, 0L)
        } else {
            // PlayerTracksListener reads the item at the player's index, so one picked video is a playlist of one.
            playlist = currentItem?.let { listOf(it) }
            currentItem?.path?.let { player.setMediaItem(MediaItem.fromUri(it)) }
        }
        // prepare together with playWhenReady starts playback as soon as enough media is buffered.
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * Finishes a rename that waits for the system's write permission: until renameResult arrives
     * it checks again after 200 ms; once allowed, the file is renamed.
     */
    suspend fun updateFileAfterDelay(originalFile: File, renamedFile: File, item: LibraryItemModel) {
        // null means the system has not answered yet: if the original still exists and the target
        // does not, another delayed check starts through DelayedFileUpdateCoroutine; true performs
        // the rename; false only clears the result.
        when (renameResult) {
            null -> if (originalFile.exists() && !renamedFile.exists()) DelayedFileUpdateCoroutine(this, originalFile, renamedFile, item)
            true -> {
                // Cleared before renaming, so the next rename waits for a fresh answer.
                renameResult = null
                if (originalFile.renameTo(renamedFile)) {
                    item.title = renamedFile.nameWithoutExtension
                    item.path = renamedFile.path
                    binding.tvMusicTitle.text = item.title
                    // Both paths are scanned so the media index drops the old name and picks up
                    // the new one.
                    context?.let { AppUtils.scanFile(it, originalFile); AppUtils.scanFile(it, renamedFile) }
                    context?.let { AppUtils.showToast(it, getString(R.string.renaming_successful)) }
                } else {
                    context?.let { AppUtils.showToast(it, getString(R.string.renaming_failed)) }
                }
            }
            else -> renameResult = null
        }
    }

    override fun onDestroyView() {
        // Frees the player's resources; the next onViewCreated builds a new player instead of
        // reusing this one.
        player.release()
        super.onDestroyView()
    }
}
