/*
 * Coroutine body that switches the audio list screen to its loaded state. It hides the progress
 * and empty views and shows the top bar and list. It has no try/catch, unlike the neighbouring
 * jobs, so an exception from getBinding reaches the launching coroutine.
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
import android.util.Log;

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

public final class InitObserversJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioListFragment fragment;

    /**
     * Arity 2 matches the (scope, continuation) pair that invoke receives.
     */
    public InitObserversJob(AudioListFragment audioListFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = audioListFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitObserversJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create makes a fresh instance, and invokeSuspend runs the whole body in one call with
        // Unit.
        return ((InitObserversJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption is rethrown before any view changes.
        ResultKt.throwOnFailure(obj);
        AudioListFragment audioListFragment = this.fragment;
        audioListFragment.getBinding().progressView.setVisibility(View.GONE);
        audioListFragment.getBinding().emptyView.setVisibility(View.GONE);
        // The returned view model is discarded; only the call itself is made.
        audioListFragment.getAudioViewModel();
        Log.d("hello", "initObservers: retretret 22222222");
        audioListFragment.getBinding().topBar.setVisibility(View.VISIBLE);
        audioListFragment.getBinding().audioList.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
