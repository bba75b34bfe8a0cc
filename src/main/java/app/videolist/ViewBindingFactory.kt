/*
 * Creates the view bindings VideoListFragment uses, each inflated from the fragment's
 * layoutInflater. videoListBinding checks that the video_list layout contains all five required
 * children. It throws NullPointerException naming the first missing id, then binds the root, which
 * must be a ConstraintLayout. The other four methods use the generated inflate overload, which
 * inflates with no parent.
 */
package app.videolist

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import app.databinding.BottomSheetLibraryBinding
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import app.databinding.RenameDialogBinding
import app.databinding.VideoListBinding

object ViewBindingFactory {

    fun videoListBinding(fragment: VideoListFragment): VideoListBinding {
        // Inflating with a null parent and attachToRoot false returns the layout's own root view,
        // and its layout_ attributes are not applied to any parent.
        val view = fragment.layoutInflater.inflate(R.layout.video_list, null, false)

        // The names do not match the contents: imageViewId holds the loader id, and viewId4 to
        // viewId7 are copies of earlier ids.
        val viewId = R.id.ivNoVideo
        val imageViewId = R.id.loader
        val viewId1 = R.id.pullToRefresh
        val viewId2 = R.id.rvMyVideo
        val viewId3 = R.id.tvNoVideo
        val viewId4 = viewId
        // findChildViewById looks among the descendants of view. The checks run in the order
        // ivNoVideo, loader, pullToRefresh, rvMyVideo, tvNoVideo, so the message names the first
        // absent one by its full resource name.
        val ivNoVideo: ImageView =
            ViewBindings.findChildViewById<ImageView>(view, viewId4) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(viewId))
            )
        val loader: LottieAnimationView =
            ViewBindings.findChildViewById<LottieAnimationView>(view, imageViewId) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(imageViewId))
            )
        val viewId5 = viewId1
        val pullToRefresh: SwipeRefreshLayout =
            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, viewId5) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(viewId1))
            )
        val viewId6 = viewId2
        val rvMyVideo: RecyclerView =
            ViewBindings.findChildViewById<RecyclerView>(view, viewId6) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(viewId2))
            )
        val viewId7 = viewId3
        val tvNoVideo: TextView =
            ViewBindings.findChildViewById<TextView>(view, viewId7) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(viewId3))
            )
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val rootView = view as ConstraintLayout
        return VideoListBinding.bind(rootView)
    }

    /**
     * The generated inflate overload that takes only an inflater creates the layout with no parent
     * and does not attach it.
     */
    fun renameDialogBinding(fragment: VideoListFragment): RenameDialogBinding {
        return RenameDialogBinding.inflate(fragment.layoutInflater)
    }

    fun bottomSheetLibraryBinding(fragment: VideoListFragment): BottomSheetLibraryBinding {
        return BottomSheetLibraryBinding.inflate(fragment.layoutInflater)
    }

    fun dialogLayoutBinding(fragment: VideoListFragment): DialogLayoutBinding {
        return DialogLayoutBinding.inflate(fragment.layoutInflater)
    }

    fun deleteDialogBinding(fragment: VideoListFragment): DeleteDialogBinding {
        return DeleteDialogBinding.inflate(fragment.layoutInflater)
    }
}
