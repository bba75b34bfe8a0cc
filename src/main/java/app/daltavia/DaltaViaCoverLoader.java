/*
 * Runs as a coroutine body that shows the cover art of the fragment's current audio file in its
 * cover image view, using Glide. invoke creates a fresh instance holding the same fragment and
 * runs invokeSuspend with Unit. The body reads fragment.audioFile at run time, so it shows
 * whichever file is set at that moment, not at construction. No suspension point is present, so it
 * finishes in one step.
 */
package app.daltavia;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import app.audio.model2.AudioModel;

import com.app.resort.audio.cutter.music.editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DaltaViaCoverLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DaltaViaFragment fragment;

    public DaltaViaCoverLoader(DaltaViaFragment fragment, Continuation continuation) {
        super(2, continuation);
        // Every copy built by create works on this same fragment and its views.
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DaltaViaCoverLoader(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DaltaViaCoverLoader) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run while the fragment has a context.
        RequestManager requestManager = Glide.with(fragment.requireContext());
        AudioModel audioFile = fragment.audioFile;
        // When audioFile is null the model passed to Glide is null; with only a placeholder
        // configured, the default_audio_cover drawable is what stays in the view.
        requestManager.load(audioFile != null ? audioFile.getCoverImage() : null).placeholder(R.drawable.default_audio_cover).into(fragment.getMainBinding().coverImageView);
        // Makes the image view clip its drawing to its outline, so the loaded picture follows the
        // view's outline shape.
        fragment.getMainBinding().coverImageView.setClipToOutline(true);
        return Unit.INSTANCE;
    }
}
