/*
 * Coroutine body with the same steps as WaveformUriLoader. It hands a content Uri and callback to
 * WaveformSeekBar.setSampleFromUri, never suspends, and returns Unit once that call returns.
 */
package app.waveform;

import kotlin.ResultKt;
import android.net.Uri;

import com.example.audioeditor.lib.waveform.WaveformSeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class WaveformUriReloader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WaveformSeekBar seekBar;
    public final Uri uri;
    public final Function0 callback;

    public WaveformUriReloader(WaveformSeekBar waveformSeekBar, Uri uri, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.seekBar = waveformSeekBar;
        this.uri = uri;
        this.callback = action;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the seek bar, Uri and callback into a new instance tied to the given
        // continuation; the scope argument is not used.
        Uri uri = this.uri;
        Function0 action = this.callback;
        return new WaveformUriReloader(this.seekBar, uri, action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a CoroutineScope fails the cast with ClassCastException
        // before any work runs.
        return ((WaveformUriReloader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed on resume is rethrown here, before the seek bar is touched.
        ResultKt.throwOnFailure(obj);
        Uri uri = this.uri;
        Function0 action = this.callback;
        this.seekBar.setSampleFromUri(uri, action);
        return Unit.INSTANCE;
    }
}
