/*
 * A coroutine body that copies a VideoSelectionFragment's search text into its view model's
 * videoName. create keeps the same fragment for the new instance. invoke runs the body
 * immediately; it does not suspend and returns Unit.
 */
package videoselection.ui;

import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.text.StringsKt;

public final class VideoNameUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoSelectionFragment fragment;

    public VideoNameUpdater(VideoSelectionFragment videoSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = videoSelectionFragment;
    }

    @Override // lambdas.ContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoNameUpdater(this.fragment, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not kept, and only the continuation reaches the new
        // instance.
        return ((VideoNameUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // lambdas.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The text is trimmed of leading and trailing whitespace before it is stored, so "  clip 1
        // " becomes "clip 1". An empty or all-blank field stores an empty string, and the value is
        // set even when it has not changed.
        this.fragment.getViewModel().videoName.setValue(StringsKt.trim(this.fragment.getBinding().searchEditText.getText().toString()).toString());
        return Unit.INSTANCE;
    }
}
