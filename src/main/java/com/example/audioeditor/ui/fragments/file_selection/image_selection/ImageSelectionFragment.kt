/*
 * Hosts the image picker, with two tabs (all images and folders), a search bar and a sort dialog,
 * and leads back to the audio-to-video screen. onCreateView reads the feature argument, registers
 * a back handler and loads sort preferences; onViewCreated then builds the pager, wires the
 * toolbar buttons and watches the activity-scoped selection view model. Title/recent and
 * ascending/descending choices live in four string fields that hold "checked" or "unchecked" and
 * are mirrored to the AudioEditorPrefs shared preferences. The child pages call back into
 * loadSelection and onFolderSelected, and they share the same activity-scoped
 * AudioSelectionViewModel.
 */
package com.example.audioeditor.ui.fragments.file_selection.image_selection

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection.AllImagesSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.ImageFoldersSelectionFragment
import com.google.android.material.tabs.TabLayout

import app.databinding.ImageSelectionBinding
import app.databinding.SortDialogBinding

import helpers.ResourceCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.audio.filter.TrackPagerAdapter

import app.audio.selection.FragmentObserver
import app.audio.selection.SearchTextWatcher

import app.audio2.hideKeyboard
import app.audio2.safeClickListener
import app.audio2.toPx

import app.viewmodel2.AudioSelectionViewModel

class ImageSelectionFragment : Fragment() {
    private var mainActivity: MainActivity? = null
    /**
     * Each of these four states holds "checked" or "unchecked"; loadPreferences fills any missing
     * value, so after onCreateView none of them is null.
     */
    var titleRadioState: String? = null
    var recentRadioState: String? = null
    var ascSortState: String? = null
    var descSortState: String? = null
    /**
     * The binding belongs to the fragment instance rather than to one view, so a recreated view
     * reuses the same widgets and any listeners already attached to them.
     */
    val binding by lazy {
        ImageSelectionBinding.inflate(
                layoutInflater
        )
    }
    /**
     * Taken from the "selected_feature" argument in onCreateView; it stays 0 when the fragment has
     * no arguments.
     */
    var selectedFeature: Int? = 0

    var showSearch = true
    /**
     * Kept in step with ascSortState: true exactly when ascending is "checked".
     */
    var ascSelected = true
    /**
     * Guards the search text watcher and the tab listener so each is attached only once per
     * fragment instance, even though onViewCreated runs again whenever the view is recreated.
     */
    private var listenersAdded = false
    /**
     * Activity-scoped, so the same instance is shared with the child pages and with any other
     * fragment of the activity.
     */
    val viewModel: AudioSelectionViewModel by activityViewModels()

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mainActivity = activity as MainActivity?
        if (arguments?.getInt("selected_feature") != null) {
            Log.i("getting_values_from", "value: ${arguments?.getInt("selected_feature")}")
            selectedFeature = arguments?.getInt("selected_feature")
        }
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToAudioToVideo(this@ImageSelectionFragment)
            }
        }
        // Tied to the view lifecycle, so the back handler is removed when the view is destroyed
        // and a recreated view registers a fresh one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Must run before the sort dialog can open, because the dialog reads the four state fields
        // and assumes they are non-null.
        loadPreferences()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Empties any leftover search text each time the screen resumes.
        binding.searchEditText.setText("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("image_selection_fragment")
        // Runs before listenersAdded is set to true a few lines below, so on the first pass the
        // tab listener is still attached.
        setupViewPager()

        binding.quitBtn.safeClickListener {
            // Resets the search bar before leaving, so the screen does not come back in search
            // mode.
            clearSearch()
            navigateToAudioToVideo(this)
        }

        binding.sortBtn.safeClickListener {
            openSortingDialog()
        }

        // This is the search icon
        binding.searchBtn.safeClickListener {
            binding.searchEditText.visibility = View.VISIBLE
            binding.ivCross.visibility = View.VISIBLE
            binding.searchBtn.visibility = View.GONE
            binding.sortBtn.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.searchEditText.requestFocus()
            if (isAdded) {
                val imm =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // EditText for the text we type
        if (!listenersAdded) binding.searchEditText.addTextChangedListener(SearchTextWatcher(this))
        listenersAdded = true

        binding.ivCross.safeClickListener {
            clearSearch()
        }

        // The observer is tied to viewLifecycleOwner, so it is dropped with the view and a fresh
        // one is added each time the view is created.
        viewModel.selectionState.observe(viewLifecycleOwner, FragmentObserver(this))
    }


    /**
     * Undoes the search-icon handler: it shows the title, search and sort buttons again, hides the
     * field and the cross, clears focus and text, then hides the keyboard when the host is
     * MainActivity.
     */
    fun clearSearch() {
        binding.searchEditText.visibility = View.GONE
        binding.ivCross.visibility = View.GONE
        binding.searchBtn.visibility = View.VISIBLE
        binding.sortBtn.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE
        binding.searchEditText.clearFocus()
        binding.searchEditText.setText("")
        val currentActivity = activity
        if (currentActivity is MainActivity) currentActivity.hideKeyboard(null)
    }

    /**
     * Reads the four saved states, substituting defaults for any that are missing. Example: an
     * empty store gives title "checked", recent "unchecked", ascending "checked", descending
     * "unchecked", so ascSelected becomes true.
     */
    fun loadPreferences() {
        val prefs = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
        titleRadioState = prefs?.getString("titleRadioButton", null)
        recentRadioState = prefs?.getString("recentRadioButton", null)
        ascSortState = prefs?.getString("ascSort", null)
        descSortState = prefs?.getString("descSort", null)
        Log.d("TAG", "onCreateView: $titleRadioState")
        Log.d("TAG", "onCreateView: $recentRadioState")
        Log.d("TAG", "onCreateView: $ascSortState")
        Log.d("TAG", "onCreateView: $descSortState")

        if (titleRadioState == null) titleRadioState = "checked"
        if (recentRadioState == null) recentRadioState = "unchecked"
        if (ascSortState == null) ascSortState = "checked"
        if (descSortState == null) descSortState = "unchecked"
        ascSelected = ascSortState == "checked"
    }

    /**
     * Shows the sort dialog. Clicking either ordering radio or either direction button updates its
     * field, saves it to preferences, styles the buttons as disabled, and after 600 ms dismisses
     * the dialog and restores the enabled style.
     */
    private fun openSortingDialog() {
        // A lazy local value: the dialog layout is inflated on its first use, which is the
        // setContentView call just below.
        val dialogBinding by lazy {
            SortDialogBinding.inflate(
                layoutInflater
            )
        }
        val dialog = Dialog(requireContext())
        dialog.setContentView(dialogBinding.rootView)
        dialog.create()
        dialog.show()

        // The dialog takes 80% of the screen width. For example, 1080 pixels gives (1080 ×
        // 0.80).toInt() = 864. The new width is applied after show(), through the window
        // attributes.
        val width = (resources.displayMetrics.widthPixels * 0.80).toInt()
        val params: ViewGroup.LayoutParams? = dialog.window?.attributes
        params?.width = width
        dialog.window?.attributes = params as android.view.WindowManager.LayoutParams?

        val backgroundDrawable = ContextCompat.getDrawable(
            requireContext(), R.drawable.popup_bg
        )?.constantState?.newDrawable()?.mutate()
        // newDrawable().mutate() gives this dialog its own copy of popup_bg, so tinting it white
        // leaves other users of that drawable unchanged.
        backgroundDrawable?.let { drawable ->
            val drawableToTint = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(
                drawableToTint, ContextCompat.getColor(requireContext(), R.color.white)
            )
            dialog.window?.setBackgroundDrawable(drawableToTint)
        }


        dialogBinding.rbTitle.isChecked = titleRadioState == "checked"
        dialogBinding.rbRecentlyAdded.isChecked = recentRadioState == "checked"

        // Writing the ordering states as soon as the dialog opens also saves the defaults filled
        // in by loadPreferences.
        activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()?.apply {
            putString("titleRadioButton", titleRadioState)
            putString("recentRadioButton", recentRadioState)
            apply()
        }
        dialogBinding.rbTitle.safeClickListener {
            // Set the states based on which radio button is clicked
            titleRadioState = "checked"
            recentRadioState = "unchecked"

            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()
                ?.apply {
                    putString("titleRadioButton", titleRadioState)
                    putString("recentRadioButton", recentRadioState)
                    apply()
                }

            // Update button states and disable other radio button
            dialogBinding.rbTitle.isChecked = true
            dialogBinding.rbRecentlyAdded.isChecked = false
            // The 600 ms delay leaves the new selection visible before the dialog closes. The
            // buttons are styled disabled during the wait and restyled as enabled once it ends.
            if (isAdded) {
                val handler = Handler(Looper.getMainLooper())
                disableSortButtons(dialogBinding)
                handler.postDelayed({
                    dismissDialog(dialog)
                    enableSortButtons(dialogBinding)
                }, 600)
            }
        }

        dialogBinding.rbRecentlyAdded.safeClickListener {
            // Set the states based on which radio button is clicked
            recentRadioState = "checked"
            titleRadioState = "unchecked"

            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()
                ?.apply {
                    putString("titleRadioButton", titleRadioState)
                    putString("recentRadioButton", recentRadioState)
                    apply()
                }

            // Update button states and disable other radio button
            dialogBinding.rbRecentlyAdded.isChecked = true
            dialogBinding.rbTitle.isChecked = false

            if (isAdded) {
                val handler = Handler(Looper.getMainLooper())
                disableSortButtons(dialogBinding)
                handler.postDelayed({
                    dismissDialog(dialog)
                    enableSortButtons(dialogBinding)
                }, 600)
            }
        }

        // Sorting button event listeners
        dialogBinding.ascendingSortBtn.safeClickListener {
            // These fields are updated before disableSortButtons runs, because that method picks
            // which button to highlight from ascSortState.
            ascSelected = true
            descSortState = "unchecked"
            ascSortState = "checked"

            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()
                ?.apply {
                    putString("ascSort", ascSortState)
                    putString("descSort", descSortState)
                    apply()
                }

            dialogBinding.ascendingSortBtn.isClickable = true
            dialogBinding.ascendingSortBtn.isFocusable = true
            dialogBinding.descendingSortBtn.isFocusable = true

            if (isAdded) {
                if (activity != null) {
                    val handler = Handler(Looper.getMainLooper())
                    disableSortButtons(dialogBinding)
                    handler.postDelayed({
                        dismissDialog(dialog)
                        enableSortButtons(dialogBinding)
                    }, 600)
                }
            }
        }

        dialogBinding.descendingSortBtn.safeClickListener {
            ascSelected = false
            ascSortState = "unchecked"
            descSortState = "checked"

            activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()
                ?.apply {
                    putString("ascSort", ascSortState)
                    putString("descSort", descSortState)
                    apply()
                }

            dialogBinding.ascendingSortBtn.isClickable = true
            dialogBinding.ascendingSortBtn.isFocusable = true
            dialogBinding.descendingSortBtn.isFocusable = true

            if (isAdded) {
                val handler = Handler(Looper.getMainLooper())
                disableSortButtons(dialogBinding)
                handler.postDelayed({
                    dismissDialog(dialog)
                    enableSortButtons(dialogBinding)
                }, 600)
            }
        }
    }

    /**
     * Safe to call with null; in that case nothing happens.
     */
    private fun dismissDialog(dialog: Dialog?) {
        dialog?.dismiss()
    }

    /**
     * Sets the direction buttons to not clickable and not focusable, then applies
     * button_bg_disabled to whichever direction is "checked" and the transparent style with dark
     * grey text to the other. When neither state is "checked", only the clickable and focusable
     * flags change.
     */
    fun disableSortButtons(dialogBinding: SortDialogBinding) {
        dialogBinding.ascendingSortBtn.isClickable = false
        dialogBinding.ascendingSortBtn.isFocusable = false
        dialogBinding.descendingSortBtn.isFocusable = false
        dialogBinding.descendingSortBtn.isFocusable = false
        if (ascSortState == "checked") {
            ascSelected = true

            // Update the TextViews based on the selection
            val drawableId = R.drawable.button_bg_disabled
            // Skipped when the fragment has no context, so the styling is left as it was if the
            // fragment is detached when this runs.
            context?.let { context ->
                ResourceCompat.applyToggleStyle(
                    dialogBinding.ascendingSortBtn,
                    drawableId,
                    context,
                    R.color.white,
                    dialogBinding.descendingSortBtn,
                    R.color.transparent
                )
                dialogBinding.descendingSortBtn.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.textColorDarkGrey
                    )
                )
            }
        } else if (descSortState == "checked") {
            ascSelected = false

            // Update the TextViews based on the selection
            val drawableId = R.drawable.button_bg_disabled
            context?.let { context ->
                ResourceCompat.applyToggleStyle(
                    dialogBinding.descendingSortBtn,
                    drawableId,
                    context,
                    R.color.white,
                    dialogBinding.ascendingSortBtn,
                    R.color.transparent
                )
                dialogBinding.ascendingSortBtn.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.textColorDarkGrey
                    )
                )
            }
        }
    }

    /**
     * The mirror of disableSortButtons. It restores clickability and applies button_bg to the
     * direction that is "checked". It is called from the delayed callback after the dialog is
     * dismissed.
     */
    fun enableSortButtons(dialogBinding: SortDialogBinding) {
        dialogBinding.ascendingSortBtn.isClickable = true
        dialogBinding.ascendingSortBtn.isFocusable = true
        dialogBinding.descendingSortBtn.isFocusable = true
        dialogBinding.descendingSortBtn.isFocusable = true
        if (ascSortState == "checked") {
            ascSelected = true

            // Update the TextViews based on the selection
            val drawableId = R.drawable.button_bg
            context?.let { context ->
                ResourceCompat.applyToggleStyle(
                    dialogBinding.ascendingSortBtn,
                    drawableId,
                    context,
                    R.color.white,
                    dialogBinding.descendingSortBtn,
                    R.color.transparent
                )
                dialogBinding.descendingSortBtn.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.textColorDarkGrey
                    )
                )
            }
        } else if (descSortState == "checked") {
            ascSelected = false

            // Update the TextViews based on the selection
            val drawableId = R.drawable.button_bg
            context?.let { context ->
                ResourceCompat.applyToggleStyle(
                    dialogBinding.descendingSortBtn,
                    drawableId,
                    context,
                    R.color.white,
                    dialogBinding.ascendingSortBtn,
                    R.color.transparent
                )
                dialogBinding.ascendingSortBtn.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.textColorDarkGrey
                    )
                )
            }
        }
    }

    /**
     * Shows the search and sort buttons when showSearch is true and hides them otherwise. The tab
     * listener and AllImagesSelectionFragment call it; the change is launched on the main
     * dispatcher.
     */
    fun loadSelection(showSearch: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            if (showSearch) {
                binding.searchBtn.visibility = View.VISIBLE
                binding.sortBtn.visibility = View.VISIBLE
            } else {
                binding.searchBtn.visibility = View.GONE
                binding.sortBtn.visibility = View.GONE
            }
        }
    }

    @SuppressLint("PrivateResource")
    private fun setupViewPager() {
        // The pages are added in tab order, so position 0 is "All Images" and position 1 is
        // "Folders". The tab listener below depends on that order.
        val adapter = TrackPagerAdapter(childFragmentManager, 2)
        adapter.addFragment(AllImagesSelectionFragment(), "All Images")
        adapter.addFragment(ImageFoldersSelectionFragment(), "Folders")

        // With saving disabled, the pager does not restore its own state; the adapter is rebuilt
        // on every view creation.
        binding.trackPager.isSaveEnabled = false
        binding.trackPager.adapter = adapter

        binding.tabLayout.setupWithViewPager(binding.trackPager)

        // The TabLayout's first child is the strip that holds the tab views. Each tab's layout
        // params are cast to LinearLayout.LayoutParams before margins and padding are set.
        val tabLayout = binding.tabLayout.getChildAt(0) as ViewGroup
        val tabCount = tabLayout.childCount

        for (i in 0 until tabCount) {
            val tabView = tabLayout.getChildAt(i)
            val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginEnd = 8.toPx()
            layoutParams.marginStart = 2.toPx()
            tabView.setPadding(15.toPx(), 8.toPx(), 15.toPx(), 8.toPx())
            tabView.layoutParams = layoutParams
        }

        binding.tabLayout.requestLayout()

        // Position 0 shows the search and sort buttons and position 1 hides them. Reselecting a
        // tab repeats the same choice, and any other position changes nothing.
        if (!listenersAdded) binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reset the selection based on the selected tab
                when (tab?.position) {
                    0 -> {
                        loadSelection(true)
                    }

                    1 -> {
                        loadSelection(false)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        loadSelection(true)
                    }

                    1 -> {
                        loadSelection(false)
                    }
                }
            }
        })
    }

    /** A folder of the Folders tab was picked: its images open in folderImagesSelectionFragment. */
    fun onFolderSelected(folder: Any?, selectedFeature: Int) {
        try {
            val navController = findNavController()
            // Navigating only from imageSelectionFragment keeps a repeated tap from firing the
            // action from a destination that lacks it; any exception is swallowed, so a failure
            // just leaves the user on this screen.
            if (navController.currentDestination?.id == R.id.imageSelectionFragment) {
                navController.navigate(
                    R.id.action_imageSelectionFragment_to_folderImagesSelectionFragment,
                    androidx.core.os.bundleOf("folderData" to folder, "selected_feature" to selectedFeature)
                )
            }
        } catch (_: Exception) {
        }
    }

    companion object {
        /**
         * Clears selectedIntent first so a stale pick cannot trigger the all-images page's
         * navigation observer. It then goes to audioToVideo only when imageSelectionFragment is
         * the current destination, and ignores any navigation exception.
         */
        fun navigateToAudioToVideo(fragment: ImageSelectionFragment) {
            fragment.viewModel.selectedIntent.value = null
            try {
                val navController = fragment.findNavController()
                val currentDestination = navController.currentDestination
                if (currentDestination?.id == R.id.imageSelectionFragment) {
                    navController.navigate(
                        R.id.audioToVideo, null, null
                    )
                }
            } catch (e: Exception) {
            }
        }

        // Members that the image picker's search and sort actions (imageselection) call
        const val INITIAL_VALUE = 0
    }

}
