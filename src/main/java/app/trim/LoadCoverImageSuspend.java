/*
 * Coroutine body that shows the current audio's cover art on the trim fragment. It hides the
 * placeholder view, has Glide load the audio model's cover image into the cover ImageView with a
 * default cover drawable as placeholder, and clips that view to its outline. invoke builds a fresh
 * instance through create and runs its body once with Unit.
 */
package app.trim;

import android.view.View;
import com.app.resort.audio.cutter.music.editor.R;
import kotlin.ResultKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.audio.model2.AudioModel;

public final class LoadCoverImageSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrimAudioFragment fragment;

    public LoadCoverImageSuspend(TrimAudioFragment trimAudioFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = trimAudioFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadCoverImageSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        LoadCoverImageSuspend loadCoverImageSuspend = (LoadCoverImageSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        loadCoverImageSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
        TrimAudioFragment trimAudioFragment = this.fragment;
        // The placeholder view is hidden before the load starts, whether or not audioModel is
        // null.
        trimAudioFragment.getControlsBinding().coverPlaceholder.setVisibility(View.GONE);
        // requireContext throws IllegalStateException when the fragment has no context, so this
        // body must run while the fragment is attached.
        RequestManager requestManager = Glide.with(trimAudioFragment.requireContext());
        AudioModel audioModel = trimAudioFragment.audioModel;
        // A null audioModel passes null to Glide rather than skipping the load. The default cover
        // drawable is the placeholder shown while the request runs.
        requestManager.load(audioModel != null ? audioModel.getCoverImage() : null).placeholder(R.drawable.default_audio_cover).into(trimAudioFragment.getControlsBinding().coverImage);
        // setClipToOutline makes the view clip its drawing to its outline, so whatever shape that
        // outline has also applies to the loaded cover.
        trimAudioFragment.getControlsBinding().coverImage.setClipToOutline(true);
        return Unit.INSTANCE;
    }
}
