/*
 * Suspend lambda that, when run, asks AppUtils.updateKeyboard to act on the audio selection
 * screen's search field, but only while the fragment is hosted by a MainActivity. It holds the
 * fragment so that create can copy it, and it finishes without suspending.
 */
package app.audio.selection;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;

import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment;

import app.audio2.AppUtils;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MainActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioSelectionFragment fragment;

    public MainActivityCoroutine(AudioSelectionFragment audioSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = audioSelectionFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainActivityCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the fragment into a fresh instance with the given continuation; the body
        // then runs at once and Unit is returned.
        MainActivityCoroutine coroutine = (MainActivityCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AudioSelectionFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and instanceof is false for
        // null, so a detached fragment or another host activity skips the call.
        if (activity instanceof MainActivity) {
            AppUtils.updateKeyboard(activity, fragment.getBinding().searchEditText);
        }
        return Unit.INSTANCE;
    }
}
