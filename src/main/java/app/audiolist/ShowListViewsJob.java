package app.audiolist;

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import app.audio2.AppUtils;

/**
 * Coroutine body that shows the top bar and list, but only once the view model reports the list as
 * loaded.
 */
public final class ShowListViewsJob extends wg.h_2 implements dh.p_2 {
    public final AudioListFragment fragment;

    public ShowListViewsJob(AudioListFragment audioListFragment, ug.d_2 continuation) {
        this.fragment = audioListFragment;
        super(2, continuation);
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new ShowListViewsJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowListViewsJob) create((nh.b0_2) obj, (ug.d_2) obj2)).invokeSuspend(qg.v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AudioListFragment audioListFragment = this.fragment;
        vg.a_2 coroutineSingletons = vg.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        // Any exception from the view work is logged and swallowed, so the job always returns
        // normally.
        try {
            if (audioListFragment.getAudioViewModel().listLoaded) {
                audioListFragment.getAudioViewModel();
                // 0 is View.VISIBLE.
                audioListFragment.getBinding().topBar.setVisibility(0);
                audioListFragment.getBinding().audioList.setVisibility(0);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return qg.v.a;
    }
}
