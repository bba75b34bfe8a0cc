package app.audiofragment;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AudioViewItemBinding;

public final class AudioItemViewHolder extends RecyclerView.ViewHolder {

    public final SearchAdapter owner;
    public final AudioViewItemBinding item;

    public static final int VIEW_TYPE = 0;

    public AudioItemViewHolder(SearchAdapter searchAdapter, AudioViewItemBinding folder) {
        // The row's view is the binding's root; owner points back to the adapter.
        super(folder.getRoot());

        owner = searchAdapter;
        item = folder;
    }
}
