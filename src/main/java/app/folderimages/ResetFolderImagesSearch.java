/*
 * Runs as a coroutine body that refreshes the folder image selection screen once loading ends. It
 * first re-applies the current search text to the fragment's adapter filter, then hides the
 * loading indicator and overlay, and finally starts
 * InitObserversCoroutineKt.initObserversCoroutine for the fragment in a new scope on the IO
 * dispatcher. invoke creates a fresh instance and calls invokeSuspend with Unit. The body itself
 * never suspends, so it returns without waiting for the observer setup to finish.
 */
package app.folderimages;

import android.view.View;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import app.audio.folders.FolderAdapter;

import coroutines.CoroutineBuilders;

import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetFolderImagesSearch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderImagesSelectionFragment fragment;

    public ResetFolderImagesSearch(FolderImagesSelectionFragment fragment, Continuation continuation) {
        super(2, continuation);
        // Shared with the launched observer coroutine, which receives this same fragment.
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFolderImagesSearch(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetFolderImagesSearch) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FolderAdapter folderAdapter = fragment.getAdapter();
        // getAdapter may return null, for example before the adapter is set; filtering is skipped
        // then, but the loading views are still hidden.
        if (folderAdapter != null) {
            // Filter.filter runs its filtering off the calling thread and publishes results later,
            // so the list can change after this method has returned.
            folderAdapter.getFilter().filter(fragment.getBinding().searchEt.getText().toString());
        }
        // Hidden after the filter call, so the loading views are cleared whether or not an adapter
        // exists.
        fragment.getBinding().loadingView.setVisibility(View.GONE);
        fragment.getBinding().loadingOverlay.setVisibility(View.GONE);
        // launch returns at once; initObserversCoroutine runs later on the IO dispatcher, in a
        // scope made only for this call.
        CoroutineBuilders.launch(CoroutineBuilders.createScope(Dispatchers.getIO()), null, 0,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> InitObserversCoroutineKt.initObserversCoroutine(fragment, continuation), 3);
        return Unit.INSTANCE;
    }
}
