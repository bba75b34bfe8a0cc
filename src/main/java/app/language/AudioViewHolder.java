/*
 * Row holder for an audio list item; it keeps the item's binding, whose root view must be a
 * RelativeLayout for the cast to succeed.
 */
package app.language;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AudioItemBinding;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public final AudioItemBinding binding;

    public AudioViewHolder(AudioItemBinding audioItemBinding) {
        super((RelativeLayout) audioItemBinding.rootView);
        this.binding=audioItemBinding;
    }
}
