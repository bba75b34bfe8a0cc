/*
 * Coroutine body that shows the fragment's progress dialog by calling showProgressDialog(true),
 * and does nothing else. create binds the fragment to a new continuation, and invoke runs the body
 * immediately and returns Unit.
 */
package app.quabeza;

import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class SetLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuabeZaFragment fragment;

    public SetLoadingContinuation(QuabeZaFragment quabeZaFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = quabeZaFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetLoadingContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetLoadingContinuation create = (SetLoadingContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the UI is touched.
        ResultKt.throwOnFailure(obj);
        QuabeZaFragment quabeZaFragment = this.fragment;
        int i = QuabeZaFragment.defaultIndex;
        // Unlike the loader bodies, this call has no try/catch, so any exception raised while
        // showing the dialog reaches the coroutine.
        quabeZaFragment.showProgressDialog(true);
        return Unit.INSTANCE;
    }
}
