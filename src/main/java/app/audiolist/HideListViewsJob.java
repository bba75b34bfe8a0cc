package app.audiolist;

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import app.audio2.AppUtils;

/**
 * Coroutine body that hides the top bar and list unconditionally, unlike the show job, which
 * checks listLoaded.
 */
public final class HideListViewsJob extends wg.h_2 implements dh.p_2 {
    public final AudioListFragment fragment;

    public HideListViewsJob(AudioListFragment audioListFragment, ug.d_2 continuation) {
        this.fragment = audioListFragment;
        super(2, continuation);
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new HideListViewsJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HideListViewsJob) create((nh.b0_2) obj, (ug.d_2) obj2)).invokeSuspend(qg.v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AudioListFragment audioListFragment = this.fragment;
        vg.a_2 coroutineSingletons = vg.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        // Failures are logged rather than thrown.
        try {
            audioListFragment.getAudioViewModel();
            // 8 is View.GONE, so the hidden views take no layout space.
            audioListFragment.getBinding().topBar.setVisibility(8);
            audioListFragment.getBinding().audioList.setVisibility(8);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return qg.v.a;
    }
}
