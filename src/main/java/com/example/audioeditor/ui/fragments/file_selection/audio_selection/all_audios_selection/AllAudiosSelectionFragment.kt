/*
 * Shows the full audio list for picking files inside a parent AudioSelectionFragment, which
 * supplies the selection mode. When the view is created, the fragment resets the shared selected
 * item and starts collecting the audio flow through filterAudios. It then registers three
 * AudioSelectionObserver instances on the activity-scoped AudioSelectionViewModel and asks
 * MediaViewModel to load audios. showAudioList builds a fresh SearchAdapter for each result. Picks
 * live in the activity's pendingEvents list, toggled by toggleAudioSelection with a cap of three,
 * and a process-wide SelectionViewModel singleton holds the dirty flag that both destroy callbacks
 * clear.
 */
package com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.audiofragment.FragmentScrollListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audiofragment.AudioSelectionObserver
import app.audiofragment.collectAudioFlow0
import app.audiofragment.SearchAdapter
import app.audiofragment.setAdapterListener0
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment
import app.audiofragment.RefreshListener
import app.databinding.FragmentAudioListBinding
import app.databinding.SavingDialogBinding
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import audio.imageselection.MediaViewModel
import app.audio.model2.AudioModel
import app.repository.ActionProvider
import app.audio2.AppUtils.dismissDialog
import app.audio2.applyDefaults
import app.viewmodel2.AudioSelectionViewModel
import app.viewmodel2.SelectionViewModel

class AllAudiosSelectionFragment  : Fragment() {
    /**
     * Lazy, so one inflated view tree lives for the whole fragment instance, and onCreateView
     * returns that same root again after the view is destroyed and recreated.
     */
    val binding by lazy { FragmentAudioListBinding.inflate(layoutInflater) }
    val dialogBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }
    val sharedViewModel: AudioSelectionViewModel by activityViewModels()
    lateinit var viewModel: MediaViewModel
    var adapter: SearchAdapter? = null
    var dialog: AlertDialog? = null
    /**
     * Assigned in init, which creates SelectionViewModel.instance on first use, so every holder of
     * that instance shares this object.
     */
    val audioState: SelectionViewModel
    private var activity: MainActivity?= null
    /**
     * Copied from the parent's selectedFeature in onViewCreated and stays 0 when that is null;
     * only 1, 5, 55 and 111 make selection changes call the parent's updateUI.
     */
    var selectionMode = 0
    var userVisible = true
    // Set by the list-state collector: whether the last result had nothing to show.
    var isListEmpty = false
    companion object{
        const val defaultValue = 0


        /**
         * Dismisses any earlier dialog first because each new dialog reuses the same
         * dialogBinding.root as its view; with no context, dialog becomes null and nothing is
         * shown.
         */
        fun AllAudiosSelectionFragment.showDialog() {
            dismissDialog(dialog, dialogBinding.root)
            dialog = context?.let {
                AlertDialogBuilder(it,
                    R.style.CustomAlertDialogStyle)
                    .setView(dialogBinding.root)
                    .applyDefaults().create()
            }
            dialog?.show()
        }

        fun toggleAudioSelection(fragmentArg: AllAudiosSelectionFragment,audioModel: AudioModel) {

            // Falls back to a new empty list when the activity or its pending value is null; the
            // write-back below stores that list, or drops it when activity is null.
            val listOfAudios = fragmentArg.activity?.pendingEvents?.value ?: mutableListOf<AudioModel>()
            Log.d("Vlm", "List of Audios before\t$listOfAudios")
            Log.d("Vlm", "List size before\t${listOfAudios.size}")
            var indexAudio = -1
            // The scan does not stop at a match, so with duplicates indexAudio ends on the last
            // equal entry; equality is AudioModel's equals.
            for (i in listOfAudios.indices) {
                Log.d("Vlm", "Loop called")
                if (listOfAudios[i] == audioModel) {
                    indexAudio = i
                }
            }

            // Toggle with a cap of three: an absent audio with two picks makes three, an absent
            // audio with three picks leaves the list unchanged and only logs, and a present audio
            // is removed.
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
            // The list is written back even when nothing changed.
            fragmentArg.activity?.pendingEvents?.value = listOfAudios
            Log.d("Vlm", "This is updated list\t${fragmentArg.activity?.pendingEvents?.value}")
            Log.d("Vlm", "Total audios selected\t${listOfAudios.size}")
            // Only these modes tell the parent to refresh; the parent must be an
            // AudioSelectionFragment or the cast throws.
            if (fragmentArg.selectionMode == 1 || fragmentArg.selectionMode == 5 ||
                fragmentArg.selectionMode == 55 || fragmentArg.selectionMode == 111){
                (fragmentArg.parentFragment as AudioSelectionFragment).updateUI(false)
            }

        }



    }
    init {
        if (SelectionViewModel.instance == null) {
            SelectionViewModel.instance = SelectionViewModel()
        }
        audioState = SelectionViewModel.instance!!

    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    
    override fun onDestroy() {
        super.onDestroy()
        sharedViewModel.selectedItem.value = null
        dismissDialog(dialog, dialogBinding.root)
        audioState.dirty = false

    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissDialog(dialog, dialogBinding.root)
        audioState.dirty = false
        sharedViewModel.selectedItem.value = null
        // touches the shared view model so it is created
        sharedViewModel.javaClass
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.selectedItem.value = null
        sharedViewModel.javaClass
        binding.noDataLayout.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        activity = getActivity() as MainActivity?
        if ((getParentFragment() as AudioSelectionFragment).selectedFeature != null){
            selectionMode = (getParentFragment() as AudioSelectionFragment).selectedFeature!!
        }else{
            Log.d("Vlm", "Issueeeeeeeeeeeeeeeeeeeeeeeeeee")
        }
        // Without a context, viewModel stays uninitialized and the loadAudioList call below
        // throws.
        context?.let { viewModel = MediaViewModel(ActionProvider(it), 2) }
        // Must run before any showAudioList call, which reads this lateinit property.
        recyclerView = binding.recyclerview

        // Collection starts before the observers are registered and before loadAudioList triggers
        // loading.
        filterAudios(null)
        sharedViewModel.audios.observe(viewLifecycleOwner, AudioSelectionObserver(this, 0))
        sharedViewModel.folders.observe(viewLifecycleOwner, AudioSelectionObserver(this, 1))
        sharedViewModel.selectedItem.observe(viewLifecycleOwner, AudioSelectionObserver(this, 2))
        viewModel.loadAudioList()
        // Mode 55 sends updateUI(true), modes 1, 5 and 111 send updateUI(null), and any other mode
        // skips the call.
        if (selectionMode == 1 || selectionMode == 5 || selectionMode == 55 || selectionMode == 111){
            if (selectionMode == 55){
                (parentFragment as AudioSelectionFragment).updateUI(true)
            }else{
                (parentFragment as AudioSelectionFragment).updateUI(null)
            }

        }
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(this,21 ))
        binding.recyclerview.addOnScrollListener(FragmentScrollListener(this,1))

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
            super.setUserVisibleHint(isVisibleToUser)

        // The activity check skips the parent call when the hint arrives before attachment.
        if (isVisibleToUser && getActivity() != null) {
            Log.d("AUDIO EDITOR TAG", "setUserVisibleHint: if 123456")
            (parentFragment as AudioSelectionFragment).updateSelectionAsync(userVisible)
        }

    }
    lateinit var recyclerView: RecyclerView


    /**
     * Replaces both the layout manager and the adapter on every call, and hides the empty and
     * loading views so only the list shows.
     */
    fun showAudioList(audioFilesState:List<AudioModel>) {
        context?.let{ recyclerView.layoutManager = LinearLayoutManager(it) }
        // touches the shared view model so it is created
        sharedViewModel
        binding.noDataLayout.visibility = View.GONE
        binding.loadingView.visibility =  View.GONE
        binding.recyclerview.visibility =  View.VISIBLE
        adapter = SearchAdapter(audioFilesState,activity, selectionMode)
        recyclerView.adapter = adapter
        // setAdapterListener0 runs on the main dispatcher after the new adapter is in place, in a
        // scope not tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch { setAdapterListener0() }
    }

    /**
     * Each call launches a new coroutine and does not cancel those started by earlier calls.
     */
    fun filterAudios(query: String?) {
        // viewLifecycleOwner.lifecycleScope ends the collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectAudioFlow0(query) }
    }

}
