package app.daltavia;

import app.audio.model2.AudioModel;

import com.app.resort.audio.cutter.music.editor.R;
import com.bumptech.glide.n_2;
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment;

import dh.p_2;

import nh.b0_2;

import qg.v;

import vg.a_2;

import wg.h_2;

/**
 * Coroutine body that loads the audio cover art into the ringtone maker's image view using Glide.
 */
public final class DaltaViaCoverLoader extends h_2 implements p_2 {
    public final DaltaViaFragment fragment;

    public DaltaViaCoverLoader(DaltaViaFragment fragment, ug.d_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new DaltaViaCoverLoader(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs it immediately with the unit value.
        return ((DaltaViaCoverLoader) create((b0_2) p1, (ug.d_2) p2)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        // requireContext throws if the fragment is no longer attached when this runs.
        n_2 requestManager = com.bumptech.glide.b_2.e(fragment.requireContext());
        // A null audio file or a null cover makes Glide fall back to the default cover drawable.
        AudioModel audioFile = fragment.audioFile;
        ((com.bumptech.glide.l_2) requestManager.j(audioFile != null ? audioFile.coverImage : null).j(R.drawable.default_audio_cover)).y(fragment.getMainBinding().coverImageView);
        // Clipping to the outline makes the image follow the view's outline shape, such as rounded
        // corners.
        fragment.getMainBinding().coverImageView.setClipToOutline(true);
        return v.a;
    }
}
