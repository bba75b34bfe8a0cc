package app.views

import android.view.View
import android.view.ViewGroup

object ViewTreeUtil {
    /** Every view under root, the root itself first, then its children depth first. */
    fun getAllViews(root: View): List<View> {
        val views = ArrayList<View>()
        views.add(root)
        if (root is ViewGroup) {
            // Each child's whole subtree is added before its next sibling. Recursion is as deep as
            // the tree.
            for (i in 0 until root.childCount) views.addAll(getAllViews(root.getChildAt(i)))
        }
        return views
    }
}
