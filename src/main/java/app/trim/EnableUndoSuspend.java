/*
 * Coroutine body that puts the trim fragment's undo button into its enabled state: enabled icon,
 * clickable, focusable. It is the exact reverse of DisableUndoSuspend. If one gains a setting, the
 * other needs the matching change. invoke creates a fresh instance and runs it once with Unit.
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

public final class EnableUndoSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrimAudioFragment fragment;

    public EnableUndoSuspend(TrimAudioFragment trimAudioFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = trimAudioFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EnableUndoSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        EnableUndoSuspend enableUndoSuspend = (EnableUndoSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        enableUndoSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before the button is touched.
        ResultKt.throwOnFailure(result);
        int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
        TrimAudioFragment trimAudioFragment = this.fragment;
        // One lookup of the binding; all three settings go to this ImageView.
        ImageView imageView = trimAudioFragment.getControlsBinding().undoButton;
        imageView.setImageResource(R.drawable.ic_undo_enabled);
        // Clickable and focusable are both restored, undoing both flags that DisableUndoSuspend
        // and DisableButtonsSuspend clear.
        imageView.setClickable(true);
        imageView.setFocusable(true);
        return Unit.INSTANCE;
    }
}
