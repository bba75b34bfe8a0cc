/*
 * Shows the recordings list on the recorder screen and carries out rename and delete requests on
 * those recordings. Creating the view builds a RecordingsViewModel from a CmdFileRepository. Each
 * setupRecyclerView call then puts a fresh, empty FolderAdapter on the list and starts initListen
 * to fill it, and showFiles later passes emitted lists to SortAndUpdateListCoroutine. Rename and
 * delete are suspend functions that poll pendingRename or pendingDelete every 200 ms until the
 * answer to the system request is stored, then change the file, rebuild the list and post
 * refreshList to the activity-shared AudioSelectionViewModel. After a removal, the parent
 * MainRecorderFragment's banner is shown or hidden by item count, network and premium state.
 */
package com.example.audioeditor.ui.fragments.home.recorder.listen

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.Action
import app.click.AdEventHandler
import app.ads.InterstitialAdManager
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment
import app.databinding.FragmentListenBinding
import dialogs.PermissionDialog
import app.audio2.duration
import app.audio.folders.FolderAdapter
import app.audio.model.LibraryItemModel
import app.context.ContextHolder
import app.listen.FileOperationResultCallback
import app.listen.FragmentSliderListener
import app.listen.initListen
import app.listen.RefreshViewModelCoroutine
import app.listen.SortAndUpdateListCoroutine
import app.listen.RecordingsViewModel
import app.listen.RecordingsViewModelFactory
import repository.CommandCallback as CmdFileRepository
import app.viewmodel2.AudioSelectionViewModel
import app.audio2.AppUtils
import app.audio2.refresh
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ListenFragment : Fragment() {
    lateinit var viewModel: RecordingsViewModel
    lateinit var adapter: FolderAdapter
    var launcher: PermissionDialog? = null

    /**
     * Scoped to the activity, so posting refreshList here reaches every screen of the same
     * activity that observes it.
     */
    val sharedViewModel: AudioSelectionViewModel by activityViewModels()

    /**
     * The lazy value is fixed at first access: if context is null then, it stays null for the
     * fragment's life.
     */
    val appData: ContextHolder? by lazy { context?.let { ContextHolder(it) } }
    val recorderParent =
        parentFragment as? MainRecorderFragment

    var mainActivity: MainActivity? = null
    /**
     * Three states: null means the answer to the system delete request has not arrived yet, and
     * true or false is that answer.
     */
    var pendingDelete: Boolean? = null
    /**
     * Same three states as pendingDelete, for rename; renameFile puts it back to null after every
     * outcome, so the next rename waits again.
     */
    var pendingRename: Boolean? = null


    /**
     * Inflated once from the fragment's layoutInflater and kept, so onCreateView returns the same
     * root each time.
     */
    val binding by lazy {
        FragmentListenBinding.inflate(layoutInflater)
    }

    suspend fun renameFile(
        originalFile: File,
        newFile: File,
        libraryItemModel: LibraryItemModel,
        position: Int
    ) {


        Log.d("hello", "executeRunnable: $pendingRename")
        // Retry until the rename has been confirmed
        if (pendingRename == null) {
            delay(200) // Sleep for 200 milliseconds
            // Recursion continues until pendingRename is set, so a value that never arrives keeps
            // this coroutine alive as long as its scope lives.
            renameFile(originalFile, newFile, libraryItemModel, position)
            return
        }
        if (pendingRename == false) {
            // The write request was denied: nothing to rename
            pendingRename = null
            return
        }

        if (originalFile.exists()) {
            Log.d("hello", "renameFile: Attempting to rename file...")
            // renameTo returns false rather than throwing when the move fails, which leads to the
            // failure toast below.
            val isRenamed = originalFile.renameTo(newFile)
            if (isRenamed) {
                Log.d("hello", "renameFile: Rename operation succeeded")

                val filepath = newFile.path
                val file: File?
                file = File(filepath)
                val currentTime = System.currentTimeMillis()
                newFile.setLastModified(currentTime)
                originalFile.setLastModified(currentTime)
                // Uses a 12-hour clock with a marker, so a time of 14:05:09 becomes 02:05:09 PM.
                val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                val currentDateAndTime = sdf.format(Date(currentTime))

                libraryItemModel.time = currentDateAndTime
                originalFile.path.let { context?.let { it1 -> AppUtils.scanFile(it1, originalFile) } }
                newFile.path.let { context?.let { it1 -> AppUtils.scanFile(it1, newFile) } }
                context?.let { AppUtils.showToast(it, getString(R.string.renaming_successful)) }
                libraryItemModel.title = file.duration()
                libraryItemModel.path = newFile.path
                // The adapter row is refreshed from the view model's entry at the same position,
                // not from libraryItemModel itself.
                adapter.updateItem(position, viewModel.getRecordingAt(position))

                pendingRename = null
                file.path.let { context?.let { it1 -> AppUtils.scanFile(it1, file) } }
                context?.refresh()
                // Puts a new empty adapter on the list and reloads it, so the renamed entry
                // appears in its sorted place.
                setupRecyclerView()

                sharedViewModel.refreshList.postValue(true)
            } else {
                Log.d("hello", "renameFile: Rename operation failed")
                pendingRename = null
                context?.let { it1 -> AppUtils.showToast(it1, getString(R.string.renaming_failed)) }

            }
        } else {
            Log.d("hello", "renameFile: Original file does not exist")
            pendingRename = null
            context?.let { AppUtils.showToast(it, getString(R.string.original_file_does_not_exist)) }
        }
    }

    suspend fun removeItem(position: Int) {

        Log.d("hello", "executeRunnable: $pendingDelete")
        // Retry until the deletion has been confirmed
        if (pendingDelete == null) {
            delay(200) // Sleep for 200 milliseconds
            // Once pendingDelete is set, the code below runs whether the answer was true or false.
            removeItem(position)
            return
        }

        context?.refresh()
        // Removed before updateNativeAdVisibility runs, so the banner decision sees the new count;
        // setupRecyclerView then replaces the adapter anyway.
        adapter.removeItem(position)

        updateNativeAdVisibility()
        setupRecyclerView()

        sharedViewModel.refreshList.postValue(true)
        pendingDelete = null

    }


    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs after returning from the launched activity; opens the picker if permission is
            // now granted, otherwise shows the permission dialog again.
            if (appData?.isGalleryPermitted == true) {
                mainActivity?.openAudioPicker()
            } else {
                // Dismissing the old dialog first keeps a second copy from stacking on top of it.
                launcher?.dismiss()
                launcher = PermissionDialog(this)
                launcher?.show(parentFragmentManager, "ListenFragment")
            }
        }


    val fileLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // Mode 0 of FileOperationResultCallback handles the result; the toast is extra and
            // shown only while the permission dialog is still up.
            FileOperationResultCallback(this, 0).onActivityResult(it)
            if (launcher?.isShowing == true)
                AppUtils.showToast(requireContext(), "Please try again alter")
        }

    /** The system's answer to a rename request (RenameFileCoroutine). */
    val renameLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), FileOperationResultCallback(this, 1))

    /**
     * cb is called only through the AdEventHandler; if there is no activity or showAd throws, cb
     * is never called.
     */
    fun showInterstitialAd(cb: Action) {
        try {
            activity?.let {

                InterstitialAdManager.showAd(
                    it,
                    false,
                    AppUtils.interstitialAdId,
                    lis = AdEventHandler(0) { cb() }
                )
            }
        } catch (e: Exception) {
            // Ad failures are ignored
        }

    }

    /**
     * Also saves the item count in MainActivity.sessionCount. For example, with network and 2
     * items the banner is hidden; with 3 or more and no premium flag in either BillingHelper or
     * the app_data preferences, it is shown. With 3 or more items but premium, the banner is left
     * as it is.
     */
    fun updateNativeAdVisibility() {

        AppUtils.log("testing tag adapter count = ${adapter.itemCount}")
        val startFragmentId = MainActivity.startFragmentId
        MainActivity.sessionCount = adapter.itemCount
        val showAd = context?.let { InterstitialAdManager.isNetworkAvailable(it) }
        if (showAd == true) {
            AppUtils.log("testing tag show child")
            if (adapter.itemCount >= 3) {
                AppUtils.log("testing tag shownative ${recorderParent == null}")
                if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
                    // Native ads are only shown to users without the stored premium flag
                    val holder = appData
                    val showNative = holder != null &&
                            !holder.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                .getBoolean("premium_user", false)
                    // The parent must be a MainRecorderFragment, or the cast throws.
                    if (showNative) {
                        (parentFragment as MainRecorderFragment).showBanner()
                    }
                }

            } else {

                AppUtils.log(
                    "testing tag hideNative ${recorderParent == null} ${parentFragmentManager.backStackEntryCount}"
                )
                // Hiding is skipped while this fragment's view is absent or not visible.
                if (view?.isVisible == true) {
                    (parentFragment as MainRecorderFragment).hideBanner(true)
                }
                AppUtils.log(
                    "testing tag fragsss ${
                        activity
                            ?.supportFragmentManager
                            ?.findFragmentById(R.id.mainRecorderFragment)
                    }"
                )
            }

        } else {
            if (view?.isVisible == true) {
                (parentFragment as MainRecorderFragment).hideBanner(true)
            }
        }
    }

    /**
     * Needs a live view: viewLifecycleOwner throws when called before onCreateView or after the
     * view is destroyed.
     */
    fun setupRecyclerView() {


        context?.refresh()
        context?.let {

            binding.list.layoutManager = LinearLayoutManager(it)
        }
        // The adapter starts empty; showFiles ignores lists until this assignment has happened
        // once.
        adapter = FolderAdapter(arrayListOf<LibraryItemModel>(), FragmentSliderListener(this@ListenFragment, 0))
        binding.list.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            initListen()
        }


    }


    lateinit var appRepo: CmdFileRepository


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // appRepo is set only when a context is present; the factory below reads it, and an unset
        // lateinit throws there.
        context?.let {
            appRepo = CmdFileRepository(it)
        }


        viewModel = ViewModelProvider(
            this,
            RecordingsViewModelFactory(appRepo)
        )[RecordingsViewModel::class.java]


        AppUtils.log("My ParentFrag ${parentFragment == null}")
        AppUtils.log("My ChilFrag ${childFragmentManager.backStackEntryCount}}")

        // The cast allows null only; a host activity of another type throws here.
        mainActivity = activity as MainActivity?

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        context?.refresh()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logAnalyticsEvent("listen_to_recorded_audio")
        setupRecyclerView()
    }

    /**
     * Each time the page becomes visible, the refresh runs in a new main-thread scope that is not
     * bound to the fragment's lifecycle.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            CoroutineScope(Dispatchers.Main).launch {
                RefreshViewModelCoroutine(this@ListenFragment).run()
            }
        }
    }

    /** Shows the list while the recordings load. */
    fun prepareListenData() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.emptyHint.visibility = View.GONE
    }

    /** Each recordings list the view model emits, newest first. */
    @Suppress("UNCHECKED_CAST")
    /** The dialog on screen (rename or delete); RenameDialogClickListener closes it. */
    var dialog: androidx.appcompat.app.AlertDialog? = null

    /** A recording's menu (ActionClickListener, mode 0): rename it or delete it, each through its dialog. */
    fun showPopUpMenu(anchor: View, item: LibraryItemModel, index: Int) {
        // Item ids: 0 is rename and 1 is delete; any id other than 0 goes to the delete branch.
        val menu = android.widget.PopupMenu(requireContext(), anchor)
        menu.menu.add(0, 0, 0, "Rename")
        menu.menu.add(0, 1, 1, "Delete")
        menu.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == 0) {
                // The binding is read right away below, and the same lazy holder is passed to
                // AudioItemClickListener with mode 2 so the listener reads the same inflated
                // views.
                val rename = lazy { app.databinding.RenameDialogBinding.inflate(layoutInflater) }
                rename.value.nameInput.setText(item.title)
                dialog = androidx.appcompat.app.AlertDialog.Builder(requireContext()).setView(rename.value.root).show()
                rename.value.cancelText.setOnClickListener { dialog?.dismiss() }
                rename.value.confirmText.setOnClickListener(app.audiolist.AudioItemClickListener(this, item, index, rename, 2))
            } else {
                val delete = app.databinding.DeleteDialogBinding.inflate(layoutInflater)
                dialog = androidx.appcompat.app.AlertDialog.Builder(requireContext()).setView(delete.root).show()
                delete.tvCancelDD.setOnClickListener { dialog?.dismiss() }
                // Both dialogs share the dialog field, so whichever one was opened last is the one
                // the cancel buttons close.
                delete.tvDeleteBtnDD.setOnClickListener(app.recorder.files.RenameDialogClickListener(this, item, index, 2))
            }
            true
        }
        menu.show()
    }

    fun showFiles(list: ArrayList<*>?) {
        if (list != null && ::adapter.isInitialized) {
            // The list is cast to ArrayList<LibraryItemModel> without checking its elements.
            SortAndUpdateListCoroutine(this, list as ArrayList<LibraryItemModel>).run()
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
