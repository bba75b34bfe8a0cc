/*
 * Coroutine body that shows the top bar and the audio list, but only when the view model reports
 * the list as loaded; otherwise visibility stays unchanged. Exceptions are logged, and the job
 * always returns Unit.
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
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import app.audio2.AppUtils;

public final class ShowListViewsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioListFragment fragment;

    public ShowListViewsJob(AudioListFragment audioListFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = audioListFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowListViewsJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create gives a fresh instance for the same fragment, and invokeSuspend runs the body in
        // one call with Unit.
        return ((ShowListViewsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AudioListFragment audioListFragment = this.fragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // This guard keeps the list hidden until loading is done. For example, when listLoaded
            // is false, views set to GONE by HideListViewsJob stay GONE.
            if (audioListFragment.getAudioViewModel().listLoaded) {
                audioListFragment.getAudioViewModel();
                audioListFragment.getBinding().topBar.setVisibility(View.VISIBLE);
                audioListFragment.getBinding().audioList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failure in the view model or binding lookup is logged instead of propagating to
            // the caller's scope.
            AppUtils.logException(e);
        }
        return Unit.INSTANCE;
    }
}
