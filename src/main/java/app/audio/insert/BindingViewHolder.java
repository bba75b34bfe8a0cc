/*
 * RecyclerView view holder that keeps an AudioTileBinding and uses the binding's root view as its
 * item view.
 */
package app.audio.insert;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AudioTileBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final AudioTileBinding binding;

    public BindingViewHolder(AudioTileBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
