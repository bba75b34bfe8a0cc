/*
 * Lists audio folders for picking files inside a parent AudioSelectionFragment, which supplies the
 * selection mode. Nearly all setup happens in onCreateView: it reads the mode, starts the
 * folder-audio collection through loadFolders and registers three ObserverHandler instances on the
 * activity-scoped AudioSelectionViewModel. It then asks viewModel to publish folders and launches
 * ObserveFoldersLambda. onViewCreated only notifies the parent and adds the scroll listener.
 * showFolders puts a FolderAdapter on the list, picks are toggled in the activity's pendingEvents
 * list with a cap of three, and the dirty flag lives in a shared SelectionViewModel singleton.
 */
package com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection

import android.os.Bundle
import android.support.v4.media.SearchBarBinding
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.audiofragment.FragmentScrollListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment
import app.audiofragment.RefreshListener
import app.databinding.FragmentAudioListBinding
import app.databinding.SavingDialogBinding
import app.audio.folders.CombinedAdapter
import app.audio.folders.FolderAdapter
import app.audio.folders.FolderSelectionHandler
import app.audio.folders.ObserveFolderAudiosLambda
import app.audio.folders.ObserveFoldersLambda
import app.audio.folders.ObserverHandler
import kotlinx.coroutines.launch
import app.audio.model2.AudioModel
import app.repository.ActionProvider
import app.audio2.AppUtils.dismissDialog
import app.viewmodel2.AudioSelectionViewModel
import app.viewmodel2.SelectionViewModel

class AudioFoldersSelectionFragment : Fragment() {
    /**
     * Lazy, so the same view tree is returned by every onCreateView of this fragment instance,
     * including after onDestroyView.
     */
    val binding by lazy { FragmentAudioListBinding.inflate(layoutInflater) }
    val dialogBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }
    val sharedViewModel: AudioSelectionViewModel by activityViewModels()
    lateinit var viewModel: SearchBarBinding
    var adapter: FolderAdapter? = null
    var audioAdapter: CombinedAdapter? = null
    /**
     * These start as empty lists in init, so reads before any data arrive do not hit an
     * uninitialized lateinit.
     */
    lateinit var foldersList: List<*>
    lateinit var audioList: List<AudioModel>
    lateinit var selectedItems: List<AudioModel>
    /**
     * Set at the start of onCreateView; toggleAudioSelection reaches pendingEvents through it.
     */
    var mainActivity: MainActivity?= null
    var selectionMode = 0
    val audioState: SelectionViewModel
    var userVisible = true
    // Set by the list-state collector: whether the last result had nothing to show.
    var isListEmpty = false
    companion object{
        const val defaultValue = 0

        /**
         * Adds an absent audio only while fewer than three are picked, only logs at three, and
         * removes a present one, choosing the last equal entry when it is duplicated.
         */
        fun toggleAudioSelection(fragmentArg: AudioFoldersSelectionFragment, audioModel: AudioModel) {

            val listOfAudios = fragmentArg.mainActivity?.pendingEvents?.value ?: mutableListOf<AudioModel>()
            Log.d("Vlm", "List of Audios before\t$listOfAudios")
            Log.d("Vlm", "List size before\t${listOfAudios.size}")
            var indexAudio = -1
            for (i in listOfAudios.indices) {
                Log.d("Vlm", "Loop called")
                if (listOfAudios[i] == audioModel) {
                    indexAudio = i
                }
            }

            if (indexAudio == -1) {
                if (listOfAudios.size < 3) {
                    Log.d("Vlm", "Audio Added")
                    listOfAudios.add(audioModel)
                } else {
                    Log.d("Vlm", "Max Audios Selected\t${listOfAudios.size}")
                }
            } else {
                listOfAudios.removeAt(indexAudio)
            }
            fragmentArg.mainActivity?.pendingEvents?.value = listOfAudios
            Log.d("Vlm", "This is updated list\t${fragmentArg.mainActivity?.pendingEvents?.value}")
            Log.d("Vlm", "Total audios selected\t${listOfAudios.size}")
            if (fragmentArg.selectionMode == 1 || fragmentArg.selectionMode == 5 ||
                fragmentArg.selectionMode == 55 || fragmentArg.selectionMode == 111){
                (fragmentArg.parentFragment as AudioSelectionFragment).updateUI(false)
            }

        }

        fun AudioFoldersSelectionFragment.showFolders(folders:List<*>) {
            context?.let{ binding.recyclerview.layoutManager = LinearLayoutManager(it) }
            // Unchecked cast: elements are not checked here, so a wrong element type fails only
            // where FolderAdapter uses it.
            adapter = FolderAdapter(folders as List<Any?>, 0)
            binding.recyclerview.adapter = adapter

            // adapter is non-null here because it was assigned two lines above.
            adapter!!.setOnItemClick(FolderSelectionHandler(this,3))

        }


    }
    /**
     * Creates the shared SelectionViewModel singleton on first use, so audioState is the same
     * object across fragments.
     */
    init {
        if (SelectionViewModel.instance == null) {
            SelectionViewModel.instance = SelectionViewModel()
        }
        audioState = SelectionViewModel.instance!!

        foldersList = listOf<Any>()
        audioList = listOf<AudioModel>()
        selectedItems = listOf()
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = getActivity() as MainActivity?
        sharedViewModel.selectedItem.value = null
        // Without a context, viewModel stays uninitialized and publishFolders below throws.
        context?.let { viewModel = SearchBarBinding(ActionProvider(it), 3) }
        if ((getParentFragment() as AudioSelectionFragment).selectedFeature != null){
            selectionMode = (getParentFragment() as AudioSelectionFragment).selectedFeature!!
        }else{
            Log.d("Vlm", "Issueeeeeeeeeeeeeeeeeeeeeeeeeee")
        }
        loadFolders(null)
        // viewLifecycleOwner already exists when onCreateView runs; these observers are removed
        // when the view is destroyed.
        sharedViewModel.audios.observe(viewLifecycleOwner, ObserverHandler(this, 0))
        sharedViewModel.folders.observe(viewLifecycleOwner, ObserverHandler(this, 1))
        sharedViewModel.selectedItem.observe(viewLifecycleOwner, ObserverHandler(this, 2))
        viewModel.publishFolders()
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(this,22 ))
        // lifecycleScope follows the fragment, not its view, so this coroutine and those from
        // loadFolders outlive onDestroyView until the fragment is destroyed.
        lifecycleScope.launch { ObserveFoldersLambda(this@AudioFoldersSelectionFragment) }
        return binding.root

    }


    
    override fun onDestroy() {
        super.onDestroy()
        sharedViewModel.selectedItem.value = null
        dismissDialog(null, dialogBinding.root)
        audioState.dirty = false

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding outlives the view, so these hidden states carry over to the root that the next
        // onCreateView returns.
        binding.noDataLayout.visibility = View.GONE
        binding.loadingView.visibility =  View.GONE
        dismissDialog(null, dialogBinding.root)
        audioState.dirty = false
        sharedViewModel.selectedItem.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set selectionMode; mode 55 sends updateUI(true), modes 1, 5
        // and 111 send updateUI(null).
        if (selectionMode == 1 || selectionMode == 5 || selectionMode == 55 || selectionMode == 111){
            if (selectionMode == 55){
                (parentFragment as AudioSelectionFragment).updateUI(true)
            }else{
                (parentFragment as AudioSelectionFragment).updateUI(null)
            }

        }
        binding.recyclerview.addOnScrollListener(FragmentScrollListener(this,2))

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
            super.setUserVisibleHint(isVisibleToUser)

        // The activity check skips the parent call when the hint arrives before attachment.
        if (isVisibleToUser && getActivity() != null) {
            Log.d("AUDIO EDITOR TAG", "setUserVisibleHint: if 123456")
            (parentFragment as AudioSelectionFragment).updateSelectionAsync(userVisible)
        }

    }

    /**
     * First called with null from onCreateView; each call launches another coroutine without
     * cancelling earlier ones.
     */
    fun loadFolders(query: String?) {
        lifecycleScope.launch { ObserveFolderAudiosLambda(this@AudioFoldersSelectionFragment, query) }
    }

}
