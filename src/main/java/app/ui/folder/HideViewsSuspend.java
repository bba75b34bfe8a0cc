/*
 * Coroutine body that hides a folder videos selection fragment's loading view and loading overlay
 * by setting both to GONE. It is the counterpart of ShowViewsSuspend, which sets the same two
 * views to VISIBLE. invoke makes a fresh instance bound to the same fragment through create and
 * runs its body once with Unit.
 */
package app.ui.folder;

import android.view.View;
import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HideViewsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderVideosSelectionFragment fragment;

    public HideViewsSuspend(FolderVideosSelectionFragment folderVideosSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = folderVideosSelectionFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideViewsSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        HideViewsSuspend hideViewsSuspend = (HideViewsSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        hideViewsSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before any view changes.
        ResultKt.throwOnFailure(result);
        FolderVideosSelectionFragment folderVideosSelectionFragment = this.fragment;
        // GONE removes the views from layout as well as hiding them, so the space they took is
        // freed. Neither view's current state is checked first.
        folderVideosSelectionFragment.getBinding().loadingView.setVisibility(View.GONE);
        folderVideosSelectionFragment.getBinding().loadingOverlay.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
