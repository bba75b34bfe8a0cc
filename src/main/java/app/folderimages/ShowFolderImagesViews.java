/*
 * Runs as a coroutine body that shows the loading indicator and its overlay on the folder image
 * selection screen. invoke creates a fresh instance for the same fragment and runs invokeSuspend
 * with Unit. HideFolderImagesViews and ResetFolderImagesSearch set these same two views back to
 * GONE, so each show should be followed by one of them. As it touches views, it must run on the
 * main thread.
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

public final class ShowFolderImagesViews extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderImagesSelectionFragment fragment;

    public ShowFolderImagesViews(FolderImagesSelectionFragment fragment, Continuation continuation) {
        super(2, continuation);
        // create hands this same fragment to each new instance.
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowFolderImagesViews(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowFolderImagesViews) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int defaultValue = FolderImagesSelectionFragment.DEFAULT_INDEX;
        // VISIBLE brings the indicator back into layout after an earlier GONE.
        fragment.getBinding().loadingView.setVisibility(View.VISIBLE);
        // The overlay is shown along with the indicator and covers the content while loading runs.
        fragment.getBinding().loadingOverlay.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
