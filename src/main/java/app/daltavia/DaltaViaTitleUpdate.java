package app.daltavia;

import android.widget.TextView;

import app.audio.model2.AudioModel;

import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment;

import dh.p_2;

import nh.b0_2;

import qg.v;

import vg.a_2;

import wg.h_2;

/**
 * Coroutine body that copies the selected audio's title and metadata into the ringtone maker
 * header.
 */
public final class DaltaViaTitleUpdate extends h_2 implements p_2 {
    public final DaltaViaFragment fragment;

    public DaltaViaTitleUpdate(DaltaViaFragment fragment, ug.d_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new DaltaViaTitleUpdate(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs it immediately with the unit value.
        return ((DaltaViaTitleUpdate) create((b0_2) p1, (ug.d_2) p2)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        int i = DaltaViaFragment.DEFAULT_VALUE;
        TextView textView = fragment.getMainBinding().titleTextView;
        AudioModel anotherAudio = fragment.audioFile;
        // With no audio file selected, the text is set to null, which clears the view.
        textView.setText(anotherAudio != null ? anotherAudio.title : null);
        // Reads the audio file a second time, so a change made between the two reads would reach
        // only the metadata.
        TextView textView2 = fragment.getMainBinding().metadataTextView;
        AudioModel audioFile = fragment.audioFile;
        textView2.setText(audioFile != null ? audioFile.metadata : null);
        return v.a;
    }
}
