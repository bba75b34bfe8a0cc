package com.example.audioeditor.ui.fragments.library

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.audio.filter.TrackPagerAdapter
import app.audio.selection.SearchTextWatcher
import app.audio2.AppUtils
import app.databinding.FragmentLibraryBinding
import app.databinding.SortDialogBinding
import app.viewmodel2.AudioSelectionViewModel
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.permissionx.guolindev.PermissionX
import library.support.LibraryFragmentAction
import library.support.LibraryPermissionHandler

/**
 * The library tab: saved audios and videos in two pages (AudioListFragment, VideoListFragment),
 * with the toolbar's search (ids 2 and 3 of LibraryFragmentAction) and sort dialog (id 4). The
 * sort choices are kept here as "checked"/"unchecked" like the "AudioEditorPrefs" values
 * (titleRadioButton, recentRadioButton, ascSort, descSort).
 */
class LibraryFragment : Fragment() {
    /**
     * Built once on first use and kept for the fragment's lifetime; onCreateView returns the same
     * root each time.
     */
    private val lazyBinding = lazy(LibraryFragmentAction(this, 0))
    val binding: FragmentLibraryBinding get() = lazyBinding.value as FragmentLibraryBinding
    /**
     * Null when detached or hosted by another activity; callers use it with ?.
     */
    val mainActivity: MainActivity? get() = activity as? MainActivity
    /**
     * Scoped to the activity, so the list pages share the same instance.
     */
    val audioSelectionViewModel: AudioSelectionViewModel by activityViewModels()

    /** Sort by title. */
    var pendingState: String? = null
    /** Sort by recently added. */
    var selectedState: String? = null
    /** Ascending. */
    var firstTabState: String? = null
    /** Descending. */
    var secondTabState: String? = null
    var sortEnabled = true
    var searchEnabled = true
    var storageCheckState: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("library_fragment")
        val adapter = TrackPagerAdapter(childFragmentManager, 0)
        // Page order fixes the tabs: audios first, videos second.
        adapter.addFragment(AudioListFragment(), getString(R.string.library_audios_tab))
        adapter.addFragment(VideoListFragment(), getString(R.string.library_videos_tab))
        binding.viewPager.adapter = adapter
        // The tabs take their titles from the adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.toolbar.tvTitle.text = getString(R.string.library)
        AppUtils.setSafeClickListener(binding.toolbar.ivSearch, LibraryFragmentAction(this, 2))
        AppUtils.setSafeClickListener(binding.toolbar.ivCloseSearch, LibraryFragmentAction(this, 3))
        AppUtils.setSafeClickListener(binding.toolbar.ivSort, LibraryFragmentAction(this, 4))
        binding.toolbar.etSearch.addTextChangedListener(SearchTextWatcher(this))
        hideSearchBar()
    }

    /** Search and sort apply to the page shown; a page with nothing in it hides them. */
    fun setSearchIconsVisible(visible: Boolean) {
        // While the search field is open its icons are left as they are.
        if (binding.toolbar.etSearch.visibility == View.VISIBLE) return
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.toolbar.ivSearch.visibility = visibility
        binding.toolbar.ivSort.visibility = visibility
    }

    fun hideSearchBar() {
        binding.toolbar.etSearch.visibility = View.GONE
        binding.toolbar.ivCloseSearch.visibility = View.GONE
        binding.toolbar.ivSearch.visibility = View.VISIBLE
        binding.toolbar.ivSort.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        // Hides the keyboard opened for etSearch.
        activity?.let { AppUtils.hideKeyboard(it, binding.toolbar.etSearch) }
    }

    /** Title sort: the ascending/descending choice applies, shown at full strength. */
    fun disableTabButtons(sortBinding: SortDialogBinding) = AppUtils.setSortOrderAlpha(sortBinding, 1f)

    /** Recently added: newest first, so the ascending/descending choice is dimmed. */
    fun enableTabButtons(sortBinding: SortDialogBinding) = AppUtils.setSortOrderAlpha(sortBinding, 0.5f)

    /** Asks for read access to the saved files; the lists load again once it is given. */
    fun requestStoragePermissions(dialog: BottomSheetDialog?) {
        // From API 33 audio and video read access are separate permissions; earlier, one storage
        // permission covers both.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Nothing is requested when the fragment is detached; the dialog then stays open.
        val context = context ?: return
        PermissionX.init(this).permissions(*permission)
            .setDialogTintColor(
                ContextCompat.getColor(context, R.color.textColorBlack),
                ContextCompat.getColor(context, R.color.white)
            )
            .onExplainRequestReason(LibraryPermissionHandler(this))
            .onForwardToSettings(LibraryPermissionHandler(this))
            .request { allGranted, _, _ ->
                dialog?.dismiss()
                // Denied access leaves the pages as they were.
                if (allGranted) binding.viewPager.adapter?.notifyDataSetChanged()
            }
    }
}
