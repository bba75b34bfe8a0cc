/*
 * Serves the video list fragment both as a swipe-to-refresh listener and as the result callback
 * for two activity launches. callbackType 0 records whether a delete request was accepted, and any
 * other value records whether a rename was accepted. The outcome is only stored in
 * `fragment.pendingRemove` or `pendingRename`, not acted on here. A refresh marks the shared view
 * model as refreshing and reruns the permission check, which reloads the list or shows the empty
 * state.
 */
package app.videolist

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultCallback(
    private val fragment: VideoListFragment,
    private val callbackType : Int
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        try {
            fragment.sharedViewModel.setRefresh(true)
            // The check runs on IO in the view's lifecycle scope, so it is cancelled when the
            // fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                PermissionCheckCoroutine(fragment).run()
            }
            // The spinner is cleared right after the launch, without waiting for the check to
            // finish.
            fragment.binding.swipeRefresh.isRefreshing = false
        } catch (e: Exception) {
            app.audio2.AppUtils.logError(e)
        }
    }
    override fun onActivityResult(result: ActivityResult) {
        when(callbackType){
            0 ->{
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File deleted successfully")
                    // Only RESULT_OK sets the flag. A cancelled or failed request clears it, so a
                    // true value from an earlier request is not kept.
                    fragment.pendingRemove = true
                } else {
                    Log.e("hello", "File deletion failed or canceled")
                    fragment.pendingRemove = false
                }
            }
            else ->{
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File Renamed successfully")
                    fragment.pendingRename = true
                } else {
                    Log.e("hello", "File Renamed failed or canceled")
                    fragment.pendingRename = false
                }
            }
        }
    }
}
