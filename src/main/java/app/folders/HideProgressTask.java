/*
 * Coroutine body that hides a folder-audios fragment's progress bar and progress text, then
 * finishes without suspending. create gives each continuation its own instance holding the
 * fragment, and invoke runs it with Unit. It is the counterpart of the show-progress body in this
 * package, and the filter task repeats the same two hide calls.
 */
package app.folders;

import android.view.View;
import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class HideProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderAudiosSelectionFragment fragment;

    public HideProgressTask(FolderAudiosSelectionFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideProgressTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HideProgressTask) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume failed, this rethrows before any view is touched, so the progress views
        // stay as they were.
        ResultKt.throwOnFailure(result);
        int mode = FolderAudiosSelectionFragment.initialMode;
        FolderAudiosSelectionFragment target = this.fragment;
        (target.getBinding()).progressBar.setVisibility(View.GONE);
        (target.getBinding()).progressText.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
