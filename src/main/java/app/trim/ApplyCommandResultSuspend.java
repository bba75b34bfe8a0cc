/*
 * Coroutine body that records, on the trim fragment, which one edit has just been applied, then
 * starts the next step with that edit's output file. It tests the fragment's change flags in fixed
 * order (speed, volume, fade-in, fade-out) and acts only on the first one that is set. For that
 * edit it copies the pending value into the matching applied field, points outputUri at the edit's
 * file, sets lastOperation, and calls TrimAudioFragment.startOperation with the same path. All
 * state lives on the fragment; invoke builds a fresh instance through create and runs
 * invokeSuspend once with Unit.
 */
package app.trim;

import android.net.Uri;
import android.util.Log;

import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ApplyCommandResultSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrimAudioFragment fragment;

    public ApplyCommandResultSuspend(TrimAudioFragment trimAudioFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = trimAudioFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ApplyCommandResultSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        // create returns a new instance bound to the same fragment and the given continuation, so
        // each invocation runs on its own object.
        ApplyCommandResultSuspend applyCommandResultSuspend = (ApplyCommandResultSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        applyCommandResultSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, so a failed resumption never reaches
        // the fragment updates below.
        ResultKt.throwOnFailure(result);
        TrimAudioFragment trimAudioFragment = this.fragment;
        // Flags are checked in priority order. For example, if speedChanged and volumeChanged are
        // both true, only speed is handled and lastOperation becomes "speed".
        if (trimAudioFragment.speedChanged) {
            trimAudioFragment.appliedSpeed = trimAudioFragment.speedValue;
            // Uri.fromFile builds a file URI from the local path. outputUri and lastOperation are
            // both set before startOperation is called with that same path.
            trimAudioFragment.outputUri = Uri.fromFile(new File(trimAudioFragment.speedPath));
            trimAudioFragment.lastOperation = "speed";
            TrimAudioFragment.startOperation(trimAudioFragment, trimAudioFragment.speedPath);
        } else if (trimAudioFragment.volumeChanged) {
            trimAudioFragment.appliedVolume = trimAudioFragment.volumeRatio;
            trimAudioFragment.outputUri = Uri.fromFile(new File(trimAudioFragment.volumePath));
            trimAudioFragment.lastOperation = "volume";
            TrimAudioFragment.startOperation(trimAudioFragment, trimAudioFragment.volumePath);
        } else if (trimAudioFragment.fadeInChanged) {
            Log.d("AUDIO EDITOR TAG", "onCommandExecutionSuccess: in");
            // Only the two fade branches set an applied flag; the speed and volume branches store
            // just the value.
            trimAudioFragment.fadeInApplied = true;
            trimAudioFragment.appliedFadeIn = trimAudioFragment.fadeInValue;
            trimAudioFragment.outputUri = Uri.fromFile(new File(trimAudioFragment.fadeInPath));
            trimAudioFragment.lastOperation = "fadein";
            TrimAudioFragment.startOperation(trimAudioFragment, trimAudioFragment.fadeInPath);
        } else if (trimAudioFragment.fadeOutChanged) {
            Log.d("AUDIO EDITOR TAG", "onCommandExecutionSuccess: fadeout");
            trimAudioFragment.fadeOutApplied = true;
            trimAudioFragment.appliedFadeOut = trimAudioFragment.fadeOutValue;
            trimAudioFragment.outputUri = Uri.fromFile(new File(trimAudioFragment.fadeOutPath));
            trimAudioFragment.lastOperation = "fadeout";
            TrimAudioFragment.startOperation(trimAudioFragment, trimAudioFragment.fadeOutPath);
        }
        return Unit.INSTANCE;
    }
}
