/*
 * Shows the library's saved videos in a RecyclerView and handles each row's rename, delete and
 * share actions. onViewCreated builds a fresh FolderAdapter, registers observers on the
 * activity-scoped AudioSelectionViewModel, and loads the list on the IO dispatcher; lists that
 * reach showFiles replace the adapter's items. Rename and removal happen in two steps: the
 * companion's suspend functions poll pendingRename or pendingRemove every 200 ms until the flag is
 * set, and only then change the file or the list. After a change they rebuild the adapter, post
 * refreshList and set the shared repository's changed flag. The three shared LiveData states are
 * reset to null in onStop and onDestroyView.
 */
package com.example.audioeditor.ui.fragments.library.videoslist

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.folders.FolderAdapter
import app.audio.model.LibraryItemModel
import app.databinding.BottomSheetLibraryBinding
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import app.databinding.RenameDialogBinding
import app.databinding.VideoListBinding
import app.listen.FragmentSliderListener
import app.listen.RecordingsViewModelFactory as ListenViewModelFactory
import app.videolist.ResultCallback as VideoListCallback
import app.videolist.ViewModelObserver as VideoListObserver
import app.videolist.VideoListViewModel
import app.videolist.ObserveViewModelCoroutine
import app.videolist.ListEmitCoroutine
import androidx.recyclerview.widget.RecyclerView
import app.videolist.refreshVideoList
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import app.audio2.AppUtils
import repository.CommandCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import selection.AudioSelectionRepository
import app.viewmodel2.AudioSelectionViewModel

class VideoListFragment : Fragment() {
    companion object {
        const val NONE_CODE = 0

        // Waits until a rename is pending, then renames the file and refreshes the list
        suspend fun renameFileAndRefresh(f: VideoListFragment, oldFile: File, newFile: File, item: LibraryItemModel, position: Int) {
            Log.d("hello", "executeRunnable: ${f.pendingRename}")
            // pendingRename has three states: null means no answer yet, so the check repeats; true
            // means go ahead; false ends without touching the file.
            if (f.pendingRename == false) {
                // The write request was denied: nothing to rename
                f.pendingRename = null
            } else if (f.pendingRename == true) {
                if (oldFile.exists()) {
                    Log.d("hello", "renameFile: Attempting to rename file...")
                    // renameTo reports failure through its return value rather than by throwing,
                    // so a failed rename takes the else branch and shows a toast.
                    val success = oldFile.renameTo(newFile)
                    if (success) {
                        Log.d("hello", "renameFile: Rename operation succeeded")
                        val renamedFile = File(newFile.path)
                        val currentTime = System.currentTimeMillis()
                        newFile.setLastModified(currentTime)
                        oldFile.setLastModified(currentTime)
                        // hh is a 12-hour hour and a adds the locale's AM/PM marker, so a time of
                        // 14:07 is stored in item.time with the hour 02.
                        val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                        val currentDate = sdf.format(Date(currentTime))
                        item.time = currentDate
                        item.title = newFile.nameWithoutExtension
                        item.path = newFile.path
                        Log.d("AUDIO EDITOR TAG", "executeRunnable: abcccccc uri afterrrrr")
                        // AppUtils.scanFile gets the old path and the new path here, and then
                        // renamedFile, which has the same path as newFile, again after the adapter
                        // update.
                        f.context?.let { AppUtils.scanFile(it, oldFile) }
                        f.context?.let { AppUtils.scanFile(it, newFile) }
                        f.context?.let { AppUtils.showToast(it, f.getString(R.string.renaming_successful)) }
                        // The row is refreshed from item, which already holds the new title, path
                        // and time.
                        f.adapter.updateItem(position, item)
                        f.adapter.notifyDataSetChanged()
                        // pendingRename is cleared on success and on failure, so a later rename
                        // waits for a new confirmation.
                        f.pendingRename = null
                        f.context?.let { AppUtils.scanFile(it, renamedFile) }
                        f.context?.let { AppUtils.notifyFilesChanged(it) }

                        // setupRecyclerView swaps in a new, empty adapter, so the row just updated
                        // is replaced by the next list the observers deliver.
                        f.setupRecyclerView()
                        // Setting refreshList and the repository's changed flag lets other
                        // screens that share these objects know the library changed.
                        f.sharedViewModel.refreshList.postValue(true)
                        f.sharedRepository.changed = true
                    } else {
                        Log.d("hello", "renameFile: Rename operation failed")
                        f.pendingRename = null
                        f.context?.let { AppUtils.showToast(it, f.getString(R.string.renaming_failed)) }
                    }
                } else {
                    Log.d("hello", "renameFile: Original file does not exist")
                    f.pendingRename = null
                    f.context?.let { AppUtils.showToast(it, f.getString(R.string.original_file_does_not_exist)) }
                }
            } else {
                // If no answer has arrived yet, the check runs again after 200 ms. It keeps doing
                // this while the flag stays null and the calling coroutine is active, because
                // delay ends early when the coroutine is cancelled.
                delay(200)
                renameFileAndRefresh(f, oldFile, newFile, item, position)
            }
        }

        // Waits until a removal is pending, then removes the item and saves the list
        suspend fun removeItemAndRefresh(f: VideoListFragment, position: Int) {
            Log.d("hello", "executeRunnable: ${f.pendingRemove}")
            // Unlike the rename path, any non-null value, true or false, goes ahead with the
            // removal.
            if (f.pendingRemove != null) {
                f.context?.let { AppUtils.notifyFilesChanged(it) }
                // The adapter first drops the row at position. updateList then sets videoList as
                // both its items and its sourceCustomList.
                f.adapter.removeItem(position)
                f.updateList(f.videoList)
                val updatedVideoList = f.videoList

                // videoList is passed with the view model to ListEmitCoroutine before the adapter
                // is rebuilt and the shared flags are set.
                ListEmitCoroutine(f.viewModel, updatedVideoList).run()
                f.setupRecyclerView()
                f.sharedViewModel.refreshList.postValue(true)
                f.sharedRepository.changed = true
            } else {
                delay(200)
                removeItemAndRefresh(f, position)
            }
        }
    }

    /**
     * viewModel and appRepo are set in onCreateView, and adapter in setupRecyclerView. Reading any
     * of them earlier throws UninitializedPropertyAccessException, which is why showFiles checks
     * adapter with isInitialized.
     */
    lateinit var viewModel: VideoListViewModel
    lateinit var appRepo: CommandCallback
    lateinit var adapter: FolderAdapter
    var pendingRemove: Boolean? = null
    var pendingRename: Boolean? = null
    var mainActivity: MainActivity? = null
    /**
     * The binding is inflated once per fragment instance and kept, so every onCreateView call
     * returns the same root view.
     */
    val binding: VideoListBinding by lazy {
        VideoListBinding.inflate(layoutInflater)
    }
    /**
     * Each dialog binding is inflated only when first read and then reused for every later dialog.
     */
    private val lazyPrefs: Lazy<DialogLayoutBinding> = lazy {
        DialogLayoutBinding.inflate(layoutInflater)
    }
    private val lazyLibrary: Lazy<BottomSheetLibraryBinding> = lazy {
        BottomSheetLibraryBinding.inflate(layoutInflater)
    }
    private val lazyEditor: Lazy<DeleteDialogBinding> = lazy {
        DeleteDialogBinding.inflate(layoutInflater)
    }
    private val lazyDetail: Lazy<RenameDialogBinding> = lazy {
        RenameDialogBinding.inflate(layoutInflater)
    }

    val prefs: DialogLayoutBinding get() = lazyPrefs.value
    val library: BottomSheetLibraryBinding get() = lazyLibrary.value
    val editor: DeleteDialogBinding get() = lazyEditor.value
    val detail: RenameDialogBinding get() = lazyDetail.value
    /**
     * Reuses the instance stored in AudioSelectionRepository.slot, or creates one and stores it
     * there, so later readers of slot share this object and its changed flag.
     */
    val sharedRepository: AudioSelectionRepository = AudioSelectionRepository.slot ?: AudioSelectionRepository().also { AudioSelectionRepository.slot = it }

    /**
     * From API 33 (TIRAMISU) the granular media read permissions apply; older versions use the
     * broad external storage read and write permissions.
     */
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    ) else arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val selectedVideos = ArrayList<Any>()
    val sharedViewModel: AudioSelectionViewModel by activityViewModels()

    var fragmentBinding: androidx.appcompat.app.AlertDialog? = null
    var dialog: androidx.appcompat.app.AlertDialog? = null
    var videoList = ArrayList<LibraryItemModel>()

    /**
     * registerForActivityResult must run before the fragment is created, which a field initializer
     * does. The two launchers share one callback type and differ only in the codes 0 and 1.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        VideoListCallback(this, 0)
    )

    val recoverLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        VideoListCallback(this, 1)
    )

    var userVisible = true
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // appRepo is set only when a context exists, and the factory below reads it straight away.
        this.context?.let { context ->
            this.appRepo = CommandCallback(context)
        }

        val providerFactory = ListenViewModelFactory(appRepo, 2)
        // A ViewModelProvider scoped to this fragment returns the same VideoListViewModel after a
        // configuration change, and the factory is used only when the view model is first created.
        viewModel = ViewModelProvider(this, providerFactory)[VideoListViewModel::class.java]

        // LiveData gives its latest value to each new observer, so posting null replaces any
        // message left from before.
        sharedViewModel.messageState.postValue(null)

        mainActivity = activity as MainActivity?

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both onStop and onDestroyView reset the states, so leaving the screen without destroying
        // the view clears them too.
        sharedViewModel.messageState.postValue(null)
        sharedViewModel.selectedState.postValue(null)
        sharedViewModel.listState.postValue(null)
    }

    override fun onStop() {
        super.onStop()
        sharedViewModel.messageState.postValue(null)
        sharedViewModel.selectedState.postValue(null)
        sharedViewModel.listState.postValue(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and the list's observers first: refreshVideoList hands its list to the adapter.
        setupRecyclerView()
        // Because the job runs in the view lifecycle scope, it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            refreshVideoList()
        }
        binding.swipeRefresh.setOnRefreshListener (VideoListCallback(this, 2))
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh only while the list is at the top
                binding.swipeRefresh.isEnabled = !recyclerView.canScrollVertically(-1)
            }
        })
    }

    fun setupRecyclerView() {
        // Called from onViewCreated and after each rename or removal. It reads viewLifecycleOwner,
        // so it may only run while the view exists.
        this.context?.let { context ->
            AppUtils.notifyFilesChanged(context)
        }

        // requireContext would throw without a context, so the layout manager is set only when one
        // is present.
        if (context != null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        adapter = FolderAdapter(arrayListOf<LibraryItemModel>(), FragmentSliderListener(this, 2))
        binding.recyclerView.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            ObserveViewModelCoroutine(this@VideoListFragment).run(this)
        }

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed. Codes 0, 1
        // and 2 pair VideoListObserver with listState, selectedState and messageState.
        sharedViewModel.listState.observe(viewLifecycleOwner, VideoListObserver(this, 0))
        sharedViewModel.selectedState.observe(viewLifecycleOwner, VideoListObserver(this, 1))
        sharedViewModel.messageState.observe(viewLifecycleOwner, VideoListObserver(this, 2))
    }

    /**
     * items and sourceCustomList point to the same list object, and notifyDataSetChanged redraws
     * every row.
     */
    fun updateList(newList: java.util.ArrayList<LibraryItemModel>) {
        adapter.items = newList
        adapter.sourceCustomList = newList
        adapter.notifyDataSetChanged()
    }

    /** Each list the view model emits. */
    @Suppress("UNCHECKED_CAST")
    /** A row's options sheet (ActionClickListener, other modes): rename, delete and share of the saved video. */
    fun showBottomSheet(item: LibraryItemModel, index: Int, metadata: String?) {
        val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext())
        (library.root.parent as? ViewGroup)?.removeView(library.root)
        // The library view is reused across sheets, so it is first removed from the parent it had
        // in an earlier sheet, because a view that still has a parent cannot be added again.
        sheet.setContentView(library.root)
        library.titleText.text = item.title
        // If metadata is null, the text is set to null.
        library.metaDataText.text = metadata?.let { AppUtils.formatMetadata(it) }
        // Rename and delete share one listener type, told apart by the codes 0 and 1, and each
        // gets the item, its index and the sheet.
        library.renameView.setOnClickListener(app.videolist.MenuItemClickListener(this, item, index, sheet, 0))
        library.deleteView.setOnClickListener(app.videolist.MenuItemClickListener(this, item, index, sheet, 1))
        library.shareView.setOnClickListener {
            sheet.dismiss()
            // shareAudio is called as an extension declared inside AppUtils, and with(AppUtils)
            // brings it into scope for the activity receiver.
            with(AppUtils) { requireActivity().shareAudio(item.path, null, null) }
        }
        sheet.show()
    }

    fun showFiles(list: ArrayList<*>?) {
        // The list is ignored when it is null or before setupRecyclerView has created the adapter.
        if (list != null && ::adapter.isInitialized) {
            videoList = list as ArrayList<LibraryItemModel>
            updateList(videoList)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: kotlin.Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Once the page is visible and attached, the parent is asked to show or hide its search
        // icons based on userVisible. This only happens if the parent is a LibraryFragment, and
        // any exception is logged instead of thrown.
        if (isVisibleToUser && (activity != null)) {
            try {
                (parentFragment as? LibraryFragment)?.setSearchIconsVisible(userVisible)
            } catch (e: Exception) {
                AppUtils.logException(e)
            }
        }
    }
}
