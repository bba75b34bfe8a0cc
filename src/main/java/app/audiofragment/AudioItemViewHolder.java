package app.audiofragment;

import androidx.recyclerview.widget.RecyclerView;

import databinding.FolderViewModel;

public final class AudioItemViewHolder extends RecyclerView.ViewHolder {

    public final SearchAdapter owner;
    public final FolderViewModel item;

    public static final int VIEW_TYPE = 0;

    public AudioItemViewHolder(SearchAdapter searchAdapter, FolderViewModel folder) {
        // The row's view is the root returned by folder.getView(); owner points back to the
        // adapter.
        super(folder.getView());

        owner = searchAdapter;
        item = folder;
    }
}
