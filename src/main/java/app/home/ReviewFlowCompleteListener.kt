/*
 * Once the request for review info completes, launches the in-app review flow on the given
 * activity, but only if that request succeeded; a failed task is ignored. Both type branches
 * behave the same.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager as PermissionForwardScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ReviewFlowCompleteListener(
    private val manager: PermissionForwardScope,
    private val activity: FragmentActivity,
    private val type: Int,
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        when (type) {
            0 -> {
                if (task.isSuccessful) {
                    // The cast expects a task produced by the review manager's info request; a
                    // task with any other result type would throw ClassCastException here.
                    val reviewInfo = task.result as ReviewInfo
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener { }
                }
            }
            else -> {
                if (task.isSuccessful) {
                    val reviewInfo = task.result as ReviewInfo
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener { }
                }
            }
        }
    }
}
