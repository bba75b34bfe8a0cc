/*
 * Coroutine body that puts the trim fragment's undo button into its disabled state: disabled icon,
 * not clickable, not focusable. EnableUndoSuspend reverses exactly these three settings, so the
 * two should be kept in step if the button's state grows. invoke makes a new instance through
 * create and runs the body once with Unit.
 */
package app.trim;

import android.widget.ImageView;

import com.app.resort.audio.cutter.music.editor.R;
import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DisableUndoSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrimAudioFragment fragment;

    public DisableUndoSuspend(TrimAudioFragment trimAudioFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = trimAudioFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DisableUndoSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        DisableUndoSuspend disableUndoSuspend = (DisableUndoSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        disableUndoSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before the button is touched.
        ResultKt.throwOnFailure(result);
        int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
        TrimAudioFragment trimAudioFragment = this.fragment;
        // The binding is looked up once, and that same ImageView receives all three changes.
        ImageView imageView = trimAudioFragment.getControlsBinding().undoButton;
        // The icon changes along with the input state, so the button looks inactive and also
        // ignores taps and focus.
        imageView.setImageResource(R.drawable.ic_undo_disabled);
        imageView.setClickable(false);
        imageView.setFocusable(false);
        return Unit.INSTANCE;
    }
}
