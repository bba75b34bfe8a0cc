/*
 * Coroutine body that puts the audio list screen into its loading state. It shows the progress
 * view and hides the empty view, top bar and list. It also makes the parent LibraryFragment's
 * search icons visible and marks the fragment as user-visible. All steps run in one try block, so
 * if an exception occurs partway, the remaining steps are skipped and the exception is only
 * logged.
 */
package app.audiolist;

import android.view.View;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import androidx.fragment.app.Fragment;

import com.example.audioeditor.ui.fragments.library.LibraryFragment;
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import app.audio2.AppUtils;

public final class ShowProgressAndNotifyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioListFragment fragment;

    public ShowProgressAndNotifyJob(AudioListFragment audioListFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = audioListFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowProgressAndNotifyJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowProgressAndNotifyJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AudioListFragment audioListFragment = this.fragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // The progress view is shown first, so it is already visible if a later step throws.
            audioListFragment.getBinding().progressView.setVisibility(View.VISIBLE);
            audioListFragment.getBinding().emptyView.setVisibility(View.GONE);
            LibraryFragment libraryFragment = null;
            audioListFragment.getAudioViewModel();
            Fragment parentFragment = audioListFragment.getParentFragment();
            // Only a LibraryFragment parent is used; any other parent, or none, leaves
            // libraryFragment null, and the search icons are left untouched.
            if (parentFragment instanceof LibraryFragment) {
                libraryFragment = (LibraryFragment) parentFragment;
            }
            if (libraryFragment != null) {
                libraryFragment.setSearchIconsVisible(true);
            }
            // setUserVisible runs on every pass, whatever the outcome of the parent check.
            audioListFragment.setUserVisible(true);
            // The top bar and list stay hidden while progress shows; ShowListViewsJob or
            // InitObserversJob make them visible again.
            audioListFragment.getBinding().topBar.setVisibility(View.GONE);
            audioListFragment.getBinding().audioList.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return Unit.INSTANCE;
    }
}
