/*
 * Coroutine body that deletes one audio file for the list screen. On API 30 and above it hands the
 * file to AppUtils.requestDeleteAccess together with the fragment's storage permission launcher.
 * Below API 30 it deletes the file directly and passes it to AppUtils.scanFile. Both paths then
 * pass true to the view model's fileDeleted and set the SelectionViewModel's dirty flag. Any
 * exception is logged rather than thrown, and the job always completes with Unit.
 */
package app.audiolist;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import app.audio2.AppUtils;

import app.viewmodel2.SelectionViewModel;

import java.io.File;

public final class DeleteAudioFileJob extends SuspendLambda implements Function2 {
    public final AudioListFragment fragment;
    public final File audioFile;

    public DeleteAudioFileJob(AudioListFragment audioListFragment, File file, Continuation continuation) {
        this.fragment = audioListFragment;
        this.audioFile = file;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteAudioFileJob(this.fragment, this.audioFile, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once with Unit as the resumed value; the body has no suspension points,
        // so it never returns COROUTINE_SUSPENDED.
        return ((DeleteAudioFileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AudioListFragment audioListFragment = this.fragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure result, that failure is rethrown here before
        // any deletion.
        ResultKt.throwOnFailure(obj);
        try {
            FragmentActivity activity = audioListFragment.getActivity();
            // With no host activity, nothing is deleted or signalled.
            if (activity != null) {
                File file = this.audioFile;
                int i = Build.VERSION.SDK_INT;
                SelectionViewModel selectionViewModel = audioListFragment.audioRepository;
                // From Android 11 on, deletion goes through a user-confirmed request
                if (i >= 30) {
                    Context context = audioListFragment.getContext();
                    // A null context skips only the delete request; fileDeleted and dirty are
                    // still set below.
                    if (context != null) {
                        AppUtils.INSTANCE.requestDeleteAccess(context, activity, file, audioListFragment.storagePermissionLauncher, "audio");
                    }
                    audioListFragment.getAudioViewModel().fileDeleted.f(Boolean.TRUE);
                    selectionViewModel.dirty = true;
                } else if (file.exists()) {
                    // The boolean result of delete is not checked; the steps below run either way.
                    file.delete();
                    Context context2 = audioListFragment.getContext();
                    if (context2 != null) {
                        AppUtils.INSTANCE.scanFile(context2, file);
                    }
                    Context context3 = audioListFragment.getContext();
                    if (context3 != null) {
                        AppUtils.INSTANCE.scanFile(context3, file);
                    }
                    audioListFragment.storagePermissionGranted = Boolean.TRUE;
                    audioListFragment.getAudioViewModel().fileDeleted.f(Boolean.TRUE);
                    selectionViewModel.dirty = true;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the job still returns Unit normally.
            AppUtils.logException(e);
        }
        return Unit.INSTANCE;
    }
}
