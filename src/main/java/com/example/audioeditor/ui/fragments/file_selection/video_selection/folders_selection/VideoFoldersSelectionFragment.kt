/*
 * Lists video folders in a vertical RecyclerView inside a parent VideoSelectionFragment, and every
 * cast of parentFragment assumes that parent. On view creation it clears the activity-scoped
 * imageList and builds a FolderViewModel over a VideoRepository. It then copies the parent's
 * selectedFeature into selectedIndex and registers observers on three LiveData fields of the
 * shared view model. The folders shown come from viewModel.foldersList, and each VideoFilesSuccess
 * rebuilds the adapter. One CommandCallback at file level serves every instance, and destroying
 * any instance's view switches it off for all of them.
 */
package com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.hideKeyboard
import app.audio.folders.FolderAdapter
import app.viewmodel2.AudioSelectionViewModel
import shared.SelectionState as CommandCallback
import app.databinding.FoldersSelectionBinding
import app.videoselection.FolderSelectionObserver
import app.videoselection.VideoSelectionCallback
import app.videofiles.VideoFilesSuccess
import app.videoselection.FolderViewModel
import repository.VideoRepository
import app.image.folders.MediaListAdapter
import app.video.model.VideoFolder as VideoFolderModel
import utils.initCacheClearHandler
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment
import kotlinx.coroutines.launch

/** The folders fragments' shared CommandCallback, created on first use. */
private var sharedRequestManager: CommandCallback? = null

class VideoFoldersSelectionFragment : Fragment() {

    /**
     * Scoped to the host activity, so writes here such as clearing imageList are seen by other
     * fragments of that activity.
     */
    val videoViewModel: AudioSelectionViewModel by activityViewModels()
    /**
     * Lazy, so one binding and view tree belong to the fragment instance and are returned again if
     * onCreateView runs a second time.
     */
    val binding by lazy { FoldersSelectionBinding.inflate(layoutInflater) }
    var adapter: FolderAdapter? = null


    /**
     * Stays 0 when the parent has no selectedFeature.
     */
    var selectedIndex: Int = 0
    var mainActivity: MainActivity? = null
    var folderAdapter: MediaListAdapter? = null
    lateinit var viewModel: FolderViewModel
    val requestManager: CommandCallback

    var folders: List<*> = emptyList<Any?>()

    /**
     * Overwritten by every emission of folderList collected in loadFolders.
     */
    var selectedFolders: List<*> = emptyList<Any?>()
    var filteredFolders: List<*> = emptyList<Any?>()

    /**
     * The shared instance in sharedRequestManager is created on first use and then reused by every fragment, so
     * requestManager is the same object across instances.
     */
    init {
        if (sharedRequestManager == null) {
            sharedRequestManager = CommandCallback()
        }
        requestManager = sharedRequestManager!!
    }

    var isFoldersTab = true

    // This function will be called when the user visibility of the fragment changes
    override fun setUserVisibleHint(userVisible: Boolean) {
        super.setUserVisibleHint(userVisible)
        // The activity check skips calls made before the fragment is attached; the cast throws if
        // the parent is null or not a VideoSelectionFragment.
        if (userVisible && activity != null) {
            Log.d("AUDIO EDITOR TAG", "setUserVisibleHint: if 123456")
            (parentFragment as VideoSelectionFragment).refreshFiles(isFoldersTab)
        }
    }

    // Shows the folders in a vertical list
    fun setupFoldersList(folders: List<VideoFolderModel>) {
        // A new layout manager and adapter are built on each call, so every success replaces the
        // list instead of updating it.
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        adapter = FolderAdapter(folders, 4)
        binding.recycler.adapter = adapter

        // Set the itemClickListener for the adapter
        adapter!!.setOnItemClick(VideoSelectionCallback(this, 2))
    }

    fun loadFolders(q: String?) {
        // Uses the fragment's scope, not the view's, and the collector never ends on its own, so
        // each onCreateView adds a collector that lives until onDestroy.
        lifecycleScope.launch {
            videoViewModel.folderList.asFlow().collect {
                selectedFolders = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reset before observing, so the imageList observer first sees null and not a list left by
        // another screen.
        videoViewModel.imageList.value = null
        // A new instance per view creation, so folders are loaded again each time the view is
        // rebuilt.
        viewModel = FolderViewModel(VideoRepository(requireContext()))

        if ((parentFragment as VideoSelectionFragment).selectedFeature != null) {
            selectedIndex = (parentFragment as VideoSelectionFragment).selectedFeature!!
        } else {
            Log.d("Vlm", "Issueeeeeeeeeeeeeeeeeeeeeeeeeee")
        }
        loadFolders(null)
        // Bound to viewLifecycleOwner, so these observers are removed in onDestroyView.
        videoViewModel.items.observe(viewLifecycleOwner, FolderSelectionObserver(this, 0))
        videoViewModel.folderList.observe(viewLifecycleOwner, FolderSelectionObserver(this, 1))
        videoViewModel.imageList.observe(viewLifecycleOwner, FolderSelectionObserver(this, 2))
        viewModel.loadFolders()

        viewLifecycleOwner.lifecycleScope.launch {
            // Only VideoFilesSuccess states change the list; any other state leaves the current
            // one shown.
            viewModel.foldersList.collect { state ->
                if (state is VideoFilesSuccess) {
                    setupFoldersList(state.videoFilesAndFolders.folders)
                }
            }
        }
        val hostActivity = activity
        if (hostActivity is MainActivity) {
            hostActivity.initCacheClearHandler(null)
        }
        // Gives null when detached but throws if the host is some other activity type.
        mainActivity = activity as MainActivity?

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        videoViewModel.imageList.value = null
        // Repeats the work of onDestroyView, which runs first; since requestManager is shared,
        // this deactivates it for every instance.
        requestManager.isActive = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requestManager.isActive = false
        videoViewModel.imageList.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The keyboard is hidden as soon as a drag starts, not when scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard(null)
            }
        })
    }
}
