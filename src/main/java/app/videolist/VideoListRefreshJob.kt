/*
 * Shows the loader, observes the view model and reloads videos. After 500 ms it passes videoList
 * to updateList and shows either the list or the empty-state views.
 */
package app.videolist

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun VideoListFragment.refreshVideoList() {
    withContext(Dispatchers.Main) { binding.loader.visibility = View.VISIBLE }
    // The observation runs in the fragment's lifecycle scope, separately from this function.
    lifecycleScope.launch { ObserveViewModelCoroutine(this@refreshVideoList).run(this) }
    // Skipped when the fragment has no context.
    context?.let { AppUtils.notifyFilesChanged(it) }
    viewModel.loadVideos()
    // videoList is read after this pause, so updateList gets whatever has arrived by then.
    delay(500)
    withContext(Dispatchers.Main) {
        updateList(videoList)
        binding.loader.visibility = View.GONE
       try{ adapter.itemCount }catch (e: Exception){
           AppUtils.logError(e)
        }
        try{
        // Empty state only when both the adapter and videoList have no items: the placeholders
        // show, swipe refresh hides, the parent LibraryFragment shows its search icons and
        // userVisible becomes true.
        if (adapter.itemCount == 0 && videoList.isEmpty()) {
            binding.loader.visibility = View.GONE
            sharedViewModel
            (parentFragment as? LibraryFragment)?.setSearchIconsVisible(true)
            userVisible = true
            binding.ivNoVideo.visibility = View.VISIBLE
            binding.tvNoVideo.visibility = View.VISIBLE
            binding.swipeRefresh.visibility = View.GONE
        } else {
            binding.loader.visibility = View.GONE
            binding.swipeRefresh.visibility = View.VISIBLE
            sharedViewModel
            (parentFragment as? LibraryFragment)?.setSearchIconsVisible(false)
            userVisible = false
            binding.ivNoVideo.visibility = View.GONE
            binding.tvNoVideo.visibility = View.GONE
        }}catch (e:Exception){
            AppUtils.logError(e)
        }
    }
}
