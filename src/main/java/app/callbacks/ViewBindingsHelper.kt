package app.callbacks

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view binding lookup with the id first: the child of [view] with [id], or null. */
object ViewBindingsHelper {
    /**
     * The arguments are swapped relative to ViewBindings.findChildViewById(view, id).
     */
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
