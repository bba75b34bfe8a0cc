/*
 * Pushes the fragment's audioList into the adapter and view model, hides the loader, and switches
 * between the empty state and the recycler. It touches views, so it must run on the main thread,
 * which is why LoadListCoroutine calls it inside withContext(Dispatchers.Main).
 */
package app.audiolist

import android.util.Log
import android.view.View
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment

class UpdateListViews(private val fragment: AudioListFragment) {
    fun run(): Unit = with(fragment) {
        adapter.updateItems(audioList)
        viewModel.emitAudioList(audioList)
        binding.progressLoader.visibility = View.GONE
        Log.d("hello", "setViewsAndData: " + adapter.itemCount)
        // The empty state needs both a zero adapter count and an empty audioList. For example, an
        // empty audioList with a nonzero adapter count shows the recycler instead.
        if (adapter.itemCount == 0 && audioList.isEmpty()) {
            Log.d("hello", "setViewsAndData: sgreagag")
            binding.progressLoader.visibility = View.GONE
            audioViewModel
            // parentFragment is cast with as?, so outside a LibraryFragment the call is skipped.
            // Any exception it throws is only logged.
            try {
                (parentFragment as? LibraryFragment)?.setSearchIconsVisible(true)
            } catch (e: Exception) {
                AppUtils.logError(e)
            }
            // userVisible is true while the empty state is shown and false when the recycler is
            // visible.
            userVisible = true
            Log.d("hello", "initObservers: retretret 33333")
            binding.emptyImage.visibility = View.VISIBLE
            binding.emptyText.visibility = View.VISIBLE
            binding.audioRecycler.visibility = View.GONE
        } else {
            Log.d("hello", "setViewsAndData: ghgggggggggggggggggg")
            try {
                binding.progressLoader.visibility = View.GONE
                binding.audioRecycler.visibility = View.VISIBLE
                audioViewModel
                try {
                    (parentFragment as? LibraryFragment)?.setSearchIconsVisible(false)
                } catch (e: Exception) {
                    AppUtils.logError(e)
                }
                userVisible = false
                binding.emptyImage.visibility = View.GONE
                binding.emptyText.visibility = View.GONE
            } catch (e: Exception) {
                AppUtils.logError(e)
            }
        }
    }

}
