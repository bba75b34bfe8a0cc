/*
 * Runs the audio picker screen: a two-page pager (all audios, folders) under a title bar that
 * counts the picks, a search field that filters the visible page's list by title, a bottom sort
 * dialog, and a Next button that routes the picks onward according to selectedFeature. Lists, page
 * index and the flagState signal are shared with the pages through the activity-scoped
 * AudioSelectionViewModel. Sorting and searching write new lists there, and re-emitting flagState
 * makes the observer call updateUI, which redraws the bar and closes any open search. Sort choices
 * are held as "checked"/"unchecked" strings that loadPreferences reads before the dialog uses
 * them, and the back callback sends back presses to navigateBack.
 */
package com.example.audioeditor.ui.fragments.file_selection.audio_selection

import app.audio.filter.TrackPagerAdapter
import app.audio.selection.SearchTextWatcher
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.audio.model2.AudioModel as AudioFileModel
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import com.example.audioeditor.utils.AppConstants
import com.google.android.material.tabs.TabLayout
import app.databinding.AudioSelectionFragmentBinding
import app.databinding.SortDialogBinding
import app.audio2.applyToggleStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mergeaudio.MergeAudiosViewModel
import app.viewmodel2.AudioSelectionViewModel
import app.audio2.clickWithDebounce
import app.audio2.destroyDialogue
import app.audio2.dpToPx
import app.audio2.hideKeyboard
import app.audio2.printLog
import app.audio2.showDialogueMaterial
import app.audio2.showKeyboard as showSoftKeyboard
import app.audio2.toast
import java.io.File
import java.util.Locale

/**
 * Needs a MainActivity host: onCreateView casts the activity to it, and the picks, the loader and
 * the ads flag are all read from or written to that activity.
 */
class AudioSelectionFragment : Fragment() {

    /**
     * Set in onCreateView and null before that; the cast there throws ClassCastException when the
     * host is another activity type.
     */
    var mainActivity: MainActivity? = null

    /**
     * Inflated once on first use and kept for the fragment's whole life, so a recreated view
     * reuses the same view objects; that is why listener setup below is guarded by listenersAdded.
     */
    val binding by lazy { AudioSelectionFragmentBinding.inflate(layoutInflater) }
    /**
     * Filled from the "selected_feature" argument; nextBtn, the sort dialog and navigateBack
     * compare it to choose the route and which sort options are enabled.
     */
    var selectedFeature: Int? = NO_FEATURE
    var shouldRestoreTab = true
    /**
     * Direction that the sort dialog's confirm button applies; set by the ascending/descending
     * buttons and by disableToggle/enableToggle from ascSortState/descSortState.
     */
    var ascending = true
    /**
     * Becomes true after the first onViewCreated, so the tab listener and both text watchers are
     * added only once to the kept binding; without it a second view creation would stack another
     * copy of each, and every keystroke would filter twice.
     */
    private var listenersAdded = false

    // Variables for Persisting Checked Button States
    var titleRadioState: String? = null
    /**
     * The title/recent pair is kept opposite by the radio click handlers, as the
     * ascending/descending pair is by the sort buttons; null means not yet loaded, which
     * loadPreferences replaces with defaults.
     */
    var recentRadioState: String? = null
    var ascSortState: String? = null
    var descSortState: String? = null


    /**
     * Activity-scoped, so this screen and its pages read and write the same lists, selectedIndex
     * and flagState, and the values outlive this fragment.
     */
    val selectionViewModel: AudioSelectionViewModel by activityViewModels()

    /** The audios picked in the tabs, which keep them in MainActivity.pendingEvents. */
    private val pickedAudios: ArrayList<AudioFileModel>
        get() = ArrayList(mainActivity?.pendingEvents?.value ?: emptyList())
    /**
     * Activity-scoped hand-off to the next screen: nextBtn writes the picks' file Uris into
     * selectedAudios, and navigateBack sets isLoading on it.
     */
    private val featureViewModel: MergeAudiosViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainActivity = activity as MainActivity?

        loadPreferences()

        // getInt yields 0 when the key is absent, which equals NO_FEATURE, so a missing argument
        // leaves the default route in place.
        arguments?.let { bundle ->
            if (bundle.getInt("selected_feature") != null) {
                Log.i("getting_values_from", "value: " + "${bundle.getInt("selected_feature")}")
                selectedFeature = bundle.getInt("selected_feature")
            }

        }

        // Implementation of BackPressed
        val onBackPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack(this@AudioSelectionFragment)
            }
        }
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed and a recreated view registers a fresh one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressed)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when the fragment itself is destroyed, not when just its view is.
        selectionViewModel.visible = false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log Event
        mainActivity?.logScreenView("audio_selection_fragment")

        // Tab Setup
        val adapter = TrackPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Page 0 is all audios and page 1 the folders; every 0/1 check on viewPager.currentItem
        // and selectedIndex below depends on this order.
        adapter.addFragment(AllAudiosSelectionFragment(), getString(R.string.all_audios))
        adapter.addFragment(AudioFoldersSelectionFragment(), getString(R.string.folders))

        binding.viewPager.apply {
            // Saving is turned off so the pager does not restore its own page. The page comes from
            // selectionViewModel.selectedIndex instead.
            isSaveEnabled = false
            this.adapter = adapter
            currentItem = selectionViewModel.selectedIndex
        }

        binding.tabLayout.setupWithViewPager(binding.viewPager)


        // Resets the stored page right after it was applied above, so it restores the page only
        // once; a later entry starts on page 0 unless something sets selectedIndex again first.
        selectionViewModel.selectedIndex = 0

        // Observe selection state
        selectionViewModel.flagState.observe(viewLifecycleOwner) {
            // flagState carries a nullable Boolean that updateUI uses to enable or disable Next;
            // updateSelectionAsync re-posts the current value only to trigger this observer.
            binding.apply {
                updateUI(it)
            }
        }


        // Load App Preferences
        loadPreferences()


        // Adjust tab margins and padding
        val mainLayout = binding.tabLayout.getChildAt(0) as ViewGroup
        // Must run after setupWithViewPager, since only then do the tab views exist. The
        // TabLayout's first child is the row holding one view per tab, and each tab's params are
        // cast to LinearLayout's: every tab gets a 2 dp start margin, an 8 dp end margin and 15 dp
        // side, 8 dp top/bottom padding.
        val tabCount = mainLayout.childCount
        for (i in 0 until tabCount) {
            val tab = mainLayout.getChildAt(i)
            val p = tab.layoutParams as LinearLayout.LayoutParams
            p.marginStart = 2.dpToPx()
            p.marginEnd = 8.dpToPx()
            tab.setPadding(15.dpToPx(), 8.dpToPx(), 15.dpToPx(), 8.dpToPx())
            tab.layoutParams = p
        }
        binding.tabLayout.requestLayout()


        //onClicks
        binding.apply {
            // Dispatches a back press rather than calling navigateBack directly, so the quit
            // button takes the same path as the system back key.
            quitBtn.clickWithDebounce { requireActivity().onBackPressedDispatcher.onBackPressed() }
            // Added once per fragment instance; onTabUnselected and onTabReselected are left
            // empty, so only a newly selected tab triggers the logic below.
            if (!listenersAdded) tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // If there is no selection, a toast is shown and the tab change is left as it
                    // is. Otherwise the tab is selected again after 50 ms, which lets the current
                    // selection pass finish first, if it is still the pager's page: a tab that
                    // another selection has replaced meanwhile (the pager refilled on return from a
                    // folder) would switch the page back and forth without end.
                    if (shouldRestoreTab) {
                        // pickedAudios builds a fresh copy on each read; an empty or missing list
                        // shows the toast and schedules no reselect.
                        if (pickedAudios.isNullOrEmpty()) {
                            requireActivity().toast(getString(R.string.select_atleast_one_song))

                        } else {
                            lifecycleScope.launch {
                                delay(50)
                                if (tab != null && tab.position == viewPager.currentItem) tab.select()
                            }

                        }
                    } else {
                        lifecycleScope.launch {
                            delay(50)
                            if (tab != null && tab.position == viewPager.currentItem) tab.select()
                        }

                    }
                }


                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            }
            )

            // Switches the bar into search mode: the title, search and sort buttons hide and the
            // field and its cross button show; resetSearch is the reverse.
            searchBtn.clickWithDebounce {
                titleText.visibility = View.INVISIBLE
                searchBtn.visibility = View.INVISIBLE
                sortBtn.visibility = View.INVISIBLE
                searchEditText.visibility = View.VISIBLE
                searchEditText.requestFocusFromTouch()
                ivCross.visibility = View.VISIBLE
                requireContext().showSoftKeyboard(searchEditText)
            }

            // The debounced watcher hands the query to the tabs (the shared view model's selectedItem).
            if (!listenersAdded) searchEditText.addTextChangedListener(SearchTextWatcher(this@AudioSelectionFragment))
            // Filters synchronously on every change, separately from the debounced watcher above,
            // and writes only the list for the page on screen: page 0 fills allAudiosSearchList,
            // any other page folderSearchList. The match is a case-insensitive substring test on
            // title, so "lo" keeps "Hello" and "LOVE". An empty query keeps every entry, which is
            // what clearing the field restores.
            if (!listenersAdded) searchEditText.doAfterTextChanged {
                val searchQuery = it.toString()

                if (viewPager.currentItem == 0) {
                    selectionViewModel.selectedIndex = 0
                    val searchList = arrayListOf<AudioFileModel>()
                    selectionViewModel.allAudiosList.forEachIndexed { index, songModel ->
                        if (songModel.title.contains(searchQuery, ignoreCase = true)) {
                            searchList.add(songModel)
                        }
                    }

                    selectionViewModel.allAudiosSearchList = searchList
                    viewPager.currentItem = 0
                } else {
                    val searchList = arrayListOf<AudioFileModel>()
                    selectionViewModel.folderAudiosList.forEach { audioFile ->
                        if (audioFile.title.contains(
                                searchQuery,
                                ignoreCase = true
                            )
                        ) {
                            searchList.add(audioFile)
                        }
                    }
                    selectionViewModel.selectedIndex = 1
                    selectionViewModel.folderSearchList = searchList
                    viewPager.currentItem = 1
                }
            }
            // Set only after all three guarded registrations above, so all three are skipped
            // together on later view creations.
            listenersAdded = true

            ivCross.clickWithDebounce {
                // Clearing the text inside resetSearch fires the watcher above with an empty
                // query, which refills the current page's search list with every entry before the
                // page index is written here.
                resetSearch()
                requireContext().hideKeyboard(searchEditText)
                if (viewPager.currentItem == 0) {
                    selectionViewModel.selectedIndex = 0
                    viewPager.currentItem = 0
                } else {
                    selectionViewModel.selectedIndex = 1
                    viewPager.currentItem = 1
                }
            }

            // The route depends on selectedFeature: the concatenate code goes to the merge screen,
            // 1 and 111 to the mix screen, and every other value to the trim screen.
            nextBtn.clickWithDebounce {
                if (selectedFeature == AppConstants.Concatenate_Feature) {
                    // A count of exactly one shows the toast; any other count goes on to the merge
                    // screen.
                    if (pickedAudios.size == 1) {
                        requireActivity().toast(getString(R.string.at_least_2_selected))
                    } else {
                        requireContext().hideKeyboard(searchEditText)
                        // A copy (the files' Uris, as the merge screen keeps them) is handed over, so
                        // later changes to the selection list do not change the merge input.
                        featureViewModel.selectedAudios =
                            pickedAudios.map { Uri.fromFile(File(it.data)) }
                        findNavController().navigate(
                            R.id.mergeAudiosFragment
                        )
                    }
                } else if (selectedFeature == 1 || selectedFeature == 111) {
                    // The mixer's codes go where the folder screen's Next (FragmentActionLambda
                    // kind 2) sends them; the mix screen reads the picks from pendingEvents.
                    findNavController().apply { popBackStack(R.id.audioSelectionFragment, true); navigate(R.id.mixAudioFragment) }
                } else {
                    // Keeps the Uri list already in featureViewModel when it is non-empty, has the
                    // same size, and its last entry's string equals the last pick's string;
                    // otherwise it rebuilds the list from the picks' data paths. The isNotEmpty
                    // test comes first, so last() is never called on an empty selectedAudios.
                    lifecycleScope.launch {
                        if (!(featureViewModel.selectedAudios.isNotEmpty() && featureViewModel.selectedAudios.last()
                                .toString() == pickedAudios.last()
                                .toString() && featureViewModel.selectedAudios.size == pickedAudios.size)
                        ) {
                            featureViewModel.selectedAudios =
                                pickedAudios.map { Uri.fromFile(File(it.data)) }
                        }


                        // Trimming takes exactly one file. Zero Uris show one toast, two or more
                        // show another, and only a single Uri navigates to the trim screen; for
                        // example three picks give size 3, which hits the second toast.
                        if (featureViewModel.selectedAudios.isNullOrEmpty()) {
                            requireActivity().toast(getString(R.string.select_one_file_strt_trmng))
                        } else if (featureViewModel.selectedAudios.size >= 2) {
                            requireActivity().toast(getString(R.string.at_least_1_selected))
                        } else {
                            findNavController().navigate(
                                R.id.trimAudioFragment
                            )
                        }
                    }

                }
            }

            sortBtn.clickWithDebounce {
                requireActivity().showDialogueMaterial(R.layout.sort_dialog, isMaxHeight = false, alignment = Gravity.BOTTOM) { sortBinding: SortDialogBinding ->
                    sortBinding.ascendingSortBtn.setOnClickListener {
                        sortBinding.ascendingSortBtn.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.button_bg)
                        sortBinding.descendingSortBtn.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.button_bg_unselected
                            )
                        sortBinding.ascendingSortBtn.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        sortBinding.descendingSortBtn.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.textColorDarkGrey
                            )
                        )

                        ascSortState = "checked"
                        descSortState = "unchecked"

                        // updateSelectionAsync starts its own coroutine and returns at once, so
                        // the sort begins as soon as a direction is tapped, before confirm. It
                        // gets the direction as an argument because ascending is only assigned on
                        // the line after.
                        lifecycleScope.launch { 
                            updateSelectionAsync(true)
                        }
                        ascending = true
                    }

                    sortBinding.descendingSortBtn.setOnClickListener {
                        sortBinding.descendingSortBtn.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.button_bg)
                        sortBinding.ascendingSortBtn.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.button_bg_unselected
                            )
                        sortBinding.ascendingSortBtn.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.textColorDarkGrey
                            )
                        )
                        sortBinding.descendingSortBtn.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )

                        ascSortState = "unchecked"
                        descSortState = "checked"

                        lifecycleScope.launch {
                            updateSelectionAsync(false)
                        }

                        ascending = false
                    }

                    // Paints the buttons from the stored direction when the dialog opens; if
                    // neither state string is "checked", both keep the styling from the layout.
                    if (ascSortState == "checked"){
                        sortBinding.ascendingSortBtn.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.button_bg)
                        sortBinding.descendingSortBtn.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.button_bg_unselected
                            )
                        sortBinding.ascendingSortBtn.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        sortBinding.descendingSortBtn.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.textColorDarkGrey
                            )
                        )
                    }else if (descSortState == "checked"){
                        sortBinding.descendingSortBtn.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.button_bg)
                        sortBinding.ascendingSortBtn.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.button_bg_unselected
                            )
                        sortBinding.ascendingSortBtn.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.textColorDarkGrey
                            )
                        )
                        sortBinding.descendingSortBtn.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                    }


                    // Choosing title or recently added locks the direction buttons through
                    // disableToggle, then flips the title/recent pair; if neither was "checked",
                    // nothing flips.
                    sortBinding.rbTitle.setOnClickListener {
                        disableToggle(sortBinding)

                        if (titleRadioState == "checked"){
                            titleRadioState = "unchecked"
                            recentRadioState = "checked"
                        }else if (recentRadioState == "checked"){
                            titleRadioState = "checked"
                            recentRadioState = "unchecked"
                        }
                    }

                    sortBinding.rbRecentlyAdded.setOnClickListener {
                        disableToggle(sortBinding)
                        if (recentRadioState == "checked"){
                            recentRadioState = "unchecked"
                            titleRadioState = "checked"
                        }else if (titleRadioState == "checked"){
                            recentRadioState = "checked"
                            titleRadioState = "unchecked"
                        }
                    }

                    // Shows the stored title/recent choice as the views' selected state when the
                    // dialog opens.
                    if (titleRadioState == "checked"){
                        sortBinding.rbTitle.isSelected = true
                        sortBinding.rbRecentlyAdded.isSelected = false
                    }else if (recentRadioState == "checked"){
                        sortBinding.rbRecentlyAdded.isSelected = true
                        sortBinding.rbTitle.isSelected = false
                    }


                    // The title and recently-added options can be used only for the concatenate
                    // feature; for every other feature they are disabled and their labels are
                    // greyed with the stroke color.
                    if (selectedFeature == AppConstants.Concatenate_Feature) {
                        sortBinding.rbRecentlyAdded.isEnabled = true
                        sortBinding.rbTitle.isEnabled = true
                        sortBinding.rootView.findViewById<TextView>(R.id.sortTitleTxt).setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.black
                                )
                            )
                        sortBinding.rootView.findViewById<TextView>(R.id.sortRecentlyAddedTxt).setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.black
                                )
                            )
                    } else {
                        sortBinding.rbRecentlyAdded.isEnabled = false
                        sortBinding.rbTitle.isEnabled = false
                        sortBinding.rootView.findViewById<TextView>(R.id.sortTitleTxt).setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.strokeColor
                                )
                            )
                        sortBinding.rootView.findViewById<TextView>(R.id.sortRecentlyAddedTxt).setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.strokeColor
                                )
                            )
                    }


                    // Closes the dialog, then sorts the page on screen with the current ascending
                    // value; the sort then re-posts flagState, and updateUI closes any open
                    // search.
                    sortBinding.tvConfirmRD.clickWithDebounce {
                        destroyDialogue()
                        updateSelectionAsync(ascending)
                    }
                }
            }

        }
    }

    /**
     * Reads the four sort states from the private "AudioEditorPrefs" preferences and fills each
     * missing one with its default: title and ascending checked, recent and descending unchecked.
     * With no activity attached, every read gives null, so all four take the defaults. It runs
     * from both onCreateView and onViewCreated, and each call replaces the in-memory states with
     * the stored ones.
     */
    fun loadPreferences() {
        val activity = activity
        titleRadioState =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                ?.getString("titleRadioButton", null)

        recentRadioState =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                ?.getString("recentRadioButton", null)

        ascSortState =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                ?.getString("ascSort", null)

        descSortState =
            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                ?.getString("descSort", null)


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
     * Redraws the title bar from the size of MainActivity.pendingEvents. With no activity or no
     * list, only the title is reset. Otherwise the title shows the count, any open search is
     * closed, sort and search are shown, and Next is visible only for more than one pick.
     * selectDisable == true greys Next and makes it unclickable; false or null restores it.
     */
    fun updateUI(selectDisable: Boolean?){
        val size = mainActivity?.pendingEvents?.value?.size
        Log.d("AUDIO EDITOR TAG", "updateUI: $selectDisable")

        if (size != null) {
            if (size > 0) {
                // For example, 3 picks show "3 " followed by the selected string, while zero picks
                // show the default title instead.
                binding.titleText.text = size.toString() + " ${getString(R.string.selected)}"
            } else {
                binding.titleText.text = getString(R.string.select_audio_title_txt)
            }

            if (size > 1) {
                // Closing the search here also clears the query, so every flagState emission ends
                // an open search.
                resetSearch()
                binding.sortBtn.visibility = View.VISIBLE
                binding.searchBtn.visibility = View.VISIBLE
                binding.nextBtn.visibility = View.VISIBLE

                if (selectDisable == true) {
                    binding.nextBtn.setBackgroundResource(R.drawable.button_bg_disabled)
                    binding.nextBtn.isClickable = false
                    binding.nextBtn.isFocusable = false
                } else {
                    binding.nextBtn.setBackgroundResource(R.drawable.button_bg)
                    binding.nextBtn.isClickable = true
                    binding.nextBtn.isFocusable = true
                }
            } else {
                resetSearch()
                binding.sortBtn.visibility = View.VISIBLE
                binding.searchBtn.visibility = View.VISIBLE
                // Next stays hidden for zero or one pick; its background and clickability are
                // still updated from selectDisable.
                binding.nextBtn.visibility = View.GONE

                if (selectDisable == true) {
                    binding.nextBtn.setBackgroundResource(R.drawable.button_bg_disabled)
                    binding.nextBtn.isClickable = false
                    binding.nextBtn.isFocusable = false
                } else {
                    binding.nextBtn.setBackgroundResource(R.drawable.button_bg)
                    binding.nextBtn.isClickable = true
                    binding.nextBtn.isFocusable = true
                }
            }
        }else {
            binding.titleText.text = getString(R.string.select_audio_title_txt)
        }


    }

    /**
     * Leaves search mode: the field and cross hide, the title and buttons show, and focus and text
     * are cleared. Setting empty text fires the field's text watchers, so the current page's
     * search list is refilled with the whole list. The keyboard is hidden here only when the host
     * is MainActivity.
     */
    fun resetSearch() {
        binding.apply {
            searchEditText.visibility = View.GONE
            ivCross.visibility = View.GONE
            searchBtn.visibility = View.VISIBLE
            sortBtn.visibility = View.VISIBLE
            titleText.visibility = View.VISIBLE
            searchEditText.clearFocus()
            searchEditText.setText("")
            val activity = activity
            if (activity is MainActivity) {
                activity.hideKeyboard(searchEditText)
            }
        }
    }

    /**
     * Sorts the list of the page on screen by title, restores isAdded on the picked entries, then
     * re-posts flagState. It launches in a new CoroutineScope on the main dispatcher rather than
     * lifecycleScope and returns at once, so callers do not wait and the work is not cancelled
     * with the fragment.
     */
    fun updateSelectionAsync(isAscending: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            // The sorting itself runs on Dispatchers.Default; awaiting it below keeps the re-post
            // after the lists have been replaced.
            val selectionDeferred = async(Dispatchers.Default) {

                if (binding.viewPager.currentItem == 0) {
                    // Collects the picks that are also in the page's list, matched by equals;
                    // sortedBy below returns a new list holding the same objects, so these remain
                    // the list's own entries.
                    val unselectedItems =
                        (pickedAudios as List<AudioFileModel>).filter {
                            selectionViewModel.allAudiosList.contains(
                                it
                            )
                        } as ArrayList<AudioFileModel>

                    // Case-insensitive A-to-Z by title using Locale.ROOT, so the order does not
                    // depend on the device language; sortedBy is stable, so equal titles keep
                    // their earlier order.
                    selectionViewModel.allAudiosList = selectionViewModel.allAudiosList.sortedBy {
                        it.title.lowercase(Locale.ROOT)
                    }.toCollection(ArrayList())

                    // Clears isAdded on the matched picks, then sets it again on the first list
                    // entry with each one's id. Example: picks [B] and list [c, B, a] sort to [a,
                    // B, c], and B ends with isAdded true.
                    unselectedItems.forEach { item ->
                        item.isAdded = false
                    }

                    unselectedItems.forEach { item ->
                        val id = item.id
                        selectionViewModel.allAudiosList.find { it.id == id }?.isAdded =
                            true
                    }

                    // Descending is the ascending result read backwards, so [a, B, c] becomes [c,
                    // B, a]; asReversed gives a view backed by the sorted list rather than a copy.
                    if (!isAscending) {
                        selectionViewModel.allAudiosList =
                            selectionViewModel.allAudiosList.asReversed()
                    }
                } else {
                    // Same steps as page 0, applied to folderAudiosList for any other page.
                    val unselectedItems =
                        (pickedAudios as List<AudioFileModel>).filter {
                            selectionViewModel.folderAudiosList.contains(
                                it
                            )
                        } as ArrayList<AudioFileModel>

                    selectionViewModel.folderAudiosList =
                        selectionViewModel.folderAudiosList.sortedBy {
                            it.title.lowercase(Locale.ROOT)
                        }.toCollection(ArrayList())

                    unselectedItems.forEach { item ->
                        item.isAdded = false
                    }

                    unselectedItems.forEach { item ->
                        val id = item.id
                        selectionViewModel.folderAudiosList.find { it.id == id }?.isAdded =
                            true
                    }

                    if (!isAscending) {
                        selectionViewModel.folderAudiosList =
                            selectionViewModel.folderAudiosList.asReversed()
                    }
                }
            }

            selectionDeferred.await()

            withContext(Dispatchers.Main) {

                // Re-emit the current state so the observers refresh the lists
                selectionViewModel.flagState.postValue(selectionViewModel.flagState.value)

            }
        }
    }

    companion object {

        // Returns to the previous screen for features opened from elsewhere, otherwise back to home
        fun navigateBack(fragment: AudioSelectionFragment) {
            // Clears contentState first, on both routes.
            fragment.selectionViewModel.contentState.postValue(null)
            printLog("testing tag selected feature = " + fragment.selectedFeature)

            // For these four feature codes, the screen pops only itself, keeps the picks, turns
            // ads back on and sets isLoading on the feature view model; every other code clears
            // the picks and returns to home.
            if (fragment.selectedFeature == 33 || fragment.selectedFeature == 55 || fragment.selectedFeature == 111 || fragment.selectedFeature == 1111) {

                fragment.mainActivity?.adsEnabled = true
                fragment.featureViewModel.isLoading = true

                // findNavController throws IllegalStateException when the fragment has no
                // NavController; any exception here is caught and ignored, leaving the screen
                // where it is.
                try {
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination

// Only navigate while this fragment is still the current destination
                    if (currentDestination != null && currentDestination.id == R.id.audioSelectionFragment) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {

                }

            } else {


                // Only when pendingEvents exists: primaryLoader is dropped and an empty list is
                // posted, so the picks are emptied for the next entry.
                fragment.mainActivity?.let { activity ->
                    activity.pendingEvents?.let {
                        activity.primaryLoader = null
                        it.postValue(arrayListOf())
                    }
                }


                try {
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination

// Only navigate while this fragment is still the current destination
                    if (currentDestination != null && currentDestination.id == R.id.audioSelectionFragment) {
                        // Pops back to the home destination and keeps it (inclusive false),
                        // removing every screen stacked above it, this one included.
                        navController.popBackStack(R.id.homeScreenFragment, false)
                    }
                } catch (e: Exception) {

                }

            }

        }

        /**
         * Default for selectedFeature, and equal to what getInt yields when "selected_feature" is
         * absent.
         */
        const val NO_FEATURE: Int = 0

        /**
         * Casts whatever the Lazy holds to SortDialogBinding; another type throws
         * ClassCastException, and reading value initialises the Lazy if it was not yet.
         */
        fun getSortBinding(sortBindingLazy: Lazy<*>) = sortBindingLazy.value as SortDialogBinding
    }

    /**
     * Locks both direction buttons against taps and focus, sets ascending from the stored state,
     * and passes the disabled background to applyToggleStyle on the checked button together with
     * the other one, whose text turns dark grey. If neither state is "checked", only the lock
     * applies.
     */
    fun disableToggle(sortBinding: SortDialogBinding) {
        sortBinding.ascendingSortBtn.setClickable(false)
        sortBinding.ascendingSortBtn.setFocusable(false)
        sortBinding.descendingSortBtn.setClickable(false)
        sortBinding.descendingSortBtn.setFocusable(false)
        if (ascSortState == "checked"){
            ascending = true
            context?.let {
                sortBinding.ascendingSortBtn
                    .applyToggleStyle(
                        R.drawable.button_bg_disabled,
                        it,
                        R.color.white,
                        sortBinding.descendingSortBtn,
                        R.color.transparent
                    )
                sortBinding.descendingSortBtn.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.textColorDarkGrey
                    )
                )
            }
        }else if (descSortState == "checked"){
            ascending = false
            context?.let {
                sortBinding.descendingSortBtn
                    .applyToggleStyle(
                        R.drawable.button_bg_disabled,
                        it,
                        R.color.white,
                        sortBinding.ascendingSortBtn,
                        R.color.transparent
                    )
                sortBinding.ascendingSortBtn.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.textColorDarkGrey
                    )
                )
            }
        }
    }

    /**
     * Mirror of disableToggle: makes both direction buttons tappable again and styles the checked
     * one with the normal background instead of the disabled one.
     */
    fun enableToggle(sortBinding: SortDialogBinding) {
        sortBinding.ascendingSortBtn.setClickable(true)
        sortBinding.ascendingSortBtn.setFocusable(true)
        sortBinding.descendingSortBtn.setClickable(true)
        sortBinding.descendingSortBtn.setFocusable(true)
        if (ascSortState == "checked"){
            ascending = true
            context?.let {
                sortBinding.ascendingSortBtn
                    .applyToggleStyle(
                        R.drawable.button_bg,
                        it,
                        R.color.white,
                        sortBinding.descendingSortBtn,
                        R.color.transparent
                    )
                sortBinding.descendingSortBtn.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.textColorDarkGrey
                    )
                )
            }
        }else if (descSortState == "checked"){
            ascending = false
            context?.let {
                sortBinding.descendingSortBtn
                    .applyToggleStyle(
                        R.drawable.button_bg,
                        it,
                        R.color.white,
                        sortBinding.ascendingSortBtn,
                        R.color.transparent
                    )
                sortBinding.ascendingSortBtn.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.textColorDarkGrey
                    )
                )
            }
        }
    }

}
