/*
 * Shows the image folders list inside ImageSelectionFragment and hands a tapped folder to that
 * parent. onCreateView clears the shared search term, reads the feature index from the parent and
 * starts a folder load. It then observes the activity-scoped ImageSelectionViewModel: each
 * folderList emission rebuilds the RecyclerView adapter, and each searchTerm change reloads
 * folders with that term. The shared SelectionState gets isActive true once the view is built and
 * false again when the view or the fragment is destroyed. The parent must be an
 * ImageSelectionFragment, since several calls cast to it directly.
 */
package com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection

import app.audio.folders.FolderAdapter
import android.os.Bundle
import android.support.v4.media.e_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.hideKeyboard
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import app.databinding.ImageFoldersSelectionBinding
import app.image.folders.MediaListAdapter
import kotlinx.coroutines.launch
import app.image.model.ImageFolder
import app.image.model.ImageItem
import app.repository.ActionProvider
import shared.ImageSelectionViewModel
import shared.SelectionState

class ImageFoldersSelectionFragment : Fragment() {

    val binding by lazy { ImageFoldersSelectionBinding.inflate(layoutInflater) }

    companion object {
        const val DEFAULT_INDEX = 0
    }
    private lateinit var adapter2: FolderAdapter
    private val sharedViewModel: ImageSelectionViewModel by activityViewModels()
    private var folders: List<ImageFolder> = emptyList()
    private var images: List<ImageItem> = emptyList()
    private var visibleFolders: List<ImageFolder> = emptyList()

    // Shared selection state, created on first use
    private val callback: SelectionState = run {
        // The SelectionState held in SelectionState.e is created once and then reused by every instance of
        // this fragment, so isActive set here is seen by anyone else reading the same object.
        if (SelectionState.e == null) {
            SelectionState.e = SelectionState()
        }
        SelectionState.e!!
    }
    private var selectedFeature = 0
    private var selectionEnabled = true
    lateinit var viewModel: e_2
    private var mediaListAdapter: MediaListAdapter? = null
    private var mainActivity: MainActivity? = null


    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        sharedViewModel.searchTerm.value = null
        viewModel = e_2(ActionProvider(requireContext()), 4)
        // A parent that is not an ImageSelectionFragment throws ClassCastException here; a null
        // selectedFeature leaves the field at 0.
        if ((parentFragment as ImageSelectionFragment).selectedFeature != null) {
            selectedFeature = (parentFragment as ImageSelectionFragment).selectedFeature!!
        } else {
            Log.d("Vlm", "Issueeeeeeeeeeeeeeeeeeeeeeeeeee")
        }

        loadFolders(null)

        // Each emission builds a new layout manager and adapter instead of updating the old one,
        // so the list starts again from the top with every new folder list.
        sharedViewModel.folderList.observe(viewLifecycleOwner) { folderList ->
            folders = folderList ?: emptyList()
            setupAdapter(folders)
        }

        sharedViewModel.imageList.observe(viewLifecycleOwner) { imageList ->
            images = imageList ?: emptyList()
        }
        // LiveData also delivers the current value once the view is started, so the null set at
        // the top of this method leads to a second loadFolders(null) after the one above.
        sharedViewModel.searchTerm.observe(viewLifecycleOwner) { searchTerm ->
            loadFolders(searchTerm)
        }
        viewModel.publishFolders()

        lifecycleScope.launch {
            callback.isActive = true
        }


        mainActivity = activity as MainActivity?
        return binding.root
    }

    private fun setupAdapter(images: List<ImageFolder>) {
        binding.foldersRv.layoutManager = LinearLayoutManager(requireContext())
        adapter2 = FolderAdapter(images, 2)
        binding.foldersRv.adapter = adapter2

        adapter2.setOnItemClick { folderData ->
            // Delegate the folder click to the parent fragment
            (parentFragment as? ImageSelectionFragment)?.onFolderSelected(folderData, selectedFeature)
        }
    }

    /**
     * The coroutine belongs to lifecycleScope, so a load still running is cancelled when the
     * fragment is destroyed; requireContext() inside it needs the fragment to be attached.
     */
    private fun loadFolders(s: String?) {
        lifecycleScope.launch {
            sharedViewModel.loadFolders(requireContext(), s)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedViewModel.searchTerm.value = null
        callback.isActive = false
    }

    /**
     * Runs before onDestroy; this view-level reset covers a view that is recreated while the
     * fragment instance stays.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Fragment closed or recreated
        callback.isActive = false   // force reset
        sharedViewModel.searchTerm.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.foldersRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard(null)
            }
        })
    }

    /**
     * Called by pager-style hosts when this page becomes visible; the activity check skips calls
     * that arrive before the fragment is attached. selectionEnabled is never changed in this
     * class, so the parent always receives true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && activity != null) {
            Log.d("AUDIO EDITOR TAG", "setUserVisibleHint: if 123456")
            (parentFragment as ImageSelectionFragment).loadSelection(selectionEnabled)
        }
    }

}
