package app.mergeaudio;

import androidx.recyclerview.widget.e0_2;

import app.audio.filter.AudioListAdapter;

import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment;

/**
 * Holds the adapter alongside the fragment for merge list items.
 */
public final class AudioItemViewHolder extends e0_2 {
    public final AudioListAdapter binding;
    public final MergeAudiosFragment fragment;


    /**
     * The superclass constructor is called with no arguments; no item view is passed to it here.
     */
    public AudioItemViewHolder(MergeAudiosFragment mergeAudiosFragment, AudioListAdapter audioListAdapter) {
        this.fragment=mergeAudiosFragment;
        this.binding = audioListAdapter;
    }
}
