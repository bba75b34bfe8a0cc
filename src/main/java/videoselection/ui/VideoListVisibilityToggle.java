/*
 * A coroutine body that shows or hides both the top and bottom bars of a VideoSelectionFragment
 * together. The flag and fragment are fixed at construction and carried into each instance built
 * by create, so a given object always applies the same state. invoke runs the body at once; it
 * completes without suspending and returns Unit.
 */
package videoselection.ui;

import kotlin.ResultKt;
import android.view.View;

import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class VideoListVisibilityToggle extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoSelectionFragment fragment;
    public final boolean hidden;

    /**
     * z is stored as hidden, where true means both bars are hidden.
     */
    public VideoListVisibilityToggle(boolean z, VideoSelectionFragment videoSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.hidden = z;
        this.fragment = videoSelectionFragment;
    }

    @Override // lambdas.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same flag, so re-creating the coroutine never changes which state is
        // applied.
        return new VideoListVisibilityToggle(this.hidden, this.fragment, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoListVisibilityToggle) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // lambdas.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // true sets both bars to GONE, which also frees their layout space, unlike INVISIBLE;
        // false makes both VISIBLE again.
        if (this.hidden) {
            // The two bars are always switched in the same branch, so this code never leaves them
            // in different states.
            this.fragment.getBinding().topBar.setVisibility(View.GONE);
            this.fragment.getBinding().bottomBar.setVisibility(View.GONE);
        } else {
            this.fragment.getBinding().topBar.setVisibility(View.VISIBLE);
            this.fragment.getBinding().bottomBar.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
