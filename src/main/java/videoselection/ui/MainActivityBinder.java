/*
 * A coroutine body that hides the soft keyboard for a VideoSelectionFragment's name field. The
 * fragment is captured at construction and copied into each new instance that create makes. invoke
 * builds such an instance and runs invokeSuspend directly, which finishes without suspending and
 * returns Unit.
 */
package videoselection.ui;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;

import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import app.audio2.AppUtils;

public final class MainActivityBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoSelectionFragment fragment;

    public MainActivityBinder(VideoSelectionFragment videoSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = videoSelectionFragment;
    }

    @Override // lambdas.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainActivityBinder(this.fragment, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, and the new instance receives just the fragment and the
        // continuation.
        return ((MainActivityBinder) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // lambdas.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getActivity returns null when the fragment is not attached, and instanceof is false for
        // null, so in that case nothing happens.
        FragmentActivity activity = this.fragment.getActivity();
        // Only a MainActivity host triggers the keyboard call, and any other host activity is left
        // unchanged.
        if (activity instanceof MainActivity) {
             // Passes the host activity and the name edit text from the fragment's binding to
             // AppUtils.hideKeyboard.
             AppUtils.hideKeyboard(activity, this.fragment.getBinding().nameEditText);
        }
        return Unit.INSTANCE;
    }
}
