/*
 * Drag-to-reorder callback for the clips picked for merging. Each drag step swaps two entries in
 * the fragment's selected files, and in its selected URIs when both positions exist there. It then
 * tells the adapter, so the rows redraw in the new order.
 */
package app.mergeaudio;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.filter.AudioItemAdapter;
import java.util.Collections;

import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment;

public final class AudioItemViewHolder extends ItemTouchHelper.Callback {
    public final AudioItemAdapter binding;
    public final MergeAudiosFragment fragment;


    public AudioItemViewHolder(MergeAudiosFragment mergeAudiosFragment, AudioItemAdapter audioListAdapter) {
        this.fragment=mergeAudiosFragment;
        this.binding = audioListAdapter;
    }

    /** Rows move up and down by dragging; nothing is swiped away. */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /** A dragged row changes places with its neighbour, in the list and in the clips to merge. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Adapter positions of a row being removed or not yet laid out are negative, and the check
        // below refuses the move for them.
        int a = from.getAdapterPosition();
        int b = to.getAdapterPosition();
        if (a < 0 || b < 0 || a >= fragment.getSelectedFiles().size() || b >= fragment.getSelectedFiles().size()) {
            return false;
        }
        Collections.swap(fragment.getSelectedFiles(), a, b);
        // The URI list may be shorter than the file list, so it is swapped only when both indexes
        // fall inside it. For example, moving row 2 onto row 1 with just two URIs leaves the URIs
        // unchanged.
        if (a < fragment.getSelectedUris().size() && b < fragment.getSelectedUris().size()) {
            Collections.swap(fragment.getSelectedUris(), a, b);
        }
        binding.notifyItemMoved(a, b);
        return true;
    }

    /**
     * With no swipe directions allowed, ItemTouchHelper never calls this.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
