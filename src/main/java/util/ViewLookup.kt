package util

import android.view.View
import androidx.viewbinding.ViewBindings

/** ViewBindings.findChildViewById with the id first, as the bindings and screens call it. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById<View>(rootView, id)

    @JvmStatic
    fun findChild(id: Int, rootView: View): View? = findChildViewById(id, rootView)
}
