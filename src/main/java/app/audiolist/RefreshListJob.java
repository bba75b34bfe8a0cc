/*
 * Coroutine body that runs the fragment's setupViews, so the list screen's view setup can be
 * launched from a coroutine scope.
 */
package app.audiolist;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

public final class RefreshListJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioListFragment fragment;

    public RefreshListJob(AudioListFragment audioListFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = audioListFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance is created for each start, bound to the same fragment; the scope argument
        // is ignored.
        return new RefreshListJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshListJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption is rethrown before setupViews runs.
        ResultKt.throwOnFailure(obj);
        AudioListFragment audioListFragment = this.fragment;
        // This call is not wrapped in try/catch, so any exception from setupViews reaches the
        // launching scope.
        audioListFragment.setupViews();
        return Unit.INSTANCE;
    }
}
