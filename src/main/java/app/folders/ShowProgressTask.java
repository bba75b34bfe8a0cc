/*
 * Coroutine body that makes a folder-audios fragment's progress bar and progress text visible,
 * completing in one step without suspending. Each continuation gets a new instance from create,
 * and invoke starts it with Unit. Showing and hiding only pair up correctly if the hide body runs
 * after this one, and nothing here enforces that order.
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

public final class ShowProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderAudiosSelectionFragment fragment;

    public ShowProgressTask(FolderAudiosSelectionFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        return new ShowProgressTask(fragment, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((ShowProgressTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume failed, this rethrows, and the visibility of the progress views is left
        // unchanged.
        ResultKt.throwOnFailure(result);
        int mode = FolderAudiosSelectionFragment.initialMode;
        FolderAudiosSelectionFragment target = fragment;
        (target.getBinding()).progressBar.setVisibility(View.VISIBLE);
        (target.getBinding()).progressText.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
