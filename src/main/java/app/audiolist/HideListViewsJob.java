/*
 * Coroutine body that hides the audio list screen's top bar and list. It is a suspend lambda with
 * no suspension points. create copies the fragment into a new instance, and invoke runs that
 * instance immediately with Unit.
 */
package app.audiolist;

import android.view.View;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import app.audio2.AppUtils;

public final class HideListViewsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioListFragment fragment;

    public HideListViewsJob(AudioListFragment audioListFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = audioListFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideListViewsJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HideListViewsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AudioListFragment audioListFragment = this.fragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // The returned view model is discarded; only the call itself is made.
            audioListFragment.getAudioViewModel();
            audioListFragment.getBinding().topBar.setVisibility(View.GONE);
            audioListFragment.getBinding().audioList.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return Unit.INSTANCE;
    }
}
