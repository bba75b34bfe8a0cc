/*
 * Coroutine body for the folder videos selection screen. It reapplies the search field's current
 * text as the adapter's filter, hides the loading view and overlay, then launches initObservers in
 * a newly created main-dispatcher scope. The filter step is skipped when the adapter is null, but
 * the loading views are still hidden and the observers still started. invoke builds a fresh
 * instance through create and runs it once with Unit.
 */
package app.ui.folder;

import android.view.View;
import app.audio.folders.FolderAdapter;

import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment;

import coroutines.CoroutineBuilders;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FilterSearchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderVideosSelectionFragment fragment;

    public FilterSearchSuspend(FolderVideosSelectionFragment folderVideosSelectionFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = folderVideosSelectionFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FilterSearchSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        FilterSearchSuspend filterSearchSuspend = (FilterSearchSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        filterSearchSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before filtering or any view change.
        ResultKt.throwOnFailure(result);
        FolderVideosSelectionFragment folderVideosSelectionFragment = this.fragment;
        FolderAdapter folderAdapter = folderVideosSelectionFragment.getAdapter();
        if (folderAdapter != null) {
            // Filter.filter does its work asynchronously and publishes results later, so the list
            // can update after the loading views below are already hidden.
            folderAdapter.getFilter().filter(folderVideosSelectionFragment.getBinding().searchField.getText().toString());
        }
        // The loading view and overlay are hidden together; ShowViewsSuspend shows the same pair.
        folderVideosSelectionFragment.getBinding().loadingView.setVisibility(View.GONE);
        folderVideosSelectionFragment.getBinding().loadingOverlay.setVisibility(View.GONE);
        // initObservers runs in a scope created here with the main dispatcher, receiving this
        // fragment and the launched coroutine's continuation. This happens only after the loading
        // views are hidden.
        CoroutineBuilders.launch(CoroutineBuilders.createScope(Dispatchers.getMain()), null, 0,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> InitObserversCoroutineKt.initObservers(folderVideosSelectionFragment, continuation), 3);
        return Unit.INSTANCE;
    }
}
