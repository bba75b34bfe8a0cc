/*
 * Shows the images of one folder in a three-column grid and opens the audio-to-video screen for a
 * tapped image. The folder and the feature index arrive as fragment arguments. onCreateView copies
 * the folder's images into imageList and builds the first unsorted adapter, and onViewCreated then
 * attaches the click, scroll, search and sort handlers. The sort bottom sheet writes sortByName
 * and ascending and marks the pressed option in one of four state strings. After a short delay it
 * calls setupRecycler(true), which builds a new sorted adapter. The back press and the quit button
 * both leave through popBackIfCurrent.
 */
package com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection

import app.audio.folders.FolderAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.AppUtils
import app.audio2.hideKeyboard
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FolderImagesBinding
import app.databinding.SortDialogBinding
import app.audio.selection.SearchTextWatcher
import app.image.model.ImageFolder
import app.image.model.ImageItem
import app.repository.ActionProvider
import helpers.ResourceCompat
import app.audio2.setClickAction
import app.audio2.showToast
import viewmodel.FolderImagesViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class FolderImagesSelectionFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Pops only while the current destination is still this screen, so a second trigger after
         * navigation has moved on does not pop some other destination. findNavController throws
         * when the fragment has no NavController, and that exception and any from popBackStack are
         * swallowed.
         */
        fun popBackIfCurrent(fragment: FolderImagesSelectionFragment) {
            try {
                val navController = fragment.findNavController()
                if (navController.currentDestination?.id == R.id.folderImagesSelectionFragment) {
                    navController.popBackStack()
                }
            } catch (_: Exception) {
            }
        }
        /**
         * Checks existence first, then size. A file under 100 * 1024 * 1024 = 104,857,600 bytes
         * navigates with the ImageItem in the bundle under image_obj, but only while this screen
         * is current. Larger files and missing files show a toast instead, and navigation errors
         * are ignored.
         */
        fun openAudioToVideo(fragment: FolderImagesSelectionFragment, image: ImageItem) {
            val file = File(image.path)
            if (file.exists()) {
                if (file.length() < 100 * 1024 * 1024) {
                    try {
                        fragment.findNavController().let { navController ->
                            if (navController.currentDestination?.id == R.id.folderImagesSelectionFragment) {  //for safe side
                                val bundle = bundleOf(
                                    "image_obj" to image
                                )
                                navController.navigate(R.id.audioToVideo, bundle)
                            }
                        }
                    } catch (_: Exception) {
                    }
                } else {
                    fragment.context?.showToast("Maximum file size allowed is 200MB.")
                }
            } else {
                fragment.context?.showToast("File not found!")
            }
        }

    }

    val binding by lazy { FolderImagesBinding.inflate(layoutInflater) }
    var mainActivity: MainActivity? = null
    private var folderName: String = "Folder"
    var adapter: FolderAdapter? = null
    private var sortByName = true  // default: sort by name
    private var ascending = true   // default: ascending
    /**
     * Set only in onCreateView when the folderData argument is present; setupRecycler reads it, so
     * building or sorting the grid needs that argument.
     */
    lateinit var imageList: ArrayList<ImageItem>
    private val columns = 3

    /**
     * Each of the four states is set to checked when its option is pressed and reset to null by
     * the delayed action 250 ms later. While a state is checked, a dialog opened again shows a
     * toast for that option instead of attaching its listener.
     */
    private var nameSortState: String? = null  // "checked" while this sort option is being applied
    private var dateSortState: String? = null
    private var ascSortState: String? = null
    private var descSortState: String? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        mainActivity = activity as MainActivity?
        ActionProvider(requireContext()).apply {
            FolderImagesViewModel(this, 0)
        }

        // Get folder object from arguments
        val folder = arguments?.getParcelable<ImageFolder>("folderData")
        val selectedFeature = arguments?.getInt("selected_feature")

        folder?.let {
            folderName = it.name
            activity?.runOnUiThread {
                binding.imageFolderName.text = folderName
            }
            // A copy, so the fragment's list is decoupled from the folder object's own list.
            imageList = ArrayList(folder.data)
            imageList.forEachIndexed { index, s ->
                print("${index + 1}:\t")
                println(s)
            }
            // Setup RecyclerView
            setupRecycler(false)
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view adds a fresh one.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, onBackPressedCallback()
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back button listener
        binding.quitBtn.setClickAction {
            popBackIfCurrent(this)
        }

        // This works only because onCreateView already created the adapter. Each adapter that a
        // later sort builds gets its click listener in setupRecyclerAdapter.
        adapter?.setOnItemClick { image ->
            // Handle click here
            openAudioToVideo(this, image as ImageItem)
        }

        binding.imagesRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard(binding.searchEt)
            }
        })

        // Sort button click opens the sort bottom sheet
        binding.sortBtn.setClickAction {
            val sortDialogBinding = SortDialogBinding.inflate(layoutInflater)
            val dialog = BottomSheetDialog(requireContext(), R.style.SortDialog).apply {
                setContentView(sortDialogBinding.rootView)
                setOnShowListener {
                    val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    bottomSheet?.let { sheet ->
                        val behavior = BottomSheetBehavior.from(sheet)

                        // State expanding (fully open)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED

                        // Peek height (height when partially open)
                        behavior.peekHeight = 100

                        // Content height set karna
                        val layoutParams = sheet.layoutParams
                        // The sheet is given 60% of the screen height, e.g. a 2400 px tall screen
                        // gives 1440 px, and it opens fully expanded.
                        layoutParams.height = (resources.displayMetrics.heightPixels * 0.6).toInt()
                        sheet.layoutParams = layoutParams
                    }
                }
                setCancelable(true)
            }



            dialog.show()
            sortDialogBinding.apply {

                when(nameSortState){
                    "checked" -> context?.showToast(getString(R.string.sort_a_z))
                    else ->{
                        rbTitle.setOnClickListener {
                           nameSortState = "checked"
                            sortByName = true
                            disableSortButtons(sortDialogBinding)

                            // The grid is rebuilt and the dialog closed 250 ms after the tap;
                            // clearing dateSortState here lets the date option's listener attach
                            // again in the next dialog.
                            Handler(Looper.getMainLooper()).postDelayed({
                                nameSortState = null
                                setupRecycler(true)
                                dialog.dismiss()
                                dateSortState = null

                            }, 250)
                        }
                    }
                }
                when(dateSortState){
                    "checked" -> context?.showToast(getString(R.string.sort_date_older_first))
                    else -> {
                        rbRecentlyAdded.setOnClickListener {
                            dateSortState = "checked"
                            // setupRecycler does not read ascending for date order, so setting it
                            // false here only matters if name sort is chosen afterwards.
                            sortByName = false
                            ascending = false

                            disableSortButtons(sortDialogBinding)

                            Handler(Looper.getMainLooper()).postDelayed({
                                dateSortState = null
                                setupRecycler(true)
                                dialog.dismiss()
                                nameSortState = null

                            }, 250)
                        }
                    }
                }
                when(ascSortState){
                    "checked" -> context?.showToast(getString(R.string.ascending))

                    else ->{
                        ascendingSortBtn.setOnClickListener {
                            ascSortState = "checked"
                            // The same button maps to opposite flag values depending on the mode.
                            // disableSortButtons then sets ascending to true again because
                            // ascSortState is checked, so its value wins over this one.
                            if (sortByName) {
                                // Name wise
                                ascending = true
                            } else {
                                // Date wise
                                ascending = false
                            }

                            disableSortButtons(sortDialogBinding)

                            Handler(Looper.getMainLooper()).postDelayed({
                                ascSortState = null
                                setupRecycler(true)
                                dialog.dismiss()
                                descSortState = null

                            }, 250)
                        }
                    }
                }

                when(descSortState){
                    "checked" -> context?.showToast(getString(R.string.descending))
                    else ->{
                        descendingSortBtn.setOnClickListener {
                            descSortState = "checked"

                            // Mirror of the ascending button; disableSortButtons then forces
                            // ascending to false because descSortState is checked.
                            if (sortByName) {
                                // Name wise
                                ascending = false
                            } else {
                                // Date wise
                                ascending = true
                            }

                            disableSortButtons(sortDialogBinding)

                            Handler(Looper.getMainLooper()).postDelayed({
                                descSortState = null
                                setupRecycler(true)
                                dialog.dismiss()
                                ascSortState = null

                            }, 250)
                        }
                    }
                }
            }
            // Runs right after show and before any option is pressed. It only changes the flags
            // when a state is still checked from a dialog opened less than 250 ms earlier.
            if(nameSortState == "checked" )
                sortByName = true
            else if(dateSortState == "checked" )
                sortByName = false

            if (ascSortState == "checked" )
                ascending = true
            else if (descSortState == "checked" )
                ascending = false
        }
        // Only reveals and focuses the field. The cross button clears the text, which reaches
        // SearchTextWatcher as an ordinary text change.
        binding.searchBtn.setClickAction {
            binding.searchEt.visibility = View.VISIBLE
            binding.searchEt.requestFocus()
        }
        binding.searchEt.addTextChangedListener(SearchTextWatcher(this))
        binding.ivCross.setClickAction {
            binding.searchEt.setText("")
        }
    }

    private fun onBackPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            popBackIfCurrent(this@FolderImagesSelectionFragment)
        }
    }

    /**
     * With false, imageList is shown in its stored order and the click handler is left to
     * onViewCreated. With true, a sorted copy is built and passed to setupRecyclerAdapter, which
     * attaches the click handler itself.
     */
    private fun setupRecycler(sortImages : Boolean) {
        // Determine list to show
        if(sortImages){
            val sortedList = if (sortByName) {
                // Name wise
                if (ascending) {
                    // Case-insensitive title order using Locale.ROOT: Beta, alpha, Gamma sorts as
                    // alpha, Beta, Gamma, and the reversed form gives Gamma, Beta, alpha.
                    imageList.sortedBy { it.title.lowercase(Locale.ROOT) }
                } else {
                    imageList.sortedBy { it.title.lowercase(Locale.ROOT) }.reversed()
                }
            } else {
                // Date wise: convert String date to Date object for proper sorting, newest first
                val format = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                // If a single lastModified value cannot be parsed, parse throws and the whole list
                // falls back to plain string order. With this day-first pattern, that string order
                // compares the day of the month first.
                val byDate = try {
                    imageList.sortedBy { format.parse(it.lastModified) }
                } catch (e: Exception) {
                    // Fallback if parsing fails
                    val fallback = imageList.sortedBy { it.lastModified }
                    Log.e("AUDIO EDITOR TAG", "setupRecycler: $e")
                    fallback
                }
                // The ascending flag is not read on this branch, so the date order is the same
                // whichever order button was pressed.
                byDate.reversed()
            }
            setupRecyclerAdapter(sortedList)
        } else {
            binding.imagesRv.layoutManager = GridLayoutManager(requireContext(), columns)
            adapter = FolderAdapter(imageList, 1)
            binding.imagesRv.adapter = adapter
        }
    }
    /**
     * Replaces both the layout manager and the adapter, so the grid returns to the top after each
     * sort.
     */
    private fun setupRecyclerAdapter(sortedList: List<ImageItem>) {
        binding.imagesRv.layoutManager = GridLayoutManager(requireContext(), columns)
        adapter = FolderAdapter(sortedList, 1)
        adapter?.setOnItemClick { image ->
            openAudioToVideo(this, image as ImageItem)
        }
        binding.imagesRv.adapter = adapter
    }

    /**
     * Locks both order buttons while the delayed rebuild is pending. It gives the checked one the
     * disabled background and greys the other's text; when neither order state is checked, only
     * the lock applies.
     */
    private fun disableSortButtons(sortDialogBinding: SortDialogBinding) {
        sortDialogBinding.apply {

            ascendingSortBtn.isClickable = false
            ascendingSortBtn.isFocusable= false
            descendingSortBtn.isClickable= false
            descendingSortBtn.isFocusable= false

            when{
                ascSortState == "checked"  ->{
                    ascending = true
                    context?.let{
                        ResourceCompat.applyButtonStyle(ascendingSortBtn, R.drawable.button_bg_disabled, it, R.color.white, descendingSortBtn, R.color.transparent)
                        descendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey))
                    }


                }

                descSortState == "checked"  ->{
                    ascending = false
                    context?.let {
                        ResourceCompat.applyButtonStyle(descendingSortBtn, R.drawable.button_bg_disabled, it, R.color.white, ascendingSortBtn, R.color.transparent)
                        ascendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey))
                    }

                }
            }
        }
    }
    /**
     * Reverses disableSortButtons: the same branches apply the normal button background and make
     * both buttons clickable again.
     */
    private fun enableSortButtons(sortDialogBinding: SortDialogBinding) {

        sortDialogBinding.apply {

            ascendingSortBtn.isClickable = true
            ascendingSortBtn.isFocusable = true
            descendingSortBtn.isClickable = true
            descendingSortBtn.isFocusable = true

            when{
                ascSortState == "checked"  ->{
                    ascending = true
                    context?.let{
                        ResourceCompat.applyButtonStyle(ascendingSortBtn, R.drawable.button_bg,it, R.color.white, descendingSortBtn, R.color.transparent
                            )
                        descendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey))
                    }
                }

                descSortState == "checked"  ->{
                    ascending = false
                    context?.let {
                        ResourceCompat.applyButtonStyle(descendingSortBtn, R.drawable.button_bg,it, R.color.white, ascendingSortBtn, R.color.transparent
                            )
                        ascendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey))
                    }

                }
            }
        }
    }



    // Members that the folder images sort dialog and search actions (app.folderimages) call
    var titleSort: String? = null
    var recentSort: String? = null
    var ascSort: String? = null
    var descSort: String? = null
    var highlighted = true
    var titleChecked = true

    /** Title sort: the ascending/descending choice applies, so it is shown at full strength. */
    fun checkTitle(sortBinding: SortDialogBinding) = AppUtils.setSortOrderAlpha(sortBinding, 1f)

    /** Recently added: newest first, so the ascending/descending choice is dimmed. */
    fun checkRecent(sortBinding: SortDialogBinding) = AppUtils.setSortOrderAlpha(sortBinding, 0.5f)

    /**
     * Switches the loading view and its overlay together, so neither stays visible on its own.
     */
    fun showLoading(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.loadingView.visibility = visibility
        binding.loadingOverlay.visibility = visibility
    }

    // Members that the folder images actions (app.folderimages.FolderImagesActions) call
    /** The quit button's action: leaves this screen while it is the current destination. */
    fun onQuit() = popBackIfCurrent(this)
}
