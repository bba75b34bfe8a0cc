package app.audiofragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment

/**
 * Pull to refresh of the picker tabs: kind 21 reloads the all-audios list from MediaStore, kind 22
 * the folders; the spinner stops once the load is started (the lists show their own loader).
 */
class RefreshListener(private val fragment: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            // items is cleared first, so the old list is dropped before the reload.
            21 -> (fragment as AllAudiosSelectionFragment).run {
                viewModel.items = null
                viewModel.loadAudioList()
                // The spinner stops right after the load is started, not when it finishes.
                binding.swipeRefresh.isRefreshing = false
            }
            else -> (fragment as AudioFoldersSelectionFragment).run {
                // All three slots are cleared before publishFolders.
                viewModel.topSlot = null
                viewModel.rightSlot = null
                viewModel.bottomSlot = null
                viewModel.publishFolders()
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }
}
