package app.folderimages;

import app.audio.folders.FolderAdapter;

import ci.n_2;

import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment;

import dh.p_2;

import nh.b0_2;
import nh.l0_2;

import qg.v;

import vg.a_2;

import wg.h_2;

/**
 * Coroutine body that reapplies the current search text, hides the loading views and starts
 * observer setup.
 */
public final class ResetFolderImagesSearch extends h_2 implements p_2 {
    public final FolderImagesSelectionFragment fragment;

    public ResetFolderImagesSearch(FolderImagesSelectionFragment fragment, ug.d_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new ResetFolderImagesSearch(fragment, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetFolderImagesSearch) create((b0_2) p1, (ug.d_2) p2)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        FolderAdapter folderAdapter = fragment.adapter;
        // The adapter may not exist yet, in which case filtering is skipped but the loading views
        // are still hidden.
        if (folderAdapter != null) {
            // Filters by whatever text is currently in the search box, so an empty box filters by
            // the empty string.
            folderAdapter.getFilter().filter(fragment.getBinding().searchEditText.getText().toString());
        }
        fragment.getBinding().loadingView.setVisibility(8);
        fragment.getBinding().loadingOverlay.setVisibility(8);
        // Launches the observer setup as a separate coroutine on the l0_2.b dispatcher, so this
        // method returns without waiting for it.
        n_2.w0(n_2.I(l0_2.b), null, 0, new InitObserversCoroutine(fragment, null), 3);
        return v.a;
    }
}
