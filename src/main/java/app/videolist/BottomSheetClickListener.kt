/*
 * Handles a tap on a bottom sheet entry for one library item. Type 0 swaps the tapped sheet for a
 * details sheet built from the fragment's shared `library` binding. Any other type closes the
 * sheet and shares the item's file. The same binding object is reused each time, so it is detached
 * from any earlier parent before it becomes sheet content.
 */
package app.videolist

import android.view.View
import android.view.ViewGroup
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import app.click.ClickDispatcher
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetClickListener(
    private val fragment: VideoListFragment,
    private val item: LibraryItemModel,
    private val bottomSheet: BottomSheetDialog,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                // This local sheet shadows the constructor property, so `this.bottomSheet` below
                // refers to the sheet that was tapped.
                val bottomSheet = BottomSheetDialog(fragment.requireContext())
                val view = fragment.library
                // Android throws IllegalStateException when a view that still has a parent is
                // added elsewhere, so the reused root is removed from the previous sheet first.
                view.root.parent?.let { parent ->
                    // Remove the view from its previous parent if it exists
                    (parent as? ViewGroup)?.removeView(view.root)
                }
                bottomSheet.setContentView(view.root)
                view.tvTitle.text = item.title
                view.tvTime.text = item.time
                view.tvPath.text = item.path
                view.tvMetadata.text = item.metadata?.let { AppUtils.getSizeAndType(it) }
                this.bottomSheet.dismiss()
                // The open button receives the new details sheet, not the sheet dismissed above,
                // and actionType 19 is passed as given.
                view.btnOpen.setOnClickListener(
                    ClickDispatcher(
                        actionType = 19,
                        fragment = fragment,
                        bottomSheet
                    ))
                bottomSheet.show()
            }
            else -> {
                bottomSheet.dismiss()
                fragment.requireActivity().shareFile(item.path)
            }
        }
    }
}
