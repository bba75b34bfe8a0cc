/*
 * Coroutine body that loads audio into the fragment's firstWaveform, from a file path when one is
 * given and otherwise from a Uri. The caller supplies path, uri and the useSecondary flag. create
 * copies them into a fresh instance for each continuation, and invoke runs the body at once.
 * useSecondary only picks which QuabeZaActionHandler code is passed as the load callback. Load
 * errors, including OutOfMemoryError, are logged and swallowed, so the coroutine always completes
 * with Unit.
 */
package app.quabeza;

import kotlin.ResultKt;
import android.net.Uri;

import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment;

import app.audio2.AppUtils;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class LoadSplitSourceContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final boolean useSecondary;
    public final QuabeZaFragment fragment;
    public final Uri uri;

    public LoadSplitSourceContinuation(String str, boolean z, QuabeZaFragment quabeZaFragment, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.path = str;
        this.useSecondary = z;
        this.fragment = quabeZaFragment;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadSplitSourceContinuation(this.path, this.useSecondary, this.fragment, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadSplitSourceContinuation create = (LoadSplitSourceContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failed result.
        ResultKt.throwOnFailure(obj);
        boolean z = this.useSecondary;
        String str = this.path;
        QuabeZaFragment quabeZaFragment = this.fragment;
        try {
            // A non-null path wins over uri; with both null nothing is loaded.
            if (str != null) {
                // Path loads get handler code 4 when the flag is set and 5 otherwise; Uri loads
                // get 6 or 7 in the same way.
                if (z) {
                    int i = QuabeZaFragment.defaultIndex;
                    quabeZaFragment.getBinding().firstWaveform.loadFromPath(str, new QuabeZaActionHandler(quabeZaFragment, 4));
                } else {
                    int i2 = QuabeZaFragment.defaultIndex;
                    quabeZaFragment.getBinding().firstWaveform.loadFromPath(str, new QuabeZaActionHandler(quabeZaFragment, 5));
                }
            } else if (this.uri != null) {
                if (z) {
                    int i3 = QuabeZaFragment.defaultIndex;
                    Uri uri = this.uri;
                    quabeZaFragment.getBinding().firstWaveform.loadFromUri(uri, new QuabeZaActionHandler(quabeZaFragment, 6));
                } else {
                    int i4 = QuabeZaFragment.defaultIndex;
                    Uri uri2 = this.uri;
                    quabeZaFragment.getBinding().firstWaveform.loadFromUri(uri2, new QuabeZaActionHandler(quabeZaFragment, 7));
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        } catch (OutOfMemoryError e2) {
            AppUtils.logException(e2);
        }
        return Unit.INSTANCE;
    }
}
