/*
 * Coroutine body that makes the trim fragment's undo and redo buttons neither clickable nor
 * focusable, and leaves their images untouched. invoke creates a fresh instance bound to the same
 * fragment and runs the body once, always returning Unit.
 */
package app.trim;

import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DisableButtonsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrimAudioFragment fragment;

    public DisableButtonsSuspend(TrimAudioFragment trimAudioFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = trimAudioFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DisableButtonsSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        DisableButtonsSuspend disableButtonsSuspend = (DisableButtonsSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        disableButtonsSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any button is changed.
        ResultKt.throwOnFailure(result);
        int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
        TrimAudioFragment trimAudioFragment = this.fragment;
        // Unlike DisableUndoSuspend and DisableRedoSuspend, no drawable is set here. Both buttons
        // keep whatever icon they already show but stop responding to taps.
        trimAudioFragment.getControlsBinding().redoButton.setClickable(false);
        trimAudioFragment.getControlsBinding().undoButton.setClickable(false);
        // Focusability is cleared too, so neither button can receive focus through keyboard or
        // directional navigation.
        trimAudioFragment.getControlsBinding().undoButton.setFocusable(false);
        trimAudioFragment.getControlsBinding().redoButton.setFocusable(false);
        return Unit.INSTANCE;
    }
}
