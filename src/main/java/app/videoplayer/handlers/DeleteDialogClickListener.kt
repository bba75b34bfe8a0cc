/*
 * Handles taps in the delete confirmation dialog, picking the behaviour from the actionId fixed at
 * construction. Action 1 deletes the file of the fragment's current item and refreshes the
 * fragment. Every other id only dismisses the fragment's dialog.
 */
package app.videoplayer.handlers

import android.view.View
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio2.AppUtils
import java.io.File

class DeleteDialogClickListener(
    private val fragment: LibraryVideoPlayerFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                fragment.dialog?.dismiss()
            }
            1 -> {
                // Throws if currentItem or its path is null.
                val file = File(fragment.currentItem!!.path!!)
                // Dispatchers.Main queues both launches, so neither coroutine starts until onClick
                // returns, after the notification and dismissal below. Whether the refresh sees
                // the finished delete depends on where deleteFileInBackground suspends.
                CoroutineScope(Dispatchers.Main).launch {
                    deleteFileInBackground(fragment, file)
                }
                CoroutineScope(Dispatchers.Main).launch {
                    refreshAfterDelete(fragment)
                }
                fragment.context?.let { AppUtils.notifyFilesChanged(it) }
                fragment.dialog?.dismiss()
            }
            2 -> {
                fragment.dialog?.dismiss()
            }
            else -> {
                fragment.dialog?.dismiss()
            }
        }
    }
}
