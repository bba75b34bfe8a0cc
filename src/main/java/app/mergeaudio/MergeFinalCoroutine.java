/*
 * Final completion step for a merge variant. It tells the fragment processing has finished, then
 * asks it to open the result from the shared output URI and a path the fragment holds. The body
 * has no suspension point and completes within a single invokeSuspend call.
 */
package app.mergeaudio;

import kotlin.ResultKt;
import android.util.Log;

import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MergeFinalCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MergeAudiosFragment fragment;
    public MergeFinalCoroutine(MergeAudiosFragment mergeAudiosFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = mergeAudiosFragment;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every run gets its own instance, built from the same fragment and the new continuation.
        return new MergeFinalCoroutine(this.fragment, continuation);
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // What invokeSuspend returns is handed straight back to the caller.
        return ((MergeFinalCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MergeAudiosFragment mergeAudiosFragment = this.fragment;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        try {
            int i = MergeAudiosFragment.DEFAULT_INDEX;
            // Completion is reported before openResult runs, so it has already been reported if
            // opening the result fails.
            mergeAudiosFragment.onProcessingComplete();
            // The path here is the fade-out output (fadeInTime); the output URI is shared with the other completion
            // variants.
            mergeAudiosFragment.openResult(mergeAudiosFragment.getOutputUri(), mergeAudiosFragment.getFadeInTime());

        } catch (IllegalStateException e) {
            int i2 = MergeAudiosFragment.DEFAULT_INDEX;
            mergeAudiosFragment.dismissLoading();
            return Log.d("AUDIO EDITOR TAG", "onCommandExecutionSuccess: " + e);
        } catch (Exception e2) {
            int i3 = MergeAudiosFragment.DEFAULT_INDEX;
            mergeAudiosFragment.dismissLoading();
            return Log.d("AUDIO EDITOR TAG", "onCommandExecutionSuccess: " + e2);
        }
        return Unit.INSTANCE;
    }
}
