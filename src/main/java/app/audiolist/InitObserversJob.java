package app.audiolist;

import android.util.Log;

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

/**
 * Coroutine body that hides progress and empty views and shows the top bar and list without
 * checking listLoaded. Unlike the show and hide jobs, exceptions here are not caught.
 */
public final class InitObserversJob extends wg.h_2 implements dh.p_2 {
    public final AudioListFragment fragment;

    public InitObserversJob(AudioListFragment audioListFragment, ug.d_2 continuation) {
        this.fragment = audioListFragment;
        super(2, continuation);
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new InitObserversJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitObserversJob) create((nh.b0_2) obj, (ug.d_2) obj2)).invokeSuspend(qg.v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vg.a_2 coroutineSingletons = vg.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        AudioListFragment audioListFragment = this.fragment;
        audioListFragment.getBinding().progressView.setVisibility(8);
        audioListFragment.getBinding().emptyView.setVisibility(8);
        audioListFragment.getAudioViewModel();
        Log.d("hello", "initObservers: retretret 22222222");
        audioListFragment.getBinding().topBar.setVisibility(0);
        audioListFragment.getBinding().audioList.setVisibility(0);
        return qg.v.a;
    }
}
