/*
 * Coroutine body that sets window flag bit 16 on the hosting activity's window, then asks the trim
 * fragment to update its display for the path captured at construction. create copies the path
 * into each new instance, so a re-created body still targets the same file. invoke runs a fresh
 * instance once with Unit.
 */
package app.trim;

import android.app.Activity;
import android.view.Window;

import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetWindowFlagSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrimAudioFragment fragment;
    /**
     * Captured at construction, passed to updateDisplay, and carried into each instance made by
     * create.
     */
    public final String path;

    public SetWindowFlagSuspend(TrimAudioFragment trimAudioFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = trimAudioFragment;
        this.path = str;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetWindowFlagSuspend(this.fragment, this.path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        SetWindowFlagSuspend setWindowFlagSuspend = (SetWindowFlagSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        setWindowFlagSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before the window or display is touched.
        ResultKt.throwOnFailure(result);
        TrimAudioFragment trimAudioFragment = this.fragment;
        Activity activity = trimAudioFragment.getActivity();
        // getActivity returns null when the fragment is not attached. In that case the flag step
        // is skipped, but updateDisplay still runs.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // With both value and mask set to 16, only that one flag bit is turned on and
                // every other window flag keeps its current value.
                window.setFlags(16, 16);
            }
        }
        int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
        // The first argument is passed as null, and only the path is supplied.
        trimAudioFragment.updateDisplay(null, this.path);
        return Unit.INSTANCE;
    }
}
