/*
 * Suspend lambda that takes the audio selection screen's search text, trims it and stores it as
 * the shared view model's selectedItem. DelayedSearchTask launches it with type 0 once typing has
 * paused, and it completes without suspending.
 */
package app.audio.selection;

import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.StringsKt;

public final class SearchQueryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioSelectionFragment fragment;

    public SearchQueryCoroutine(AudioSelectionFragment audioSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = audioSelectionFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchQueryCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Goes through create so the new instance keeps the same fragment, then runs the body
        // directly and returns Unit.
        SearchQueryCoroutine coroutine = (SearchQueryCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AudioSelectionFragment fragment = this.fragment;
        // Example: " drum loop " becomes "drum loop"; an empty or all-space field yields an empty
        // string, which is still stored.
        String trimString = StringsKt.trim(fragment.getBinding().searchEditText.getText().toString()).toString();
        // The tabs filter their lists by the shared view model's selectedItem query.
        fragment.getSelectionViewModel().selectedItem.setValue(trimString);
        return Unit.INSTANCE;
    }
}
