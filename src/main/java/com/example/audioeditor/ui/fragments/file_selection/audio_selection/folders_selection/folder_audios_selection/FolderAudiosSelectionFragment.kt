/*
 * Shows the audio files of one folder, lets the user search them, and routes a tapped file to a
 * feature screen or into a shared multi-selection. onCreateView reads the "folderData" and
 * "selected_feature" arguments, copies the folder's audios into audioList and builds a
 * SearchAdapter over them; onViewCreated then wires the buttons and attaches the click listener to
 * that adapter. A tapped audio goes through handleAudioSelection, which checks that the file
 * exists, its size and its duration before switching on selectedFeature. Depending on the case, it
 * either toggles the audio in MainActivity.pendingEvents, which holds at most three entries, or it
 * pops back past audioSelectionFragment and navigates to a feature destination with the audio
 * under "audio_path". The selection count in pendingEvents drives the title and the visibility of
 * the sort, search and next buttons through updateSelectionUi.
 */
package com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audiofragment.DateSortComparator
import app.audiofragment.SearchAdapter
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.databinding.FolderAudiosSelectionBinding
import app.databinding.SavingDialogBinding
import app.databinding.SortDialogBinding
import dialogs.AppDialog
import dialogs.AppDialogBuilder
import factories.MediaViewModelFactory
import app.repository.ActionProvider
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import styling.ToggleStyle
import app.audio2.AppUtils
import app.audio2.onClick
import app.audio2.configure
import app.viewmodel2.AudioSelectionViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The binding is inflated once per instance and its root is returned from every onCreateView, so
 * all view state set here lives on that single view tree.
 */
class FolderAudiosSelectionFragment : Fragment() {

    /**
     * Assigned only when a "folderData" argument is present, so setupRecycler must not run without
     * one or the lateinit access throws.
     */
    lateinit var audioList: ArrayList<AudioModel>
    /**
     * Inflated on first access with the fragment's layoutInflater; every later access returns the
     * same binding.
     */
    val binding by lazy { FolderAudiosSelectionBinding.inflate(layoutInflater) }

    /**
     * Replaced on each showLoadingDialog call; every outcome of handleAudioSelection posts a
     * delayed dismiss of whichever dialog this holds at that moment.
     */
    private var loadingDialog: AppDialog? = null

    /**
     * Rebuilt by every setupRecycler call and null when no folder was passed, which is why the
     * filter and click-listener calls on it use safe calls.
     */
    var audioAdapter: SearchAdapter? = null

    /**
     * Scoped to the activity, so the selectedIndex written in popToAudioSelection is seen by other
     * fragments of the same activity.
     */
    private val viewModel: AudioSelectionViewModel by activityViewModels()

    /**
     * One loading layout is reused for each new loading dialog, so showLoadingDialog hands its
     * root to AppUtils.dismissDialog before attaching it to a fresh dialog.
     */
    private val loadingBinding by lazy {
        SavingDialogBinding.inflate(layoutInflater)
    }

    /**
     * Taken from the "selected_feature" argument and passed to SearchAdapter; the default 0
     * matches no case in handleAudioSelection, so a tap then only shows and later dismisses the
     * loading dialog.
     */
    var selectedFeature = 0
    /**
     * True selects the case-insensitive title sort in setupRecycler and enables the order buttons
     * in the sort dialog; false selects the date sort and greys those buttons out.
     */
    var isAlphabeticalType = true
    /**
     * Order flag for the title sort: true sorts A to Z, false sorts Z to A; it is rewritten from
     * ascendingState and descendingState whenever the sort dialog is opened.
     */
    var isToggle1: Boolean = true

    // "checked" markers of the sort dialog options
    private var nameSortState: String? = null
    private var dateSortState: String? = null
    /**
     * Only the exact string "checked" counts; if neither order state holds it, enableSortOrder and
     * disableSortOrder leave isToggle1 and the button styling unchanged.
     */
    private var ascendingState: String? = null
    private var descendingState: String? = null

    /**
     * Title shown when no audio is selected; it stays "Folder" when no folder argument arrived.
     */
    private var folderName = "Folder"
    /**
     * Set from the host activity in onCreateView; its primaryLoader and pendingEvents carry the
     * chosen audio and the multi-selection to other screens.
     */
    var mainActivity: MainActivity? = null
    /**
     * True only when no folder argument arrived; setUserVisibleHint uses it to hide the sort and
     * search buttons again when the page becomes visible.
     */
    private var isInitialState: Boolean = true


    /**
     * GONE is used instead of INVISIBLE, so the hidden buttons also give up their space in the
     * toolbar layout.
     */
    private fun setSortButtonsHidden(isHidden: Boolean) {
        if (isHidden) {
            binding.sortBtn.visibility = View.GONE
            binding.searchBtn.visibility = View.GONE
        } else {
            binding.sortBtn.visibility = View.VISIBLE
            binding.searchBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Makes both order buttons unclickable and unfocusable, but still marks the order currently
     * checked using the disabled background, so the user sees an order that does not apply to the
     * date sort.
     */
    fun disableSortOrder(sortBinding: SortDialogBinding) {
        val ascendingBtn = sortBinding.ascendingSortBtn
        ascendingBtn.isClickable = false
        ascendingBtn.isFocusable = false
        val descendingBtn = sortBinding.descendingSortBtn
        descendingBtn.isClickable = false
        descendingBtn.isFocusable = false
        // Ascending is tested first, so if both states were "checked" ascending would win and
        // isToggle1 would become true.
        if (ascendingState == "checked") {
            isToggle1 = true
            // When the fragment is detached, the styling is skipped but isToggle1 has already been
            // updated.
            context?.let {
                ToggleStyle.highlight(ascendingBtn, R.drawable.button_bg_disabled, it, R.color.white, descendingBtn, R.color.transparent)
                descendingBtn.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey))
            }
        } else if (descendingState == "checked") {
            isToggle1 = false
            context?.let {
                ToggleStyle.highlight(descendingBtn, R.drawable.button_bg_disabled, it, R.color.white, ascendingBtn, R.color.transparent)
                ascendingBtn.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey))
            }
        }
    }

    /**
     * Mirror of disableSortOrder: re-enables both order buttons and marks the checked one with the
     * normal button background, syncing isToggle1 the same way.
     */
    fun enableSortOrder(sortBinding: SortDialogBinding) {
        val ascendingBtn = sortBinding.ascendingSortBtn
        ascendingBtn.isClickable = true
        ascendingBtn.isFocusable = true
        val descendingBtn = sortBinding.descendingSortBtn
        descendingBtn.isClickable = true
        descendingBtn.isFocusable = true
        if (ascendingState == "checked") {
            isToggle1 = true
            context?.let {
                ToggleStyle.highlight(ascendingBtn, R.drawable.button_bg, it, R.color.white, descendingBtn, R.color.transparent)
                descendingBtn.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey))
            }
        } else if (descendingState == "checked") {
            isToggle1 = false
            context?.let {
                ToggleStyle.highlight(descendingBtn, R.drawable.button_bg, it, R.color.white, ascendingBtn, R.color.transparent)
                ascendingBtn.setTextColor(ContextCompat.getColor(it, R.color.textColorDarkGrey))
            }
        }
    }

    /**
     * With applySorting false, the adapter shows audioList in folder order; with true, it shows a
     * sorted copy and audioList itself is left unchanged. A new SearchAdapter is created on every
     * call, so a clickListener set on the previous adapter is not carried over.
     */
    fun setupRecycler(applySorting: Boolean) {

        if (applySorting) {


            val sortedList: List<AudioModel>
            if (isAlphabeticalType) {

                if (isToggle1) {

                    // Lowercasing makes the order case-insensitive, so "beta" and "Alpha" come out
                    // as "Alpha", "beta"; sortedWith is stable, so equal titles keep their folder
                    // order.
                    sortedList = audioList.sortedWith(compareBy { it.title.lowercase() })

                } else {
                    // Same lowercase key, reversed, so "Alpha", "beta" becomes "beta", "Alpha".
                    sortedList = audioList.sortedWith(compareByDescending {
                        it.title.lowercase()
                    }).toList()

                }
            } else {

                // The pattern uses the 12-hour hh field with the a marker, and the device locale
                // decides the marker text, so parsing depends on the stored date strings matching
                // that locale.
                val format = SimpleDateFormat(
                    "dd/MM/yyyy hh:mm:ss a",
                    Locale.getDefault()
                )
                // If DateSortComparator throws anything during the sort, the list is sorted by
                // ascending size instead, so the screen still gets an ordered list.
                val sortedByDate = try {
                    audioList.sortedWith(DateSortComparator(format, 2))
                } catch (e: Exception) {
                    val fallbackList = audioList.sortedWith(compareBy { it.size.toLong() })

                    Log.d(
                        "AUDIO EDITOR TAG",
                        "setupRecycler: exception $e"
                    )
                    fallbackList
                }
                sortedList = sortedByDate.toList()
            }

            // The layout manager is only replaced while a context exists; the adapter is attached
            // either way.
            context?.let {
                binding.folderRecycler.layoutManager = LinearLayoutManager(it)
            }
            audioAdapter = SearchAdapter(sortedList, mainActivity, selectedFeature)
            binding.folderRecycler.adapter = audioAdapter


        } else {


            context?.let {
                binding.folderRecycler.layoutManager = LinearLayoutManager(it)
            }
            // Unlike the sorted branch, this hands audioList itself to the adapter rather than a
            // new list.
            audioAdapter = SearchAdapter(audioList, mainActivity, selectedFeature)
            binding.folderRecycler.adapter = audioAdapter
        }

    }

    /**
     * The previous dialog is closed before a new one is built around the same loadingBinding root,
     * because that single view is reused for each dialog.
     */
    fun showLoadingDialog() {
        AppUtils.dismissDialog(loadingDialog, loadingBinding.root)

        // With no context, loadingDialog becomes null and nothing is shown, yet the later delayed
        // dismiss calls stay harmless through their safe calls.
        loadingDialog = context?.let { ctx ->
            AppDialogBuilder(ctx, R.style.CustomAlertDialogStyle)
                .setView(loadingBinding.root).configure().create()
        }
        loadingDialog?.show()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // The cast yields null when the fragment is not attached, and throws ClassCastException if
        // it is hosted by any activity other than MainActivity.
        mainActivity = activity as MainActivity?

        context?.let {
            MediaViewModelFactory(ActionProvider(it), 2)
        }

        // The folder comes in as a Parcelable under "folderData"; its data list becomes audioList
        // below.
        val selectedFolder = arguments?.getParcelable<AudioFolderModel>("folderData")
        val selectedFeatureBundle = arguments?.getInt("selected_feature")


        // Bundle.getInt returns 0 for a missing key, so this is null only when there are no
        // arguments at all, and a missing key leaves selectedFeature at 0.
        if (selectedFeatureBundle != null) {
            selectedFeature = arguments?.getInt("selected_feature")!!
        }


        // Only with a folder are the sort and search buttons shown and the list built; without
        // one, audioList stays uninitialised and audioAdapter stays null.
        if (selectedFolder != null) {

            setSortButtonsHidden(false)
            isInitialState = false


            folderName = selectedFolder.name

            // runOnUiThread runs the block at once when called on the main thread, so the title is
            // set before the list is built.
            activity?.let {

                it.runOnUiThread(Runnable {

                    updateSelectionUi()
                })

            }


            // Copied into a new ArrayList so that this fragment's list is a separate container
            // from the folder model's list.
            this.audioList = ArrayList(selectedFolder.data)
            audioList.forEachIndexed { index, s -> println("${index + 1}:\t$s") }

            // The first display is unsorted; sorting only happens when setupRecycler is called
            // with true.
            setupRecycler(false)
        } else {
            // The root folder hides the sort and search buttons
            setSortButtonsHidden(true)
            isInitialState = true
        }

        // Registered against viewLifecycleOwner, so the callback is removed with the view and a
        // new one is added on each onCreateView; back then behaves like the quit button.
        val backPress = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popToAudioSelection()
            }
        }
        activity?.let {
            it.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPress)
        }


        return binding.root

    }

    /**
     * Returns the toolbar to its non-search look. setText("") fires onTextChanged, which passes an
     * empty query to the adapter's filter.
     */
    private fun resetSearch() {
        binding.searchFilter.visibility = View.GONE
        binding.ivCross.visibility = View.GONE
        binding.searchBtn.visibility = View.VISIBLE
        binding.sortBtn.visibility = View.VISIBLE
        binding.titleTv.visibility = View.VISIBLE
        binding.searchFilter.clearFocus()
        binding.searchFilter.setText("")

        (activity as? MainActivity)?.apply {
            AppUtils.hideKeyboard(this, null)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so when pendingEvents has a value its visibility choice
        // replaces the one setSortButtonsHidden made there.
        updateSelectionUi()

        binding.quitBtn.onClick {
            popToAudioSelection()
        }


        // Attached only to the adapter that exists now, which is the one built in onCreateView
        // when a folder was passed.
        audioAdapter?.clickListener = { audio ->

            handleAudioSelection(audio)

        }

        // The next button performs the same pop as back and quit; the selected audios remain in
        // pendingEvents for the screen being returned to.
        binding.nextBtn.onClick {

            popToAudioSelection()

        }


        // A fresh SortDialogBinding is inflated on each tap, and the order buttons are enabled or
        // greyed according to isAlphabeticalType before the dialog is shown.
        binding.sortBtn.onClick {

            val sortBinding by lazy { SortDialogBinding.inflate(layoutInflater) }

            // Ascending/descending only applies to the alphabetical sort
            if (isAlphabeticalType) {
                enableSortOrder(sortBinding)
            } else {
                disableSortOrder(sortBinding)
            }
            context?.let { ctx ->
                AppDialogBuilder(ctx, R.style.CustomAlertDialogStyle)
                    .setView(sortBinding.rootView).configure().create().show()
            }

        }


        // Swaps the title and the sort and search buttons for the search field; INVISIBLE keeps
        // the title's space while GONE frees the buttons' space.
        binding.searchBtn.onClick {


            binding.ivCross.visibility = View.VISIBLE
            binding.searchFilter.visibility = View.VISIBLE
            binding.sortBtn.visibility = View.GONE
            binding.searchBtn.visibility = View.GONE
            binding.titleTv.visibility = View.INVISIBLE
            // Posting waits until the now-visible field has been laid out, so it can take focus
            // before the keyboard is requested; requireContext throws if the fragment is detached
            // by then.
            binding.searchFilter.post {
                binding.searchFilter.requestFocus()
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.searchFilter, InputMethodManager.SHOW_IMPLICIT)
            }

        }

        binding.folderRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Close the keyboard once the user starts scrolling the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    activity?.let { AppUtils.hideKeyboard(it, null) }
                }
            }
        })

        // Each keystroke sends the whole current text to the adapter's filter, so the list narrows
        // as the user types.
        binding.searchFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Notify adapter to apply filter
                if (s != null) {
                    audioAdapter?.filter?.filter(s.toString())
                }
            }


            override fun afterTextChanged(s: Editable?) {
                // Do nothing here
            }
        })

        binding.ivCross.onClick {
            resetSearch()
        }

    }

    /**
     * Pops only while this fragment is the current destination, so a second trigger after the pop
     * does nothing. selectedIndex is set to 1 before popping, and any exception from the
     * navigation calls ends the method silently.
     */
    fun popToAudioSelection() {
        try {
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.folderAudiosSelectionFragment) {
                viewModel.selectedIndex = 1
                navController.popBackStack()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Checks run in a fixed order: the file must exist, be under 100 MB and have a duration above
     * 10, and only then is selectedFeature consulted. The loading dialog shown first is dismissed
     * by a one-second delayed post on every path.
     */
    private fun handleAudioSelection(audio: AudioModel) {
        showLoadingDialog()

        // The loading layout also holds file-name fields, which are hidden so that only the
        // loading content shows.
        loadingBinding.savedFileNameEt.visibility = View.GONE
        loadingBinding.savedFileName.visibility = View.GONE

        val file = File(audio.data)
        if (file.exists()) {
            // 100L * 1024 * 1024 is 104,857,600 bytes, and the comparison is strict, so a file of
            // exactly that size is rejected. The Long literal keeps the arithmetic in Long.
            if (file.length() < 100L * 1024 * 1024) {
                // The comparison is strict, so a duration of exactly 10 is treated as too small.
                if (audio.duration > 10) {
                    // The no-argument Handler binds to the calling thread's looper, which here is
                    // the main thread.
                    Handler().postDelayed({
                        loadingDialog?.dismiss()
                    }, 1000)

                    // Navigation cases share one pattern: pop up to and including
                    // audioSelectionFragment, then navigate to the feature with the AudioModel
                    // under "audio_path", so back from the feature skips the selection screens.
                    // Cases 2, 7, 9 and 11 also set mainActivity.primaryLoader first; the others
                    // do not.
                    when (selectedFeature) {
                        1 -> {
                            toggleAudioSelection(audio)
                        }

                        2 -> {
                            mainActivity?.primaryLoader = audio
                            try {
                                val navController = findNavController()
                                val currentDest = navController.currentDestination

                                if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                    // Inclusive true removes audioSelectionFragment itself along
                                    // with this fragment before the new destination is pushed.
                                    navController.popBackStack(R.id.audioSelectionFragment, true)
                                    navController.navigate(R.id.trimAudioFragment, bundleOf("audio_path" to audio), null)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        3 -> {
                            try {
                                val navController = findNavController()
                                val currentDest = navController.currentDestination

                                if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                    navController.popBackStack(R.id.audioSelectionFragment, true)
                                    navController.navigate(R.id.insertAudioFragment, bundleOf("audio_path" to audio), null)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        4 -> {
                            try {
                                val navController = findNavController()
                                val currentDest = navController.currentDestination

                                if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                    navController.popBackStack(R.id.audioSelectionFragment, true)
                                    navController.navigate(R.id.quabeZaFragment, bundleOf("audio_path" to audio), null)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        5 -> {
                            toggleAudioSelection(audio)
                        }

                        7 -> {
                            mainActivity?.primaryLoader = audio
                            try {
                                val navController = findNavController()
                                val currentDest = navController.currentDestination

                                if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                    navController.popBackStack(R.id.audioSelectionFragment, true)
                                    navController.navigate(R.id.convertFormat, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        9 -> {
                            // Audio to video accepts at most one hour
                            if (audio.duration <= 60 * 60 * 1000) {
                                mainActivity?.primaryLoader = audio
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.audioToVideo, bundleOf("audio_path" to audio), null)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                // The check at the top of handleAudioSelection has already posted
                                // a dismiss, so this second post is an extra dismiss of the same
                                // dialog.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    loadingDialog?.dismiss()
                                }, 1000)
                                context?.let { AppUtils.showToast(it, "Duration must be less than 1 hour.") }
                            }
                        }

                        11 -> {
                            mainActivity?.primaryLoader = audio
                            try {
                                val navController = findNavController()
                                val currentDest = navController.currentDestination

                                if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                    navController.popBackStack(R.id.audioSelectionFragment, true)
                                    navController.navigate(R.id.velvaRaFragment, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        /**
                         * For Insert Audio Feature
                         */
                        33 -> {
                            // If pendingEvents holds no value, a new empty list is used. Unlike
                            // toggleAudioSelection, this appends with no duplicate check and no
                            // cap of three, and the navigation below passes no bundle, so the
                            // audio is carried only in pendingEvents.
                            val currentList = mainActivity?.pendingEvents?.value as MutableList<AudioModel>? ?: ArrayList()
                            currentList.add(audio)
                            mainActivity?.pendingEvents?.value = currentList
                            println("This is updated list\t${mainActivity?.pendingEvents?.value}")

                            try {
                                val navController = findNavController()
                                val currentDest = navController.currentDestination

                                if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                    navController.popBackStack(R.id.audioSelectionFragment, true)
                                    navController.navigate(R.id.insertAudioFragment, null, null)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        /**
                         * For Multiple-Audio Feature
                         */
                        111 -> {
                            toggleAudioSelection(audio)
                        }

                        15 -> {
                            // 25L * 1024 * 1024 is 26,214,400 bytes, with a strict comparison. The
                            // same limit guards cases 16, 17, 19, 21, 22 and 23, and an oversized
                            // file only shows a toast.
                            if (file.length() < 25L * 1024 * 1024) {
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.equalizerFragment, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                context?.let {
                                    AppUtils.showToast(
                                        it,
                                        "File should less than 25MB"
                                    )
                                }
                            }
                        }

                        16 -> { //Volume Booster
                            if (file.length() < 25L * 1024 * 1024) {
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.alveLioFragment, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                context?.let {
                                    AppUtils.showToast(
                                        it,
                                        "File should less than 25MB"
                                    )
                                }
                            }
                        }

                        17 -> { //Audio Speed
                            if (file.length() < 25L * 1024 * 1024) {
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.audioSpeedFragment, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                context?.let {
                                    AppUtils.showToast(
                                        it,
                                        "File should less than 25MB"
                                    )
                                }
                            }
                        }

                        19 -> { //Reverse Audio
                            if (file.length() < 25L * 1024 * 1024) {
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.valroRex, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                context?.let {
                                    AppUtils.showToast(
                                        it,
                                        "File should less than 25MB"
                                    )
                                }
                            }
                        }

                        20 -> { //L-R Splitter
                            // This case uses a lower limit: 20L * 1024 * 1024 is 20,971,520 bytes.
                            if (file.length() < 20L * 1024 * 1024) {
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.LRSplitter, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                context?.let {
                                    AppUtils.showToast(
                                        it,
                                        "File should less than 20MB"
                                    )
                                }
                            }
                        }

                        21 -> { //Noise Reducer
                            if (file.length() < 25L * 1024 * 1024) {
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.jalleRia, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                context?.let {
                                    AppUtils.showToast(
                                        it,
                                        "File should less than 25MB"
                                    )
                                }
                            }
                        }

                        22 -> { //Silence Remover
                            if (file.length() < 25L * 1024 * 1024) {
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.pelvaTroFragment, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                context?.let {
                                    AppUtils.showToast(
                                        it,
                                        "File should less than 25MB"
                                    )
                                }
                            }
                        }

                        23 -> { //Ringtone maker
                            if (file.length() < 25L * 1024 * 1024) {
                                try {
                                    val navController = findNavController()
                                    val currentDest = navController.currentDestination

                                    if (currentDest?.id == R.id.folderAudiosSelectionFragment) {
                                        navController.popBackStack(R.id.audioSelectionFragment, true)
                                        navController.navigate(R.id.daltaViaFragment, bundleOf("audio_path" to audio), AppUtils.navOptions)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                context?.let {
                                    AppUtils.showToast(
                                        it,
                                        "File should less than 25MB"
                                    )
                                }
                            }
                        }

                        else -> {
                        }
                    }

                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadingDialog?.dismiss()
                    }, 1000)
                    context?.let { AppUtils.showToast(it, "Audio Duration too small.") }
                }
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    loadingDialog?.dismiss()
                }, 1000)
                context?.let { AppUtils.showToast(it, "Maximum file size allowed is 100MB.") }
            }

        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                loadingDialog?.dismiss()
            }, 1000)
            context?.let { AppUtils.showToast(it, "File not found!") }
        }
    }

    /**
     * Adds the audio if absent and removes it if present, in the shared pendingEvents list, then
     * writes the list back and refreshes the title. For example, with [A, B], tapping C gives [A,
     * B, C]; tapping D at three entries leaves the list unchanged; tapping B gives [A, C].
     */
    fun toggleAudioSelection(audioModel: AudioModel) {
        val selectedAudiosList = mainActivity?.pendingEvents?.value as MutableList<AudioModel>? ?: ArrayList()

        Log.d("Vlm", "List of Audios before\t$selectedAudiosList")
        Log.d("Vlm", "List size before\t${selectedAudiosList.size}")

        var index = -1
        // The scan compares with == (equals) and does not stop at the first hit, so if duplicates
        // exist, index ends on the last matching position.
        for (i in selectedAudiosList.indices) {
            Log.d("Vlm", "Loop called")
            if (selectedAudiosList[i] == audioModel) {
                index = i
            }
        }

        // The search is reset on every attempt to add, including one refused at the cap, but not
        // when an audio is removed.
        if (index == -1) {
            if (selectedAudiosList.size < 3) {
                resetSearch()
                Log.d("Vlm", "Audio Added")
                selectedAudiosList.add(audioModel)
            } else {
                resetSearch()
                Log.d("Vlm", "Max Audios Selected\t${selectedAudiosList.size}")
            }
        } else {
            selectedAudiosList.removeAt(index)
        }

        // The list is written back even when unchanged, such as when the cap refused an add.
        mainActivity?.pendingEvents?.value = selectedAudiosList

        Log.d("Vlm", "This is updated list\t${mainActivity?.pendingEvents?.value}")

        Log.d("Vlm", "Total audios selected\t${selectedAudiosList.size}")

        updateSelectionUi()
    }

    /**
     * The count comes from pendingEvents: if it holds no value, only the title is reset to
     * folderName. A count above 0 titles the screen "N Selected", and only a count above 1 swaps
     * the sort and search buttons for the next button. For example, a count of 1 shows "1
     * Selected" with sort visible and next invisible, while 2 shows next.
     */
    private fun updateSelectionUi() {

        val selectedCount = (mainActivity?.pendingEvents?.value as List<*>?)?.size

        if (selectedCount != null) {
            if (selectedCount > 0) {
                binding.titleTv.text = "$selectedCount Selected"
            } else {
                binding.titleTv.text = folderName

            }

            if (selectedCount > 1) {
                binding.sortBtn.visibility = View.GONE
                binding.searchBtn.visibility = View.GONE
                binding.nextBtn.visibility = View.VISIBLE
            } else {
                binding.sortBtn.visibility = View.VISIBLE
                binding.searchBtn.visibility = View.VISIBLE
                binding.nextBtn.visibility = View.INVISIBLE
            }
        } else {
            binding.titleTv.text = folderName
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Re-applies the hidden state chosen in onCreateView whenever the page becomes visible
        // while attached to an activity.
        if (isVisibleToUser && activity != null) {
            Log.d("AUDIO EDITOR TAG", "setUserVisibleHint: if 123456")
            setSortButtonsHidden(isInitialState)
        }
    }

    // Members that the folder-audio helpers (app/folders) call
    var titleRadioButton: String? = null
    var recentRadioButton: String? = null
    var ascSort: String? = null
    var descSort: String? = null
    var isTitleSort = false
    var isAscending = false

    /** Title sort is the one the order buttons apply to, so they are enabled. */
    fun selectTitleSort(sortBinding: SortDialogBinding) = enableSortOrder(sortBinding)

    /** Recent sort has no order, so the order buttons are greyed out. */
    fun selectRecentSort(sortBinding: SortDialogBinding) = disableSortOrder(sortBinding)

    /** Shows or hides the progress bar and its text while the list is worked on. */
    fun progressBar(show: Boolean) {
        // The bar and its caption always share one visibility, so they appear and disappear
        // together.
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.progressBar.visibility = visibility
        binding.progressText.visibility = visibility
    }

    /**
     * Hides the list and shows the placeholder image and text; showAudioList is its exact reverse.
     */
    fun showEmptyPlaceholder() {
        binding.folderRecycler.visibility = View.GONE
        binding.imagePlaceholder.visibility = View.VISIBLE
        binding.textPlaceholder.visibility = View.VISIBLE
    }

    fun showAudioList() {
        binding.imagePlaceholder.visibility = View.GONE
        binding.textPlaceholder.visibility = View.GONE
        binding.folderRecycler.visibility = View.VISIBLE
    }

    companion object {
        @JvmField
        var initialMode = 0
    }
}
