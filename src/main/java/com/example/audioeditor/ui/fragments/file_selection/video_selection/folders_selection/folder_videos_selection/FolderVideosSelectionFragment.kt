/*
 * Shows the videos of one folder, passed as a parcelable under "folderData", in a three-column
 * grid, and sends a picked video to a conversion screen. onCreateView copies the folder's items
 * into videoList and builds an unsorted adapter. onViewCreated wires its click handler plus the
 * sort, search and clear buttons, which route through FolderVideosSelectionLambda with distinct
 * codes. A later setupRecycler(true) rebuilds the grid from videoList by name or by date, using
 * sortByName and sortAscending; the sort-dialog helpers set sortAscending from the two toggle
 * strings. The back button and the quit button both pop the stack only while this fragment is the
 * current destination.
 */
package com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.hideKeyboard
import app.audio.folders.FolderAdapter
import callbacks.VideoItemClickCallback
import app.audiofragment.DateSortComparator as DateComparator
import app.databinding.FolderVideosSelectionBinding
import app.databinding.SortDialogBinding
import app.ui.folder.FolderVideosSelectionLambda
import app.video.model.ImageAlbum
import app.video.model.VideoFolder as VideoFolderModel
import repository.VideoRepository
import app.audio.selection.SearchTextWatcher
import app.audio2.AppUtils.navOptions
import app.audio2.setOnClick
import app.audio2.showToast
import app.videoselection.VideoItemComparator
import viewmodels.VideosViewModel
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class FolderVideosSelectionFragment : Fragment() {

    /**
     * Lazy, so the same view tree is reused if onCreateView runs again on this instance.
     */
    val binding by lazy { FolderVideosSelectionBinding.inflate(layoutInflater) }
    var mainActivity: MainActivity? = null
    var adapter: FolderAdapter? = null

    var sortOrder: String? = null
    var searchQuery: String? = null
    /**
     * Compared only with the literal "checked"; any other value, null included, counts as
     * unchecked.
     */
    var nameToggleState: String? = null
    var dateToggleState: String? = null

    /**
     * Assigned only when folderData is present; reading it earlier, as setupRecycler does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoList: ArrayList<ImageAlbum>

    /**
     * The title text is set only from folderData, so this default never reaches the screen.
     */
    var folderName: String = "Folder"

    var sortByName = true
    var sortAscending = true

    val spanCount = 3

    fun popBackIfOnFolderVideos() {
        try {
            val navController = findNavController()
            // Checking the destination keeps a late back press from popping whatever screen is on
            // top after navigation has moved on.
            if (navController.currentDestination?.id == R.id.folderVideosSelectionFragment) {
                // Actual pop of fragment from stack
                navController.popBackStack()
            }
        } catch (_: Exception) {
            // no-op: if navController isn't available for some reason
        }
    }

    fun openVideoForConversion(imageAlbum: ImageAlbum) {
        val file = File(imageAlbum.path)
        if (!file.exists()) {
            context?.showToast("File not found!")
            return
        }

        // 100 × 1024 × 1024 = 104,857,600 bytes; a file of exactly that size is rejected because
        // the test is >=.
        val maxAllowedBytes = 100 * 1024 * 1024 // 100 MB in bytes
        if (file.length() >= maxAllowedBytes) {
            context?.showToast("Maximum file size allowed is 100MB.")
            return
        }

        val bundle = Bundle().apply {
            // The destination reads the video under the "video_obj" key.
            putParcelable("video_obj", imageAlbum)
        }
        try {
            // Errors are swallowed, so a second tap after the destination has already changed,
            // when the action no longer applies, does nothing.
            findNavController().navigate(
                R.id.action_folderVideosSelectionFragment_to_pelroLinFragment,
                bundle,
                navOptions
            )
        } catch (_: Exception) {}
    }

    // Locks both sort options and greys out the one that is not selected
    fun disableSortOptions(sortBinding: SortDialogBinding) {
        val ascendingBtn = sortBinding.ascendingSortBtn
        ascendingBtn.isClickable = false
        ascendingBtn.isFocusable = false
        val descendingBtn = sortBinding.descendingSortBtn
        descendingBtn.isClickable = false
        descendingBtn.isFocusable = false
        // The name toggle wins when both are checked; when neither is, only clickability changes
        // and sortAscending and the colors keep their old values.
        if (nameToggleState == "checked") {
            // A checked name toggle forces ascending and a checked date toggle forces descending;
            // enableSortOptions applies the same rule with the enabled drawable.
            sortAscending = true
            val context = context
            if (context != null) {
                ascendingBtn.setBackgroundResource(R.drawable.button_bg_disabled)
                ascendingBtn.setTextColor(ContextCompat.getColor(context, R.color.white))
                descendingBtn.setBackgroundResource(R.color.transparent)
                descendingBtn.setTextColor(ContextCompat.getColor(context, R.color.textColorDarkGrey))
            }
        } else if (dateToggleState == "checked") {
            sortAscending = false
            val context = context
            if (context != null) {
                descendingBtn.setBackgroundResource(R.drawable.button_bg_disabled)
                descendingBtn.setTextColor(ContextCompat.getColor(context, R.color.white))
                ascendingBtn.setBackgroundResource(R.color.transparent)
                ascendingBtn.setTextColor(ContextCompat.getColor(context, R.color.textColorDarkGrey))
            }
        }
    }

    // Unlocks both sort options and highlights the selected one
    fun enableSortOptions(sortBinding: SortDialogBinding) {
        val ascendingBtn = sortBinding.ascendingSortBtn
        ascendingBtn.isClickable = true
        ascendingBtn.isFocusable = true
        val descendingBtn = sortBinding.descendingSortBtn
        descendingBtn.isClickable = true
        descendingBtn.isFocusable = true
        if (nameToggleState == "checked") {
            sortAscending = true
            val context = context
            if (context != null) {
                ascendingBtn.setBackgroundResource(R.drawable.button_bg)
                ascendingBtn.setTextColor(ContextCompat.getColor(context, R.color.white))
                descendingBtn.setBackgroundResource(R.color.transparent)
                descendingBtn.setTextColor(ContextCompat.getColor(context, R.color.textColorDarkGrey))
            }
        } else if (dateToggleState == "checked") {
            sortAscending = false
            val context = context
            if (context != null) {
                descendingBtn.setBackgroundResource(R.drawable.button_bg)
                descendingBtn.setTextColor(ContextCompat.getColor(context, R.color.white))
                ascendingBtn.setBackgroundResource(R.color.transparent)
                ascendingBtn.setTextColor(ContextCompat.getColor(context, R.color.textColorDarkGrey))
            }
        }
    }

    // Fills the grid with the folder's videos, sorted by the chosen order when applySort is true
    fun setupRecycler(applySort: Boolean) {
        if (applySort) {
            val list: List<ImageAlbum>
            if (sortByName) {
                // Descending by name uses a different comparator code and then reverses, not the
                // ascending result reversed.
                list = if (sortAscending) {
                    videoList.sortedWith(VideoItemComparator(22))
                } else {
                    videoList.sortedWith(VideoItemComparator(23)).reversed()
                }
            } else {
                // The pattern uses a 12-hour clock with an AM/PM marker and the device locale, so
                // marker text differs across locales.
                val format = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                val sorted: List<ImageAlbum> = try {
                    videoList.sortedWith(DateComparator(format, 8))
                } catch (e: Exception) {
                    val fallback = videoList.sortedWith(VideoItemComparator(24))
                    Log.d("AUDIO EDITOR TAG", "setupRecycler: exception $e")
                    fallback
                }
                // The date branch reverses whichever sort ran and never reads sortAscending.
                list = sorted.reversed()
            }
            binding.recycler.layoutManager = GridLayoutManager(requireContext(), spanCount)
            adapter = FolderAdapter(list, 3)
            // Each sorted adapter gets its click handler here, since onViewCreated only wired the
            // first adapter.
            adapter?.setOnItemClick(VideoItemClickCallback(this, 13))
            binding.recycler.adapter = adapter
        } else {
            // This branch sets no click handler; the adapter built from onCreateView gets one in
            // onViewCreated.
            binding.recycler.layoutManager = GridLayoutManager(requireContext(), spanCount)
            adapter = FolderAdapter(videoList, 3)
            binding.recycler.adapter = adapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainActivity = activity as MainActivity?
        VideosViewModel(VideoRepository(requireContext()), 1)
        val folderData = arguments?.getParcelable<VideoFolderModel>("folderData")
        if (arguments?.getInt("selected_feature") != null) {
            arguments?.getInt("selected_feature")!!
        }
        folderData?.let {
            folderName = it.name

            activity?.runOnUiThread { binding.pageTitleText.text = folderName }

            // Copy the folder's videos
            videoList = ArrayList(it.items)

            val size = videoList.size
            // Writes each video to standard output, numbered from 1.
            for (i in 0 until size) {
                print("${i + 1}:\t")
                println(videoList[i])
            }

            // Setup Recycler and Adapter (default: no re-sorting)
            setupRecycler(false)
        }

        // Enabled and tied to viewLifecycleOwner, so it takes every back press while the view
        // exists; when this fragment is not the current destination, the press is consumed without
        // navigating.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = popBackIfOnFolderVideos()
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.quitBtn.setOnClick {
         popBackIfOnFolderVideos()
        }
        // The adapter exists here only if folderData was present in onCreateView; an adapter that
        // a later sort builds gets its click handler in setupRecycler.
        adapter?.setOnItemClick(VideoItemClickCallback(this, 13))
        // Sort, search and the clear cross each pass this fragment with their own code to
        // FolderVideosSelectionLambda, which holds the actual behavior.
        binding.sortBtn.setOnClick(FolderVideosSelectionLambda(this, 2))
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging the grid hides the keyboard opened for searchField.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard(binding.searchField)
            }
        })
        binding.searchBtn.setOnClick(FolderVideosSelectionLambda(this, 3))
        binding.searchField.addTextChangedListener(SearchTextWatcher(this))
        binding.ivCross.setOnClick(FolderVideosSelectionLambda(this, 4))
    }
}
