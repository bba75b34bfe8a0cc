/*
 * Lists saved audio files in a RecyclerView through FolderAdapter, reloads them through
 * AudioListViewModel, and offers per-row actions in a bottom sheet. onCreateView builds the
 * repository and view model; onViewCreated calls restartJob, which runs setupViews on the main
 * thread to build a fresh adapter, attach the LiveData observers and ask for a refresh. Reload
 * signals come from the activity-scoped AudioSelectionViewModel, and showFiles puts each delivered
 * list into the adapter. A rename waits in renameFile until manageStorageLauncher records the
 * answer to a write request, then updates the row, rescans media and rebuilds the list.
 */
package com.example.audioeditor.ui.fragments.library.audioslist

import app.audio.folders.FolderAdapter
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audiolist.AudioListViewModel
import app.audiolist.ObserveViewModelLambda
import app.listen.FragmentSliderListener
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import app.databinding.AudioListBinding
import app.databinding.BottomSheetLibraryBinding
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import app.databinding.RenameDialogBinding
import app.listen.RecordingsViewModelFactory as AppViewModelFactory
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio.model.LibraryItemModel
import repository.CommandCallback as AppRepository
import app.audio2.logException
import app.audio2.AppUtils.logException
import app.audio2.scanFile
import app.audio2.refresh
import app.audio2.showToast
import viewmodel.AudioRepository
import app.viewmodel2.AudioSelectionViewModel

class AudioListFragment : Fragment() {

    /**
     * Lazy, so the layout is inflated once on first access and the same root view is returned
     * again if the fragment's view is recreated.
     */
    val binding: AudioListBinding by lazy { AudioListBinding.inflate(layoutInflater) }

    val playerBinding: DeleteDialogBinding by lazy { DeleteDialogBinding.inflate(layoutInflater) }

    val dialogBinding: DialogLayoutBinding by lazy { DialogLayoutBinding.inflate(layoutInflater) }

    /**
     * This single lazily inflated sheet layout is reused for every bottom sheet, which is why
     * showBottomSheet detaches it from any earlier parent first.
     */
    val trimmerBinding: BottomSheetLibraryBinding by lazy { BottomSheetLibraryBinding.inflate(layoutInflater) }

    val settingsBinding: RenameDialogBinding by lazy { RenameDialogBinding.inflate(layoutInflater) }

    lateinit var viewModel: AudioListViewModel

    var mediaPicker: AlertDialog? = null

    var mainActivity: MainActivity? = null

    lateinit var appRepo: AppRepository

    lateinit var adapter: FolderAdapter
    /**
     * Three states: null means no answer yet, while true or false records whether the system
     * delete request returned RESULT_OK.
     */
    var storagePermissionGranted: Boolean? = null
    /**
     * Same three states for the write request; renameFile polls it and sets it back to null once
     * it has acted on an answer.
     */
    var renameInProgress: Boolean? = null
    /**
     * Holds the setup coroutine started by restartJob; it is cancelled on each restart and in
     * onDestroyView.
     */
    var renameJob: Job? = null

    /**
     * activityViewModels returns the activity's instance, so sharedViewModel further down is this
     * same object.
     */
    val audioViewModel: AudioSelectionViewModel by activityViewModels()

    /**
     * From API 33 (TIRAMISU) storage access is split into per-media read permissions; older
     * versions use the broad read and write storage pair.
     */
    val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
        )
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    val selectedItems = ArrayList<LibraryItemModel>()
    var audioList: ArrayList<LibraryItemModel> = ArrayList()
    var userVisible = true
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the CREATED state.
     */
    val storagePermissionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // Android's answer to the delete request: FileActionTask.executeAction waits on it.
            storagePermissionGranted = it.resultCode == android.app.Activity.RESULT_OK
            // Rebuilds the list whatever the answer, so a completed delete is reflected on screen.
            setupViews()
        }
    val manageStorageLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // Android's answer to the write request: renameFile waits on it.
            renameInProgress = it.resultCode == android.app.Activity.RESULT_OK
            setupViews()
        }

    /**
     * Shared singleton; renameFile sets its forceRefresh flag after a rename.
     */
    val audioRepository = AudioRepository.getInstance()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        try {
            // With no context, appRepo stays unset, the factory line below throws, and the catch
            // only logs it, so viewModel stays unset as well.
            context?.let { appRepo = AppRepository(it) }
            viewModel = ViewModelProvider(
                this, AppViewModelFactory(appRepo)
            )[AudioListViewModel::class.java]
            // LiveData replays its latest value to new observers; null is ignored by the
            // rescanFile observer, so a leftover value cannot start a reload when the observer
            // attaches.
            audioViewModel.rescanFile.postValue(null)
            Log.d("hello", "onCreateView: 123456")
        } catch (e: Exception) {
            logException(e)
        }
        // A null activity gives null here, while an activity of any other type throws
        // ClassCastException.
        mainActivity = activity as MainActivity?
        return binding.root
    }

    fun observeViewModel() {
        if (view != null) {
            // Scoped to the view's lifecycle, so this collector is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch(block = ObserveViewModelLambda(this))
            audioViewModel.showProgress.observe(viewLifecycleOwner) {
                // A null value counts as not refreshing, because only an exact true turns the
                // spinner on.
                binding.swipeRefreshLayout.isRefreshing = it == true
            }
            // Unlike rescanFile, any value reloads here, including the null posted in
            // onDestroyView.
            audioViewModel.rescanDir.observe(viewLifecycleOwner) {
                loadAudioFiles()
            }
            audioViewModel.rescanFile.observe(viewLifecycleOwner) {
                if (it != null) {
                    loadAudioFiles()
                }
            }
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs from restartJob on a later main-thread turn, so the listeners below are
        // set before it.
        restartJob()

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadAudioFiles()
        }
        binding.rvFolderContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh only while the list is at the top
                binding.swipeRefreshLayout.isEnabled = !recyclerView.canScrollVertically(-1)
            }
        })
    }

    override fun onDestroyView() {
        // Resets the shared signals so the next view starts without a stale reload or spinner; a
        // null showProgress reads as not refreshing.
        audioViewModel.rescanFile.postValue(null)
        audioViewModel.rescanDir.postValue(null)
        audioViewModel.showProgress.postValue(null)
        renameJob?.cancel()
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The safe cast skips the call when the parent is not a LibraryFragment.
        if (isVisibleToUser && activity != null) {
            try {
                Log.d("hello", "setUserVisibleHint: if 123456")
                (parentFragment as? LibraryFragment)?.setSearchIconsVisible(userVisible)
            } catch (e: Exception) {
                logException(e)
            }
        }
    }

    fun restartJob() {
        renameJob?.cancel()
        // The switch to Dispatchers.Main posts setupViews to the main looper instead of running it
        // inside the caller.
        renameJob = CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                setupViews()
            }
        }
    }

    fun loadAudioFiles() {
        // Uses the fragment's lifecycleScope, not the view's, so a refresh can keep running after
        // the view is destroyed.
        lifecycleScope.launch {
            viewModel.refreshAudioList()
        }
    }

    /**
     * Called from restartJob, both result launchers and renameFile; each call replaces the adapter
     * with an empty one, so rows stay blank until a refreshed list reaches showFiles.
     */
    fun setupViews() {
        Log.d("hello", "setViewsAndData:gaehsdgwragszf ")
        context?.refresh()

        try {
            if (context != null){
                binding.rvFolderContent.layoutManager = LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false)
            }
            adapter = FolderAdapter(ArrayList<LibraryItemModel>(), FragmentSliderListener(this, 1))
            binding.rvFolderContent.adapter = adapter
            // Starts one refresh on the IO dispatcher; loadAudioFiles below asks for a second one
            // in lifecycleScope.
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.refreshAudioList()
            }

            observeViewModel()
            loadAudioFiles()

        } catch (e: Exception) {
            logException(e)
        }
    }

    /** Each sorted list the view model gives; an empty one shows the empty view. */
    /** A row's options sheet (ActionClickListener, mode 1): details and share, rename and delete of the saved audio. */
    fun showBottomSheet(item: LibraryItemModel, index: Int, metadata: String?) {
        // A View can have only one parent, so the reused sheet layout must leave the previous
        // dialog before setContentView, which otherwise throws IllegalStateException.
        val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext())
        (trimmerBinding.root.parent as? ViewGroup)?.removeView(trimmerBinding.root)
        sheet.setContentView(trimmerBinding.root)
        trimmerBinding.titleText.text = item.title
        // Null metadata leaves the text empty instead of formatting it.
        trimmerBinding.metaDataText.text = metadata?.let { app.audio2.AppUtils.formatMetadata(it) }
        trimmerBinding.detailView.setOnClickListener(app.audiolist.AudioItemMenuListener(this, item, sheet, 0))
        trimmerBinding.shareView.setOnClickListener(app.audiolist.AudioItemMenuListener(this, item, sheet, 1))
        // The row index is passed along so a rename or delete can update that adapter position.
        trimmerBinding.renameView.setOnClickListener(app.audiolist.AudioItemClickListener(this, item, index, sheet, 0))
        trimmerBinding.deleteView.setOnClickListener(app.audiolist.AudioItemClickListener(this, item, index, sheet, 1))
        sheet.show()
    }

    /**
     * A null list keeps the rows already shown. adapter must already be set by setupViews, or the
     * lateinit access throws.
     */
    fun showFiles(list: ArrayList<*>?) {
        if (list == null) return
        adapter.items = list
        // Both fields get the same list instance, so changing one changes the other.
        adapter.sourceCustomList = list
        adapter.notifyDataSetChanged()
        binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Expects a write request to have been launched through manageStorageLauncher, whose
         * result sets renameInProgress.
         */
        suspend fun renameFile(
            audioListFragment: AudioListFragment,
            file: File,
            newFile: File,
            audioItem: LibraryItemModel,
            position: Int
        ) {
            try {
                Log.d("hello", "executeRunnable: ${audioListFragment.renameInProgress}")
                // renameInProgress starts null and is set back to null after a rename succeeds
                // or the request is denied, so a call that finds it null re-calls itself every
                // 200 ms until another caller sets it. This polling has no upper limit and ends
                // when the request is answered or the coroutine is cancelled.
                if (audioListFragment.renameInProgress == null) {
                    // Nothing requested yet: wait and try again
                    delay(200L)
                    renameFile(audioListFragment, file, newFile, audioItem, position)
                    return
                }
                if (audioListFragment.renameInProgress == false) {
                    // The write request was denied: nothing to rename
                    audioListFragment.renameInProgress = null
                    return
                }

                // Check if original file exists
                if (!file.exists()) {
                    Log.d("hello", "renameFile: Original file does not exist")
                    audioListFragment.context?.showToast(audioListFragment.getString(R.string.original_file_does_not_exist))
                    audioListFragment.renameInProgress = null
                    return
                }
                Log.d("hello", "renameFile: Attempting to rename file...")
                // renameTo reports failure through its return value instead of an exception, so a
                // false result is handled here.
                val rename = file.renameTo(newFile)
                if (rename) {
                    Log.d("hello", "renameFile: Rename operation succeeded")
                } else {
                    Log.d("hello", "renameFile: Rename operation failed")
                    audioListFragment.context?.showToast(audioListFragment.getString(R.string.renaming_failed))
                    audioListFragment.renameInProgress = null
                    return
                }

                val parentPath = newFile.path
                val parentFolder = File(parentPath)
                // Update last modified time
                val time = System.currentTimeMillis()
                newFile.setLastModified(time)
                file.setLastModified(time)

                // hh is the 12-hour field, so a rename at 13:05:09 is stored as 01:05:09 followed
                // by the locale's PM marker.
                audioItem.time = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a",
                    Locale.getDefault()).format(Date(time))
                // For a new file named song.mp3 the title becomes song.
                audioItem.title = newFile.nameWithoutExtension
                audioItem.path = newFile.path

                // Both paths are scanned so the media index drops the old entry and adds the new
                // one.
                audioListFragment.context?.scanFile(file)
                audioListFragment.context?.scanFile(newFile)
                audioListFragment.context?.showToast(audioListFragment.getString(R.string.renaming_successful))
                // The row is refreshed from audioItem, which already holds the new title, path
                // and time.
                audioListFragment.adapter.updateItem(position, audioItem)

                // Cleared before the list is rebuilt, so the next rename waits for a fresh answer.
                audioListFragment.renameInProgress = null

                // Rescan and reload the list
                audioListFragment.context?.scanFile(parentFolder)
                audioListFragment.context?.refresh()
                // Rebuilds the adapter from scratch, replacing the single-row update above once
                // new data arrives.
                audioListFragment.setupViews()
                audioListFragment.audioViewModel.refreshList.postValue(true)
                // The repository is told to reload on its next read instead of reusing cached
                // results.
                audioListFragment.audioRepository.forceRefresh = true
            }catch (e: Exception){
                logException(e)
            }
        }
    }

    // Members that the audio list helpers (app/audiolist) call
    val sharedViewModel: AudioSelectionViewModel by activityViewModels()

    /** Reloads the audio list from the repository. */
    fun refreshAudios() = loadAudioFiles()
}
