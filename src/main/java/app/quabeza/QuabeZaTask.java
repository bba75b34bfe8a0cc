/*
 * Coroutine body that feeds a sample into the fragment's waveform2, from a file path when one is
 * present and otherwise from a Uri. Each source passes its own QuabeZaActionHandler code as the
 * completion callback: 8 for a path and 9 for a Uri. create rebuilds the instance around a new
 * continuation, and invoke runs the body straight through and returns Unit. Failures are logged
 * and never rethrown.
 */
package app.quabeza;

import kotlin.ResultKt;
import android.net.Uri;

import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment;

import app.audio2.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class QuabeZaTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final QuabeZaFragment fragment;
    public final Uri uri;

    public QuabeZaTask(String str, QuabeZaFragment quabeZaFragment, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.path = str;
        this.fragment = quabeZaFragment;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QuabeZaTask(this.path, this.fragment, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body synchronously, since it contains no suspension point.
        QuabeZaTask create = (QuabeZaTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = this.path;
        QuabeZaFragment quabeZaFragment = this.fragment;
        try {
            // Path takes priority; if both path and uri are null the call does nothing.
            if (str != null) {
                int i = QuabeZaFragment.defaultIndex;
                // The handler is cast to Function0, a no-argument callback.
                quabeZaFragment.getBinding().waveform2.setSampleFromPath(str, (Function0) new QuabeZaActionHandler(quabeZaFragment, 8));
            } else if (this.uri != null) {
                int i2 = QuabeZaFragment.defaultIndex;
                Uri uri = this.uri;
                quabeZaFragment.getBinding().waveform2.setSampleFromUri(uri, (Function0) new QuabeZaActionHandler(quabeZaFragment, 9));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        } catch (OutOfMemoryError e2) {
            AppUtils.logException(e2);
        }
        return Unit.INSTANCE;
    }
}
