/*
 * Runs as a coroutine body that fills the fragment's title and metadata text views from its
 * current audio file. invoke creates a fresh instance for the same fragment and runs invokeSuspend
 * with Unit. Because it writes to views, it has to run on the main thread. The body has no
 * suspension point and returns Unit after both texts are set.
 */
package app.daltavia;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.widget.TextView;

import app.audio.model2.AudioModel;

import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DaltaViaTitleUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DaltaViaFragment fragment;

    public DaltaViaTitleUpdate(DaltaViaFragment fragment, Continuation continuation) {
        super(2, continuation);
        // Each instance made by create updates the views of this fragment.
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DaltaViaTitleUpdate(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DaltaViaTitleUpdate) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = DaltaViaFragment.DEFAULT_VALUE;
        TextView textView = fragment.getMainBinding().titleTextView;
        AudioModel anotherAudio = fragment.audioFile;
        // A null audioFile gives setText(null), which leaves the title view empty rather than
        // throwing.
        textView.setText(anotherAudio != null ? anotherAudio.getTitle() : null);
        TextView textView2 = fragment.getMainBinding().metadataTextView;
        // audioFile is read and null-checked again, so the metadata line is cleared in the same
        // way when no file is set.
        AudioModel audioFile = fragment.audioFile;
        textView2.setText(audioFile != null ? audioFile.getMetadata() : null);
        return Unit.INSTANCE;
    }
}
