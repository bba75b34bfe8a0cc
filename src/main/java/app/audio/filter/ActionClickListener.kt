/*
 * Routes one click to one of five handlers chosen by actionType, reading its three untyped
 * constructor arguments as whatever types that handler needs. Types 1 and 2 toggle a list row's
 * radio button under a cap of three selections and then pass the audio to the adapter's callback.
 * Type 3 and any value above 3 reuse a fragment's rename dialog binding, prefill it, wire its
 * buttons and replace the bottom sheet with the dialog. Type 0 opens the menu of whichever list
 * fragment hosts the folder adapter. Arguments must match the actionType, or the cast fails on
 * click.
 */
package app.audio.filter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.audio.folders.CombinedAdapter
import app.audio.folders.FolderAdapter
import app.audio.model.LibraryItemModel
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import app.audiofragment.SearchAdapter
import app.databinding.AudioViewItemBinding as AudioItemBinding
import app.click.ClickDispatcher
import app.library.listeners.PlayerClickListener
import app.listen.FragmentSliderListener
import app.videoplayer.handlers.DeleteDialogClickListener
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

// Shared click listener; actionType selects which screen's handler runs.
class ActionClickListener(
    val actionType : Int,
    val viewHolder: Any, val position: Any,
    val context: Any
) : View.OnClickListener {
    /**
     * The same three fields carry different types per branch; actionType 3, for example, expects
     * the fragment in viewHolder, an Int in position and the open BottomSheetDialog in context.
     */
    override fun onClick(v: View?) {
        when(actionType){
            0 -> handleBottomSheetFolderAdapter(viewHolder as FolderAdapter,position as LibraryItemModel, context as LibraryItemViewHolder)
            1 -> handleFilterAdapterClicks(position as SearchAdapter,context as AudioModel,viewHolder as AudioItemBinding,v)
            2 -> handleCombinedAdatperClicks(position as CombinedAdapter,context as AudioModel,viewHolder as AudioItemBinding)
            3 -> handleLibraryAudioPlayer(viewHolder as LibraryAudioPlayerFragment,position as Int,context as BottomSheetDialog)
            // The feature chips' clicks (the other type R8 merged in here) are FeatureAdapter's own.
            else -> handleBottomSheetShare(viewHolder as LibraryVideoPlayerFragment,position as Int,context as BottomSheetDialog)
        }
    }

    /**
     * The toggle applies only while the row's radio button is shown, but clickListener is invoked
     * in every case, even when the toggle is refused.
     */
    private fun handleFilterAdapterClicks(
        viewHolder: SearchAdapter,
        position: AudioModel,
        context: AudioItemBinding,
        v: View?
    ) {
        viewHolder.activity?.let { activity ->
            if (context.radioButton.visibility == View.VISIBLE) {
                // A null pendingEvents list counts as zero selections. With 2 pending, a tap
                // toggles freely; with 3 pending, a checked row is unchecked to free a slot, while
                // an unchecked row stays unchecked and the toast appears.
                if ((activity.pendingEvents?.value ?: ArrayList<Any>()).size < 3) {
                    context.radioButton.isChecked = !context.radioButton.isChecked
                } else {
                    if (context.radioButton.isChecked) {
                        context.radioButton.isChecked = false
                    } else {
                        AppUtils.showToast(
                            v!!.context,
                            "Maximum 3 Audios allowed."
                        )
                    }
                }
            }
        }

        viewHolder.clickListener?.invoke(position)
    }

    /**
     * Same cap-of-three toggle as the search handler, except that an over-limit tap on an
     * unchecked row is ignored without a toast.
     */
    private fun handleCombinedAdatperClicks(
        viewHolder: CombinedAdapter,
        position: AudioModel,
        context: AudioItemBinding
    ) {
        viewHolder.activity?.let { activity ->
            if (context.radioButton.visibility == View.VISIBLE) {
                if ((activity.pendingEvents?.value ?: ArrayList<Any>()).size < 3) {
                    context.radioButton.isChecked = !context.radioButton.isChecked
                } else {
                    if (context.radioButton.isChecked) {
                        context.radioButton.isChecked = false
                    }
                }
            }
        }

        viewHolder.onAudioClick?.invoke(position)
    }

    /**
     * The dialog reuses the fragment's single renameDialogBinding rather than inflating a new
     * layout on each open.
     */
    private fun handleLibraryAudioPlayer(context: LibraryAudioPlayerFragment, position: Int, viewHolder: BottomSheetDialog) {

        context.mainActivity?.logAnalyticsEvent("rename_audio_file")

        // The builder is created only while the fragment still has a context.
        val dialogBuilder =
            context.context?.let {
                AlertDialog.Builder(
                    it,
                    R.style.CustomAlertDialogStyle
                )
            }

        val view = context.renameDialogBinding.root
        // A View can have only one parent, so a root still attached from an earlier dialog is
        // removed before setView hands it to the new one.
        val parentForRenameDialog = view.parent as? ViewGroup
        parentForRenameDialog?.removeView(view)

        if (dialogBuilder != null) {
            dialogBuilder.setView(view)
        }

        if (context.currentItem != null) {
            val audioItem = context.currentItem

            context.renameDialogBinding.nameInput.setText(audioItem!!.title)

            // The cursor goes to the end of the title, and select-all-on-focus with the highlight
            // colour lets the whole name be overwritten at once.
            context.renameDialogBinding.nameInput.setSelection(context.renameDialogBinding.nameInput.length())
            context.renameDialogBinding.nameInput.setSelectAllOnFocus(true)
            context.context?.let {
                context.renameDialogBinding.nameInput.highlightColor = ContextCompat.getColor(it,
                    R.color.thirtyPrecentAppBlue
                )
            }
        }

        // The confirm handler is given the position this listener was built with, tying it to the
        // item the bottom sheet was opened for.
        context.renameDialogBinding.confirmText.setOnClickListener(ClickDispatcher(16, context, position))
        context.renameDialogBinding.cancelText.setOnClickListener(PlayerClickListener(context, 3))

        context.dialog = dialogBuilder?.create()

        // The bottom sheet is dismissed before the dialog is shown, so the two do not appear
        // together.
        viewHolder.dismiss()
        context.dialog!!.show()
    }

    /**
     * Video counterpart of the audio rename flow, with the same binding reuse and prefill but its
     * own analytics event, confirm dispatcher code and cancel listener.
     */
    private fun handleBottomSheetShare(context: LibraryVideoPlayerFragment, position: Int, viewHolder: BottomSheetDialog) {
        context.mainActivity?.logAnalyticsEvent("options_rename_playing_video")

        val dialogBuilder =
            context.context?.let {
                AlertDialog.Builder(
                    it,
                    R.style.CustomAlertDialogStyle
                )
            }

        val view = context.renameDialogBinding.root
        val parentForRenameDialog = view.parent as? ViewGroup
        parentForRenameDialog?.removeView(view)

        if (dialogBuilder != null) {
            dialogBuilder.setView(view)
        }

        if (context.currentItem != null) {
            val audioItem = context.currentItem

            context.renameDialogBinding.nameInput.setText(audioItem!!.title)

            context.renameDialogBinding.nameInput.setSelection(context.renameDialogBinding.nameInput.length())
            context.renameDialogBinding.nameInput.setSelectAllOnFocus(true)
            context.context?.let {
                context.renameDialogBinding.nameInput.highlightColor = ContextCompat.getColor(it,
                    R.color.thirtyPrecentAppBlue
                )
            }
        }

        context.renameDialogBinding.confirmText.setOnClickListener(ClickDispatcher(18, context, position))
        context.renameDialogBinding.cancelText.setOnClickListener(DeleteDialogClickListener(context, 0))

        context.dialog = dialogBuilder?.create()

        viewHolder.dismiss()
        context.dialog!!.show()
    }

    private fun handleBottomSheetFolderAdapter(
        context: FolderAdapter,
        position: LibraryItemModel,
        viewHolder: LibraryItemViewHolder
    ) {
        // indexOf matches by equals and returns the first match, or -1 when the model is not in
        // items; the fragment receives that value unchanged.
        val index = context.items.indexOf(position)
        val slider = context.displayList as FragmentSliderListener
        // displayList must be a FragmentSliderListener; mode 0 anchors a popup menu to this row's
        // menu button, while mode 1 and any other mode open a bottom sheet with the item's
        // metadata.
        when (slider.mode) {
            0 -> (slider.fragment as ListenFragment).showPopUpMenu(viewHolder.menuButton, position, index)
            1 -> (slider.fragment as AudioListFragment).showBottomSheet(position,index,position.metadata)
            else -> (slider.fragment as VideoListFragment).showBottomSheet(position,index,position.metadata)
        }
    }
}
