/*
 * Listens for track changes on the fragment's player and syncs the fragment with the item now
 * playing. It takes the playlist entry at the player's current media item index and stores it as
 * currentItem. It then shows that entry's title and metadata and loads a thumbnail from its path
 * with Glide, which uses a placeholder while loading and on error.
 */
package app.videoplayer.handlers

import android.util.Log
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment

class PlayerTracksListener(
    private val fragment: LibraryVideoPlayerFragment
) : Player.Listener {

    override fun onTracksChanged(tracks: Tracks) {
        val TAG1 = "AUDIO EDITOR TAG"
        Log.d(TAG1, "onTracksChanged: ")
        // With no playlist, currentItem becomes null and both text views are cleared.
        val currentItem = fragment.playlist?.let { playlist ->
            playlist[fragment.player.currentMediaItemIndex]
        }
        fragment.currentItem = currentItem
        fragment.binding.tvMusicTitle.text = currentItem?.title
        fragment.binding.tvMetadata.text = currentItem?.metadata
        fragment.context?.let { context ->
            val path = currentItem?.path
            Glide.with(context)
                .load(path)
                .placeholder(R.drawable.music_thumbnail)
                .error(R.drawable.music_thumbnail)
                .into(fragment.binding.ivAlbumImage)
        }
    }
}
