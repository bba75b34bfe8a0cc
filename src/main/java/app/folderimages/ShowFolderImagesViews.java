package app.folderimages;

import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment;

import dh.p_2;

import nh.b0_2;

import qg.v;

import vg.a_2;

import wg.h_2;

/**
 * Coroutine body that shows the loading spinner and overlay on the folder images screen.
 */
public final class ShowFolderImagesViews extends h_2 implements p_2 {
    public final FolderImagesSelectionFragment fragment;

    public ShowFolderImagesViews(FolderImagesSelectionFragment fragment, ug.d_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new ShowFolderImagesViews(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs it immediately with the unit value.
        return ((ShowFolderImagesViews) create((b0_2) p1, (ug.d_2) p2)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        int defaultValue = FolderImagesSelectionFragment.DEFAULT_VALUE;
        // Visibility 0 is View.VISIBLE. The view binding is touched, so this must run on the main
        // thread while the fragment's view exists.
        fragment.getBinding().loadingView.setVisibility(0);
        fragment.getBinding().loadingOverlay.setVisibility(0);
        return v.a;
    }
}
