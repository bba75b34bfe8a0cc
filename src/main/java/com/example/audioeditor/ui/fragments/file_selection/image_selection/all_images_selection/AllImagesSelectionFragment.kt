/*
 * Shows every image in a three-column grid, loaded by an ImagesViewModel built on ImageLoader,
 * with a loading dialog up until the first result arrives. A search query from the shared
 * AudioSelectionViewModel filters the loaded list by title. A tap stores an Intent carrying the
 * image's data URI in selectedIntent; an observer matches that URI back to the loaded item and
 * navigates to audioToVideo with it. selectedIntent is reset on create, resume and destroy, so
 * only a fresh pick leads to navigation.
 */
package com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.app.resort.audio.cutter.music.editor.R
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.audio.folders.FolderAdapter

import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment

import app.databinding.FragmentImageSelectionBinding
import app.databinding.SavingDialogBinding

import dialogs.LoadingDialog

import images.ImagesViewModel

import kotlinx.coroutines.launch

import app.image.model.ImageItem as ImageModel

import repository.ImageLoader

import app.viewmodel2.AudioSelectionViewModel

class AllImagesSelectionFragment : Fragment() {

    var imageAdapter: FolderAdapter? = null
    private lateinit var recyclerView: RecyclerView
    lateinit var viewModel: ImagesViewModel
    private var mainActivity: MainActivity? = null
    private var alertDialog: LoadingDialog? = null
    val binding by lazy { FragmentImageSelectionBinding.inflate(layoutInflater) }
    val emptyBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }
    private val sharedViewModel: AudioSelectionViewModel by activityViewModels()
    var selectionEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Cleared before the observer below is registered, because LiveData hands its current
        // value to a new observer, and a leftover pick would navigate at once.
        sharedViewModel.selectedIntent.value = null
        binding.imagePlaceholder.visibility = View.GONE
        binding.textPlaceholder.visibility = View.GONE
        mainActivity = activity as MainActivity?
        if ((parentFragment as ImageSelectionFragment).selectedFeature != null) {
            (parentFragment as ImageSelectionFragment).selectedFeature!!
        } else {
            Log.d("Vlm", "Issueeeeeeeeeeeeeeeeeeeeeeeeeee")
        }
        // A new view model is built on each view creation rather than taken from a provider, so it
        // is not retained across view recreation.
        viewModel = ImagesViewModel(ImageLoader(requireContext()))
        recyclerView = binding.recyclerview

        // A null argument shows the loading dialog, which the images observer dismisses.
        loadImages(null)
        viewModel.images.observe(viewLifecycleOwner) { result ->
            if (!result.isNullOrEmpty()) {
                showImages(result)
            }
            if (alertDialog != null && alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
                alertDialog = null
            }
        }
        sharedViewModel.searchQuery.observe(viewLifecycleOwner) { query ->
            loadImages(query)
        }
        sharedViewModel.selectedIntent.observe(viewLifecycleOwner) { result ->
            Log.d("AUDIO EDITOR TAG", "showImages: $result")
            if (result != null) {
                // The picked image goes to Audio to video as image_obj, the selection screen
                // popped first so back from there skips it.
                val image = viewModel.images.value?.firstOrNull { it.data == result.data!!.toString() }
                if (image != null && findNavController().currentDestination?.id == R.id.imageSelectionFragment) {
                    findNavController().popBackStack(R.id.imageSelectionFragment, true)
                    findNavController().navigate(R.id.audioToVideo, bundleOf("image_obj" to image))
                }
            }
        }

        // Called after the observers are registered, so the fetched list reaches them as soon as
        // it is posted.
        viewModel.fetchImages()
        return binding.root
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When this tab becomes visible, the parent's search and sort buttons are shown according
        // to selectionEnabled, which is true by default.
        if (isVisibleToUser) {
            if (activity != null) {
                Log.d("AUDIO EDITOR TAG", "setUserVisibleHint: if 123456")
                val parentFragment = parentFragment as ImageSelectionFragment
                parentFragment.loadSelection(selectionEnabled)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedViewModel.selectedIntent.value = null
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.selectedIntent.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pullToRefresh.setOnRefreshListener {
            if (isAdded) {
                // Only the refresh spinner is reset, after one second; the image list is not
                // reloaded.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.pullToRefresh.isRefreshing = false
                }, 1000)
            }
        }
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pull to refresh only from the top of the list
                binding.pullToRefresh.isEnabled = !recyclerView.canScrollVertically(-1)
            }
        })
    }

    fun showImages(imageFilesState: List<ImageModel>) {
        // Every call installs a new layout manager and a new adapter, so each search redraws the
        // whole grid.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.imagePlaceholder.visibility = View.GONE
        binding.textPlaceholder.visibility = View.GONE

        // Create and set the adapter
        imageAdapter = FolderAdapter(imageFilesState, 1)
        recyclerView.adapter = imageAdapter

        // Handle item click
        imageAdapter!!.setOnItemClick { uri ->
            val resultIntent = Intent()
            resultIntent.data = Uri.parse((uri as ImageModel).data)
            sharedViewModel.selectedIntent.value = resultIntent
        }
    }

    /**
     * A null argument shows the loading dialog. A non-null argument filters the already loaded
     * list by title, ignoring case; for example, "cat" matches both "Cat_01" and "bobcat". If no
     * images have loaded yet, the call returns without doing anything.
     */
    fun loadImages(playMedia: String?) {
        lifecycleScope.launch {
            if (playMedia == null) {
                if (alertDialog == null) {
                    alertDialog = LoadingDialog(requireContext())
                }
                alertDialog?.show()
            } else {
                val all = viewModel.images.value ?: return@launch
                showImages(all.filter { it.title.contains(playMedia, true) })
            }
        }
    }

    // Members that the all images observers (audio.imageselection) call
    /** The loading dialog that shows emptyBinding while images load; dismissed when a sort reloads them. */
    var pendingCallback: AlertDialog? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
