/*
 * A Kotlin coroutine body that shows the loading indicator of an AllAudiosSelectionFragment.
 * invoke builds a fresh instance through create with the given continuation and runs invokeSuspend
 * on it at once. It never suspends and always returns Unit. The visibility changes touch views, so
 * the scope that starts this must run on the main thread. HideViewsCoroutine undoes it.
 */
package app.audiofragment;

import kotlin.ResultKt;
import android.view.View;

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class ShowViewsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AllAudiosSelectionFragment fragment;

    public ShowViewsCoroutine(AllAudiosSelectionFragment fragment, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, completion);

        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowViewsCoroutine(fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance per call keeps each run tied to its own completion.
        ShowViewsCoroutine coroutine = (ShowViewsCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);

        final AllAudiosSelectionFragment fragment = this.fragment;

        int defaultValue = AllAudiosSelectionFragment.defaultValue;

        // Calling getClass dereferences the view model, so a null view model throws
        // NullPointerException before the loading views are shown.
        fragment.getViewModel().getClass();

        // Both the loading view and its layout are made visible together, mirroring the pair
        // hidden elsewhere.
        fragment.getBinding().loadingView.setVisibility(View.VISIBLE);
        fragment.getBinding().loadingLayout.setVisibility(View.VISIBLE);

        return Unit.INSTANCE;
    }
}
