/*
 * Coroutine body that uses the prepared MediaPlayer's duration to decide whether a picked clip can
 * be shown. If it can, the body starts loading the clip's waveform from a file path, or else from
 * a URI. It only changes the fragment's loading state and views, so nothing suspends and the body
 * finishes within one invokeSuspend call.
 */
package app.mergeaudio;

import kotlin.ResultKt;
import android.media.MediaPlayer;
import android.net.Uri;

import app.audio2.AppUtils;

import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AudioLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaPlayer player;
    public final Uri sourceUri;
    public final MergeAudiosFragment fragment;

    public final String filePath;

    public AudioLoadCoroutine(MediaPlayer player, Uri uri, MergeAudiosFragment mergeAudiosFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.player=player;
        this.fragment = mergeAudiosFragment;
        this.filePath = str;
        this.sourceUri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance that holds the same player, URI, fragment and path, bound
        // to the new continuation.
        return new AudioLoadCoroutine(this.player, this.sourceUri, this.fragment, this.filePath, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Whatever invokeSuspend returns is dropped, and Unit is returned instead.
        AudioLoadCoroutine coroutine = (AudioLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Uri uri = this.sourceUri;
        String str = this.filePath;
        MergeAudiosFragment mergeAudiosFragment = this.fragment;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure rather than a value.
        ResultKt.throwOnFailure(obj);
        try {
            // Audio of an hour or longer is rejected
            if (player.getDuration() >= 3600000) {
                int i = MergeAudiosFragment.DEFAULT_INDEX;
                mergeAudiosFragment.dismissLoading();
                AppUtils.INSTANCE.hide(mergeAudiosFragment.getMainBinding().loadingView);
                mergeAudiosFragment.onDurationTooLong();
            } else {
                mergeAudiosFragment.setDurationTooLong(false);
                // A file path takes precedence over the URI when both are set, and with neither
                // set only the too-long flag is cleared. In both loading branches the loading view
                // is shown and the waveform hidden before the load begins.
                if (str != null) {
                    AppUtils.INSTANCE.show(mergeAudiosFragment.getMainBinding().loadingView);
                    AppUtils.INSTANCE.hide(mergeAudiosFragment.getMainBinding().waveformView);
                    mergeAudiosFragment.getMainBinding().waveformView.loadFromPath(str, new RenameDialogAction(mergeAudiosFragment, 2));
                } else if (uri != null) {
                    AppUtils.INSTANCE.show(mergeAudiosFragment.getMainBinding().loadingView);
                    AppUtils.INSTANCE.hide(mergeAudiosFragment.getMainBinding().waveformView);
                    mergeAudiosFragment.getMainBinding().waveformView.loadFromUri(uri, new RenameDialogAction(mergeAudiosFragment, 3));
                }
            }
        } catch (Exception unused) {
            int i2 = MergeAudiosFragment.DEFAULT_INDEX;
            mergeAudiosFragment.dismissLoading();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
