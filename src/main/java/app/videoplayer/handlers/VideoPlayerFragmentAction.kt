/*
 * Acts as a lambda the fragment calls to run one setup or UI action chosen by actionId. Ids 0 to 3
 * and any unlisted id inflate and return a view binding. Id 4 pauses playback and opens the
 * options bottom sheet with its listeners. Id 5 pops the player screen off the navigation stack.
 * The return type is Any, so callers cast the result to the binding they expect.
 */
package app.videoplayer.handlers

import android.view.ViewGroup
import app.audio.filter.ActionClickListener
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.BottomSheetLibraryBinding
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import app.databinding.LibraryVideoPlayerBinding
import app.databinding.RenameDialogBinding

class VideoPlayerFragmentAction(
    private val fragment: LibraryVideoPlayerFragment,
    private val actionId: Int
) : () -> Any {

    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                val binding = LibraryVideoPlayerBinding.inflate(fragment.layoutInflater)
                return binding
            }
            1 -> {
                val binding = DeleteDialogBinding.inflate(fragment.layoutInflater)
                return binding
            }
            2 -> {
                val binding = DialogLayoutBinding.inflate(fragment.layoutInflater)
                return binding
            }
            3 -> {
                val binding = BottomSheetLibraryBinding.inflate(fragment.layoutInflater)
                return binding
            }
            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("options_from_playing_video")
                // The player may not have been set up yet
                val player = try {
                    fragment.player
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (player != null && player.isPlaying) {
                    // Setting playWhenReady to false pauses playback without releasing the player,
                    // so the position is kept.
                    fragment.player.playWhenReady = false
                }
                // selectedIndex is read once here and handed to the rename listener.
                val currentPosition = fragment.selectedIndex
                val dialog = BottomSheetDialog(fragment.requireContext())
                // The options binding is reused on every open, so its root is detached from the
                // previous dialog before being set on the new one.
                val parent = (fragment.bottomSheetBinding.root.parent as? ViewGroup)
                parent?.removeView(fragment.bottomSheetBinding.root)
                dialog.setContentView(fragment.bottomSheetBinding.root)
                // Selecting the title lets a marquee ellipsize scroll, if the layout enables it.
                fragment.bottomSheetBinding.titleText.isSelected = true
                fragment.currentItem?.let { item ->
                    fragment.bottomSheetBinding.titleText.text = item.title
                    fragment.bottomSheetBinding.metaDataText.text = item.metadata
                }
                // Rename goes to ActionClickListener with action 4, while details, share and
                // delete use OptionsMenuClickListener ids 0, 1 and 2. Each listener gets this
                // dialog so it can dismiss it.
                fragment.bottomSheetBinding.renameView.setOnClickListener(
                    ActionClickListener(4, fragment, currentPosition, dialog)
                )
                fragment.bottomSheetBinding.detailView.setOnClickListener(
                    OptionsMenuClickListener(fragment, dialog, 0)
                )
                fragment.bottomSheetBinding.shareView.setOnClickListener(
                    OptionsMenuClickListener(fragment, dialog, 1)
                )
                fragment.bottomSheetBinding.deleteView.setOnClickListener(
                    OptionsMenuClickListener(fragment, dialog, 2)
                )
                // show() returns Unit, which becomes the Any result.
                return dialog.show()
            }
            5 -> {
                fragment.mainActivity?.logAnalyticsEvent("back_from_played_video_library")
                fragment.mainActivity?.libraryVideoPlayerVisited = true
                try {
                    // The pop happens only when the current destination is the player screen, so
                    // this never pops a different screen. Any exception, such as no NavController
                    // being found, is swallowed.
                    val navController = fragment.findNavController()
                    val backStackEntry = navController.currentDestination
                    if (backStackEntry?.id == R.id.libraryVideoPlayerFragment) {
                        navController.popBackStack()
                    }
                } catch (ignored: Exception) {
                }
                return Unit
            }
            else -> {
                val binding = RenameDialogBinding.inflate(fragment.layoutInflater)
                return binding
            }
        }
    }

}
