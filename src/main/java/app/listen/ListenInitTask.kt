/*
 * Starts the listen screen in a fixed sequence. It prepares its data on the main thread and
 * launches collection of the recordings flow in the fragment's lifecycle scope. It then notifies
 * that files changed and loads the recordings. Back on the main thread, it hides the loading view
 * and uses the adapter's item count to show either the empty state or the list.
 */
package app.listen

import app.audio2.AppUtils
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.View
import app.flow.RecorderStateCollector

suspend fun ListenFragment.initListen() {
    withContext(Dispatchers.Main) {
        prepareListenData()
    }

    lifecycleScope.launch {
        viewModel.recordings.collect(RecorderStateCollector(this@initListen, 5))
    }

    context?.let { AppUtils.notifyFilesChanged(it) }

    viewModel.loadRecordings()

    withContext(Dispatchers.Main) {
        binding.loadingView.visibility = View.GONE
        AppUtils.log("testing tag adapter count setttttttt = ${adapter.itemCount}")

        // loadRecordings already set the session count from the list size; this overwrites it with
        // the adapter count.
        MainActivity.sessionCount = adapter.itemCount

        // Show the empty state when there are no recordings, the list otherwise
        if (adapter.itemCount == 0) {
            // The banner is hidden only when this fragment's root view exists and is visible.
            val mainRecorderFragment = view
            if (mainRecorderFragment?.visibility == View.VISIBLE) {
                // Requires the parent fragment to be a MainRecorderFragment; the cast throws
                // otherwise.
                val mainFragment = parentFragment as MainRecorderFragment
                mainFragment.hideBanner(true)
            }
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyHint.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
        } else {
            // With items present, the native ad's visibility is updated before the list is shown.
            updateNativeAdVisibility()

            binding.loadingView.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            binding.emptyHint.visibility = View.GONE

        }
    }
}
