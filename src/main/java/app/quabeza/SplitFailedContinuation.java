/*
 * Coroutine body run when a split fails. It logs the failure, zeroes the progress bar in the
 * fragment's dialog, shows a failure text and then dismisses the dialog through AppUtils. create
 * binds the fragment to a new continuation, and invoke runs the body at once with Unit.
 */
package app.quabeza;

import kotlin.ResultKt;
import android.util.Log;
import android.widget.TextView;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment;

import app.audio2.AppUtils;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class SplitFailedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuabeZaFragment fragment;

    public SplitFailedContinuation(QuabeZaFragment quabeZaFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = quabeZaFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplitFailedContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SplitFailedContinuation create = (SplitFailedContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This is logged under the same tag as the success body, so both outcomes can be filtered
        // together.
        Log.d("Split Audio", "Audio Split Failed");
        QuabeZaFragment quabeZaFragment = this.fragment;
        int i = QuabeZaFragment.defaultIndex;
        // Clears any progress left in the dialog's bar.
        quabeZaFragment.getDialogBinding().progressBar.setProgress(0);
        TextView textView = quabeZaFragment.getDialogBinding().savingText;
        // Fall back to a literal text when the fragment is detached
        String string = quabeZaFragment.getContext() != null ? quabeZaFragment.getString(R.string.failed) : null;
        if (string == null) {
            string = "Failed";
        }
        textView.setText(string);
        // Dismissal comes last, after the bar and text are updated, and it takes both the dialog
        // and its view.
        AppUtils.dismissDialog(quabeZaFragment.getDialog(), quabeZaFragment.getDialogView());
        return Unit.INSTANCE;
    }
}
