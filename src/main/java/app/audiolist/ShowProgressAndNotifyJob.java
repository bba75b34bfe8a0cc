package app.audiolist;

import androidx.fragment.app.Fragment;

import com.example.audioeditor.ui.fragments.library.LibraryFragment;
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import app.audio2.AppUtils;

/**
 * Coroutine body for the loading state: shows progress, hides the empty view, top bar and list,
 * and turns on the library search icons.
 */
public final class ShowProgressAndNotifyJob extends wg.h_2 implements dh.p_2 {
    public final AudioListFragment fragment;

    public ShowProgressAndNotifyJob(AudioListFragment audioListFragment, ug.d_2 continuation) {
        this.fragment = audioListFragment;
        super(2, continuation);
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new ShowProgressAndNotifyJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowProgressAndNotifyJob) create((nh.b0_2) obj, (ug.d_2) obj2)).invokeSuspend(qg.v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AudioListFragment audioListFragment = this.fragment;
        vg.a_2 coroutineSingletons = vg.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        try {
            audioListFragment.getBinding().progressView.setVisibility(0);
            audioListFragment.getBinding().emptyView.setVisibility(8);
            LibraryFragment libraryFragment = null;
            audioListFragment.getAudioViewModel();
            Fragment parentFragment = audioListFragment.getParentFragment();
            // The parent may be another fragment type or null; the search icons are only changed
            // when it is a LibraryFragment.
            if (parentFragment instanceof LibraryFragment) {
                libraryFragment = (LibraryFragment) parentFragment;
            }
            if (libraryFragment != null) {
                libraryFragment.setSearchIconsVisible(true);
            }
            audioListFragment.userVisible = true;
            audioListFragment.getBinding().topBar.setVisibility(8);
            audioListFragment.getBinding().audioList.setVisibility(8);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return qg.v.a;
    }
}
