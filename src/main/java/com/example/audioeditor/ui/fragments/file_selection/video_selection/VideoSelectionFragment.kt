/*
 * Hosts a two-tab pager for picking videos (all videos and folders) and a toolbar that swaps
 * between title, sort and search buttons and a search field. Typed text is sent to the child
 * fragment for the chosen tab through loadVideos or loadFolders, and an empty query passes null.
 * Sort states are read from shared preferences by loadPreferences, which fills in defaults, and
 * they decide how the sort dialog looks. The feature id from the "selected_feature" argument
 * decides what happens when the shared view model's selectedVideos emits: navigate with the first
 * video, or require at least two. Back closes an open search first and otherwise navigates home.
 */
package com.example.audioeditor.ui.fragments.file_selection.video_selection

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.video.model.ImageAlbum as VideoModel
import com.example.audioeditor.ui.fragments.file_selection.video_selection.all_videos_selection.AllVideosSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.VideoFoldersSelectionFragment
import com.google.android.material.tabs.TabLayout
import app.databinding.FragmentVideoSelectionBinding
import app.databinding.SortDialogBinding
import app.audio2.dp
import app.audio2.hideKeyboard
import app.audio2.setOnClick
import app.audio2.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio.filter.TrackPagerAdapter
import styling.setBackgroundStyle
import app.viewmodel2.AudioSelectionViewModel
import java.util.ArrayList

class VideoSelectionFragment : Fragment() {
    /**
     * Built lazily from the fragment's layoutInflater on first access and kept for the whole
     * fragment instance, so each onCreateView returns the same root view.
     */
    val binding by lazy { FragmentVideoSelectionBinding.inflate(layoutInflater) }
    var mainActivity: MainActivity? = null
    /**
     * These four hold "checked" or "unchecked" as read by loadPreferences, and stay null until it
     * runs.
     */
    var titleRadioState: String? = null
    var recentRadioState: String? = null
    var ascSortState: String? = null
    var descSortState: String? = null
    /**
     * Compared against R.id values in the selectedVideos observer, so the default 0 matches
     * neither branch and nothing navigates.
     */
    var selectedFeature: Int? = defaultSelection
    private var isSearchActive = true
    /**
     * Set by enableSortButtons and disableSortButtons to mirror whichever of ascSortState or
     * descSortState is "checked".
     */
    private var ascending = true
    /**
     * Guards the two guarded listener registrations in onViewCreated so they run once per fragment
     * instance, even when the view is created again.
     */
    private var listenersAdded = false
    /**
     * Scoped to the activity, so this fragment, its children and MainActivity share the same
     * selectedVideos and loading values.
     */
    val viewModel: AudioSelectionViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mainActivity = activity as MainActivity?
        loadPreferences()
        // getInt returns 0 when the key is absent, so a bundle without "selected_feature" leaves
        // the value equal to defaultSelection.
        arguments?.let {
            Log.i("getting_values_from", "value: ${it.getInt("selected_feature")}")
            selectedFeature = it.getInt("selected_feature")
        }
        // Registered against viewLifecycleOwner, so it is removed when the view is destroyed; a
        // visible search field is closed first, otherwise the home destination is navigated to.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.searchEditText.visibility == View.VISIBLE) {
                    closeSearch()
                }
                else {
                    findNavController().navigate(R.id.homeScreenFragment)
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clearing the text fires the text watchers, so the current tab reloads with a null query
        // on every resume.
        binding.searchEditText.setText("")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("video_selection_fragment")
        // Tab titles come from the strings passed to addFragment, in order: position 0 is all
        // videos and position 1 is folders.
        val viewPagerAdapter = TrackPagerAdapter(childFragmentManager, 3)

        viewPagerAdapter.addFragment(
            AllVideosSelectionFragment(), "All Videos"
        )

        viewPagerAdapter.addFragment(
            VideoFoldersSelectionFragment(), "Folders"
        )

        // With saving disabled the ViewPager does not restore its own state, such as the current
        // page, when the view is recreated.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.adapter = viewPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Child 0 of the TabLayout is the strip holding one view per tab; each one is given 2.dp()
        // start and 8.dp() end margins and 15.dp()/8.dp() padding. This relies on the tab views
        // having LinearLayout.LayoutParams.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        for (position in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(position)
            val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginEnd = 8.dp()
            layoutParams.marginStart = 2.dp()
            tabView.setPadding(15.dp(), 8.dp(), 15.dp(), 8.dp())
            tabView.layoutParams = layoutParams
        }
        // Asks for a new layout pass so the changed margins take effect.
        binding.tabLayout.requestLayout()
        binding.quitBtn.setOnClick {
            returnToHome()
        }
        // A new dialog and binding are built on every click; when the recent option is checked the
        // order buttons are shown disabled, otherwise enabled with the current order highlighted.
        binding.sortBtn.setOnClick {
            // Sort options dialog
            val sortBinding by lazy { SortDialogBinding.inflate(layoutInflater) }
            val sortDialog = Dialog(requireContext())
            sortDialog.setContentView(sortBinding.rootView)
            if (recentRadioState == "checked") {
                disableSortButtons(sortBinding)
            } else {
                enableSortButtons(sortBinding)
            }
            sortDialog.show()
        }
        // Each selection of a tab sets the search button handler again and attaches one more
        // TextWatcher that holds that tab's position, alongside any watchers attached before.
        if (!listenersAdded) binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.searchBtn.setOnClick {
                    binding.searchBtn.visibility = View.GONE
                    binding.sortBtn.visibility = View.GONE
                    binding.toolbarTitle.visibility = View.GONE

                    binding.searchEditText.visibility = View.VISIBLE
                    binding.ivCross.visibility = View.VISIBLE

                    binding.searchEditText.requestFocus()
                    val imm =
                        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
                }
                binding.searchEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
                        // Position 0 goes to the all-videos child and 1 to the folders child;
                        // other positions are ignored, and a null or empty query becomes null for
                        // an unfiltered reload.
                        when (tab?.position) {
                            0 -> {
                                // The child is found by type among the fragments
                                // childFragmentManager currently holds; if none exists yet,
                                // firstOrNull gives null and the call is skipped.
                                val currentFragment =
                                    childFragmentManager.fragments.filterIsInstance<AllVideosSelectionFragment>().firstOrNull()
                                if (query.isNullOrEmpty()) {
                                    currentFragment?.loadVideos(null)
                                } else {
                                    currentFragment?.loadVideos(query.toString())
                                }
                            }

                            1 -> {
                                val currentFragment =
                                    childFragmentManager.fragments.filterIsInstance<VideoFoldersSelectionFragment>().firstOrNull()
                                if (query.isNullOrEmpty()) {
                                    currentFragment?.loadFolders(null)
                                } else {
                                    currentFragment?.loadFolders(query.toString())
                                }
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Hides the title, sort and search buttons, shows the field and the cross, focuses the
        // field and asks the input method to show the keyboard.
        binding.searchBtn.setOnClick {
            binding.searchBtn.visibility = View.GONE
            binding.sortBtn.visibility = View.GONE
            binding.toolbarTitle.visibility = View.GONE

            binding.searchEditText.visibility = View.VISIBLE
            binding.ivCross.visibility = View.VISIBLE

            binding.searchEditText.requestFocus()
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
        }
        // Unlike the per-tab watcher, this one reads selectedTabPosition at each change, so it
        // always targets the tab visible at that moment.
        if (!listenersAdded) binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when (binding.tabLayout.selectedTabPosition) {
                    0 -> {
                        val currentFragment =
                            childFragmentManager.fragments.filterIsInstance<AllVideosSelectionFragment>().firstOrNull()
                        if (s.isNullOrEmpty()) {
                            currentFragment?.loadVideos(null)
                        } else {
                            currentFragment?.loadVideos(s.toString())
                        }
                    }

                    1 -> {
                        val currentFragment =
                            childFragmentManager.fragments.filterIsInstance<VideoFoldersSelectionFragment>().firstOrNull()
                        if (s.isNullOrEmpty()) {
                            currentFragment?.loadFolders(null)
                        } else {
                            currentFragment?.loadFolders(s.toString())
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        listenersAdded = true

        binding.ivCross.setOnClick {
            closeSearch()
        }
        // Runs on every emission while the view exists: it hides the loader, clears loading,
        // dismisses the activity's bottom sheet, and then routes by selectedFeature.
        viewModel.selectedVideos.observe(viewLifecycleOwner, Observer { videos ->
            binding.noloader.visibility = View.GONE
            viewModel.loading.value = null
            val bottomSheetDialog = mainActivity?.mBottomSheetDialog
            bottomSheetDialog?.dismiss()
            // The safe cast yields null for anything that is not an ArrayList, and then no
            // navigation happens; element types are not checked.
            @Suppress("UNCHECKED_CAST") val nonNullVideos = videos as? ArrayList<VideoModel>
            nonNullVideos?.let {
                when (selectedFeature) {
                    // Only the first video is passed on, under "video_obj", so the list must hold
                    // at least one item.
                    R.id.ToneCutter -> {
                        val inputPath = nonNullVideos[0].path
                        Log.d("TAG_Path", "onViewCreated: $inputPath")
                        findNavController().navigate(R.id.pelroLinFragment, Bundle().apply { putParcelable("video_obj", nonNullVideos[0]) })
                    }
                    R.id.singleTrackMusicMixer -> {
                        // A selection of 1 shows the toast and hides the progress bar; 2 or more
                        // pass the whole list, the feature id and the first video.
                        if (nonNullVideos.size < 2) {
                            (activity as MainActivity).showToast("Please select at least 2 videos to create collage")
                            binding.pgBar.visibility = View.GONE
                        } else {
                            val bundle = Bundle()
                            @Suppress("UNCHECKED_CAST")
                            bundle.putParcelableArrayList("video_list",
                                videos as? ArrayList<out Parcelable>)
                            // A null selectedFeature is stored as defaultSelection, 0.
                            bundle.putInt("selected_feature", selectedFeature ?: defaultSelection)
                            bundle.putParcelable("video_obj", nonNullVideos[0])
                            findNavController().navigate(R.id.pelroLinFragment, bundle)
                        }
                    }
                }
            }
            binding.noloader.visibility = View.GONE
        })
    }

    /**
     * Reverses the show-search changes; clearing the text makes the watchers reload the unfiltered
     * list, and MainActivity hides the keyboard.
     */
    private fun closeSearch() {
        binding.searchEditText.visibility = View.GONE
        binding.ivCross.visibility = View.GONE

        binding.searchBtn.visibility = View.VISIBLE
        binding.sortBtn.visibility = View.VISIBLE
        binding.toolbarTitle.visibility = View.VISIBLE

        binding.searchEditText.clearFocus()
        binding.searchEditText.setText("")
        (activity as? MainActivity)?.hideKeyboard(null)
    }

    /**
     * Called from the all-videos child when it becomes visible; launches on a new Main-dispatcher
     * scope not bound to this fragment's lifecycle and only re-reads preferences.
     */
    fun refreshFiles(isVisibleToUser: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            if (isVisibleToUser) {
                loadPreferences()
            }
        }
    }

    /**
     * If ascSortState is checked, ascending wins even if descSortState is checked too; if neither
     * is checked, no styling is applied and ascending keeps its last value.
     */
    private fun enableSortButtons(bindingLayout: SortDialogBinding) {
        bindingLayout.ascendingSortBtn.isClickable = true
        bindingLayout.ascendingSortBtn.isFocusable = true
        bindingLayout.descendingSortBtn.isFocusable = true
        bindingLayout.descendingSortBtn.isFocusable = true

        if (ascSortState == "checked") {
            ascending = true
            context?.let {
                // The checked button gets button_bg and white, and the other button is passed in
                // with transparent and then set to dark grey text.
                bindingLayout.ascendingSortBtn.setBackgroundStyle(
                    R.drawable.button_bg, it, R.color.white,
                    bindingLayout.descendingSortBtn, R.color.transparent
                )
                bindingLayout.descendingSortBtn.setTextColor(
                    ContextCompat.getColor
                        (it, R.color.textColorDarkGrey)
                )
            }
        } else if (descSortState == "checked") {
            ascending = false
            context?.let {
                bindingLayout.descendingSortBtn.setBackgroundStyle(
                    R.drawable.button_bg, it, R.color.white,
                    bindingLayout.ascendingSortBtn, R.color.transparent
                )
                bindingLayout.ascendingSortBtn.setTextColor(
                    ContextCompat.getColor
                        (it, R.color.textColorDarkGrey)
                )
            }
        }
    }

    /**
     * Mirrors enableSortButtons, but turns clickability and focus off and uses button_bg_disabled
     * for the checked button.
     */
    private fun disableSortButtons(bindingLayout: SortDialogBinding) {
        bindingLayout.ascendingSortBtn.isClickable = false
        bindingLayout.ascendingSortBtn.isFocusable = false
        bindingLayout.descendingSortBtn.isFocusable = false
        bindingLayout.descendingSortBtn.isFocusable = false

        if (ascSortState == "checked") {
            ascending = true
            context?.let {
                bindingLayout.ascendingSortBtn.setBackgroundStyle(
                    R.drawable.button_bg_disabled, it, R.color.white,
                    bindingLayout.descendingSortBtn, R.color.transparent
                )
                bindingLayout.descendingSortBtn.setTextColor(
                    ContextCompat.getColor
                        (it, R.color.textColorDarkGrey)
                )
            }
        } else if (descSortState == "checked") {
            ascending = false
            context?.let {
                bindingLayout.descendingSortBtn.setBackgroundStyle(
                    R.drawable.button_bg_disabled, it, R.color.white,
                    bindingLayout.ascendingSortBtn, R.color.transparent
                )
                bindingLayout.ascendingSortBtn.setTextColor(
                    ContextCompat.getColor
                        (it, R.color.textColorDarkGrey)
                )
            }
        }
    }

    /**
     * With no activity, prefs is null and all four reads give null, so every state falls back to
     * its default. Example: nothing stored gives title "checked", recent "unchecked", asc
     * "checked" and desc "unchecked", so the sort dialog opens enabled with ascending highlighted.
     */
    private fun loadPreferences() {
        val prefs = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        titleRadioState = prefs?.getString("titleRadioButton", null)
        recentRadioState = prefs?.getString("recentRadioButton", null)
        ascSortState = prefs?.getString("ascSort", null)
        descSortState = prefs?.getString("descSort", null)
        Log.d("TAG", "onCreateView: $titleRadioState")
        Log.d("TAG", "onCreateView: $recentRadioState")
        Log.d("TAG", "onCreateView: $ascSortState")
        Log.d("TAG", "onCreateView: $descSortState")
        if (titleRadioState == null) {
            titleRadioState = "checked"
        }
        if (recentRadioState == null) {
            recentRadioState = "unchecked"
        }
        if (ascSortState == null) {
            ascSortState = "checked"
        }
        if (descSortState == null) {
            descSortState = "unchecked"
        }
    }

    /**
     * Resets the shared loading value and, when MainActivity has pending events, clears
     * primaryLoader and the events value, then pops back to home.
     */
    private fun returnToHome() {
        // Clear loading state for video list
        viewModel.loading.value = null

        // Also reset the pending events in MainActivity
        mainActivity?.let {
            if (it.pendingEvents != null) {
                it.primaryLoader = null
                it.pendingEvents?.value = null
            }
        }

        // Navigate back to home when this screen is current
        try {
            val navController = findNavController()
            // Popping only while this fragment is the current destination means a click that
            // arrives after the screen has changed does nothing.
            if (navController.currentDestination?.id == R.id.videoSelectionFragment) {
                navController.popBackStack(R.id.homeScreenFragment, false)
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    companion object {
        /**
         * Used as the starting and fallback selectedFeature; it equals getInt's default for a
         * missing key.
         */
        private const val defaultSelection = 0
    }
}
