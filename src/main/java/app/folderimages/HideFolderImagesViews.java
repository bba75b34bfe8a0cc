/*
 * Runs as a coroutine body that hides the loading indicator and its overlay on the folder image
 * selection screen. invoke builds a fresh instance for the same fragment and calls invokeSuspend
 * with Unit. It is the reverse of ShowFolderImagesViews, which sets the same two views to VISIBLE,
 * so calls to the two should be paired. As it changes views, it must run on the main thread.
 */
package app.folderimages;

import android.view.View;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class HideFolderImagesViews extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderImagesSelectionFragment fragment;

    public HideFolderImagesViews(FolderImagesSelectionFragment fragment, Continuation continuation) {
        super(2, continuation);
        // The fragment whose binding views are hidden; create passes it on to each copy.
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideFolderImagesViews(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HideFolderImagesViews) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int defaultValue = FolderImagesSelectionFragment.DEFAULT_INDEX;
        // GONE rather than INVISIBLE, so the indicator also stops taking layout space.
        fragment.getBinding().loadingView.setVisibility(View.GONE);
        // The overlay is hidden together with the indicator, so the screen below it is shown
        // again.
        fragment.getBinding().loadingOverlay.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
