package app.audio.insert;

import androidx.recyclerview.widget.RecyclerView;

import bindings.FolderViewModel;

/**
 * Row holder whose item view is the binding root; keeps the binding for child-view access.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final FolderViewModel binding;

    public BindingViewHolder(FolderViewModel binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
