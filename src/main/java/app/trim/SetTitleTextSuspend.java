/*
 * Coroutine body that fills the trim fragment's title and metadata text views from its audioModel.
 * When audioModel is null, both views receive null, which a TextView shows as empty text, so any
 * earlier title or metadata is cleared. invoke creates a new instance bound to the same fragment
 * through create and runs the body once with Unit.
 */
package app.trim;

import android.widget.TextView;

import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.audio.model2.AudioModel;

public final class SetTitleTextSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrimAudioFragment fragment;

    public SetTitleTextSuspend(TrimAudioFragment trimAudioFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = trimAudioFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetTitleTextSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        SetTitleTextSuspend setTitleTextSuspend = (SetTitleTextSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        setTitleTextSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before either view is written.
        ResultKt.throwOnFailure(result);
        int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
        TrimAudioFragment trimAudioFragment = this.fragment;
        TextView textView = trimAudioFragment.getControlsBinding().titleText;
        AudioModel audioModel = trimAudioFragment.audioModel;
        // str starts as null, so the metadata view is cleared when there is no model instead of
        // keeping its old text.
        String str = null;
        // getTitle is called only when the model exists; otherwise the title view is set to null.
        textView.setText(audioModel != null ? audioModel.getTitle() : null);
        TextView textView2 = trimAudioFragment.getControlsBinding().metadataText;
        AudioModel audioModel2 = trimAudioFragment.audioModel;
        // The field is read again here instead of reusing the earlier local, and the same null
        // check applies.
        if (audioModel2 != null) {
            str = audioModel2.getMetadata();
        }
        textView2.setText(str);
        return Unit.INSTANCE;
    }
}
