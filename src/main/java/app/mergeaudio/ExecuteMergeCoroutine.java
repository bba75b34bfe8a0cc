/*
 * Completion step run after a merge command. It marks processing as finished on the fragment, then
 * opens the result using the fragment's output URI and the path of its output file. No step
 * suspends, so the whole body runs within one invokeSuspend call.
 */
package app.mergeaudio;

import kotlin.ResultKt;
import android.net.Uri;
import android.util.Log;

import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ExecuteMergeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MergeAudiosFragment fragment;
    public ExecuteMergeCoroutine(MergeAudiosFragment mergeAudiosFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = mergeAudiosFragment;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance is made for each run, carrying the same fragment and the given
        // continuation.
        return new ExecuteMergeCoroutine(this.fragment, continuation);
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the load coroutine, this passes the result of invokeSuspend back to the caller.
        return ((ExecuteMergeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MergeAudiosFragment mergeAudiosFragment = this.fragment;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            int i = MergeAudiosFragment.DEFAULT_INDEX;
            mergeAudiosFragment.onProcessingComplete();
            Uri uri = mergeAudiosFragment.getOutputUri();
            File file = mergeAudiosFragment.getOutputFile();
            // When there is no output file, the path argument is null and openResult gets only the
            // URI.
            mergeAudiosFragment.openResult(uri, file != null ? file.getPath() : null);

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
