/*
 * Suspend lambda that switches the audio selection screen's info icon and info text together, both
 * hidden or both shown, according to the flag given at construction. It finishes without
 * suspending.
 */
package app.audio.selection;

import android.view.View;
import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ToggleViewsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean visible;
    public final AudioSelectionFragment fragment;

    public ToggleViewsCoroutine(boolean z, AudioSelectionFragment audioSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.visible = z;
        this.fragment = audioSelectionFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleViewsCoroutine(this.visible, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create carries both the flag and the fragment into the new instance before the body runs
        // directly; Unit is returned.
        ToggleViewsCoroutine coroutine = (ToggleViewsCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.visible;
        AudioSelectionFragment audioSelectionFragment = this.fragment;
        // true hides both views, false shows them
        if (z) {
            // GONE rather than INVISIBLE, so the hidden views take no layout space.
            audioSelectionFragment.getBinding().infoIcon.setVisibility(View.GONE);
            audioSelectionFragment.getBinding().infoText.setVisibility(View.GONE);
        } else {
            // Example: a run built with false sets both views back to VISIBLE, restoring them
            // after an earlier run built with true.
            audioSelectionFragment.getBinding().infoIcon.setVisibility(View.VISIBLE);
            audioSelectionFragment.getBinding().infoText.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
