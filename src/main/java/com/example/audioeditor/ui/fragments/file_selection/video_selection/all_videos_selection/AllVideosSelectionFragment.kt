/*
 * Shows every video in a three-column grid as tab 0 of VideoSelectionFragment and reloads the grid
 * when that tab's search text changes. A media view model built here loads the list, and
 * loadVideos collects its uiState so that each MediaListResult rebuilds the grid through
 * showVideos with a new FolderAdapter. Tapping an item resets back-press fields on the parent's
 * MainActivity and navigates to pelroLinFragment with the item's path and object. The shared view
 * model's loading value drives the loader, and pull-to-refresh asks for the list again.
 */
package com.example.audioeditor.ui.fragments.file_selection.video_selection.all_videos_selection

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.folders.FolderAdapter
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.video.model.ImageAlbum as VideoModel
import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment
import app.repository.ActionProvider as VideoListFactory
import app.databinding.FragmentAllVideosBinding
import app.databinding.SavingDialogBinding
import kotlinx.coroutines.launch
import audio.imageselection.MediaViewModel as VideoListViewModel
import app.medialist.MediaListResult
import app.viewmodel2.AudioSelectionViewModel

class AllVideosSelectionFragment : Fragment() {
    private var mainActivity: MainActivity? = null
    private val binding by lazy { FragmentAllVideosBinding.inflate(layoutInflater) }

    /**
     * Constructed directly in onCreateView from VideoListFactory(requireContext()) and 1, so a
     * fresh instance is made each time the view is created.
     */
    private lateinit var viewModel: VideoListViewModel

    private val sharedViewModel: AudioSelectionViewModel by activityViewModels()
    private var adapter: FolderAdapter? = null
    private val emptyBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }

    private lateinit var recyclerView: RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Resetting loading before the observer is attached makes the loader start hidden.
        sharedViewModel.loading.value = null
        binding.noloader.visibility = View.GONE
        binding.emptyView.visibility = View.GONE

        mainActivity = activity as MainActivity?

        if ((parentFragment as VideoSelectionFragment).selectedFeature != null) {
            (parentFragment as VideoSelectionFragment).selectedFeature!!
        } else {
            Log.d("Vlm", "Issueeeeeeeeeeeeeeeeeeeeeeeeeee")
        }
        viewModel = VideoListViewModel(
            VideoListFactory(requireContext()), 1
        )
        recyclerView = binding.recyclerview
        // Starts the uiState collector before loadMediaList is called, so the first result it
        // produces is drawn.
        loadVideos(null)
        sharedViewModel.videos.observe(viewLifecycleOwner, Observer { videos ->

        })

        sharedViewModel.folders.observe(viewLifecycleOwner) { }

        // The loader is shown only for exactly true; null and false both hide it.
        sharedViewModel.loading.observe(viewLifecycleOwner) { loader ->
            binding.noloader.visibility = if (loader == true) View.VISIBLE else View.GONE
        }
        viewModel.loadMediaList()
        return binding.root
    }

    /**
     * Each call launches a collector in the view lifecycle scope that stops when the view is
     * destroyed; emissions that are not a MediaListResult are ignored.
     */
    fun loadVideos(query: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { videoList ->
                if (videoList is MediaListResult) showVideos(videoList.items)
            }
        }
    }
    /**
     * Every call replaces both the layout manager (3 columns) and the adapter, and hides the
     * loader and empty view.
     */
    fun showVideos(videoFilesState: List<Any?>) {
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.noloader.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        adapter = FolderAdapter(videoFilesState, 3)
        recyclerView.adapter = adapter
        // The isAdded check stops navigation after detachment; the parent must be a
        // VideoSelectionFragment whose mainActivity is non-null, or the casts and !! throw.
        adapter!!.setOnItemClick { item ->
            if (isAdded) {
                val parentColors =
                    (parentFragment as VideoSelectionFragment)
                parentColors.mainActivity!!.backPressed = "false"
                parentColors.mainActivity!!.backCount = 0
                // The item is assumed to be a VideoModel or null; any other type throws
                // ClassCastException.
                val videoModel : VideoModel? = item as VideoModel?
                val getPath : String? = videoModel?.path
                val findNavController = findNavController()
                findNavController.navigate(R.id.pelroLinFragment, Bundle().apply {
                    putString("path", getPath)
                    putParcelable("video_obj", videoModel)
                })
            }
        }
    }
    override fun onResume() {
        super.onResume()
        sharedViewModel.loading.value = null
    }
    override fun onDestroy() {
        super.onDestroy()
        sharedViewModel.loading.value = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh indicator is cleared right after the reload is requested, without waiting
        // for the result.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadMediaList()
            binding.swipeRefresh.isRefreshing = false
        }
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pull-to-refresh only while the list is scrolled to the top
                binding.swipeRefresh.isEnabled = !recyclerView.canScrollVertically(-1)
            }
        })
    }

    /**
     * When shown while attached, this asks the parent to re-read its sort preferences; the parent
     * must be a VideoSelectionFragment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity != null) {
            Log.d("AUDIO EDITOR TAG", "setUserVisibleHint: if 123456")
            (parentFragment as VideoSelectionFragment).refreshFiles(this.isVisibleToUser)
        }
    }
    private var refreshHandler : AlertDialog? = null
    /**
     * Starts true and is not reassigned in this class, so refreshFiles receives true here.
     */
    private var isVisibleToUser = true

}
