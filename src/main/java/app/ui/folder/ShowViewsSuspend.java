/*
 * Coroutine body that shows a folder videos selection fragment's loading view and loading overlay
 * by setting both to VISIBLE. This is the reverse of HideViewsSuspend and of the final hide step
 * in FilterSearchSuspend. invoke creates a fresh instance through create and runs the body once
 * with Unit.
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

public final class ShowViewsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderVideosSelectionFragment fragment;

    public ShowViewsSuspend(FolderVideosSelectionFragment folderVideosSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = folderVideosSelectionFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowViewsSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        ShowViewsSuspend showViewsSuspend = (ShowViewsSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        showViewsSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before either view is shown.
        ResultKt.throwOnFailure(result);
        // The binding is fetched again for each view, and both views are shown in this order
        // without checking their current visibility.
        this.fragment.getBinding().loadingView.setVisibility(View.VISIBLE);
        this.fragment.getBinding().loadingOverlay.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
