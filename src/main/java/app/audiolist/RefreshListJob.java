package app.audiolist;

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

/**
 * Coroutine body that rebuilds the list screen through setupViews. It has no try/catch, so an
 * exception from setupViews escapes into the calling coroutine.
 */
public final class RefreshListJob extends wg.h_2 implements dh.p_2 {
    public final AudioListFragment fragment;

    public RefreshListJob(AudioListFragment audioListFragment, ug.d_2 continuation) {
        this.fragment = audioListFragment;
        super(2, continuation);
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new RefreshListJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshListJob) create((nh.b0_2) obj, (ug.d_2) obj2)).invokeSuspend(qg.v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vg.a_2 coroutineSingletons = vg.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        AudioListFragment audioListFragment = this.fragment;
        audioListFragment.setupViews();
        return qg.v.a;
    }
}
