package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The hand-written bindings' view lookup: the view with id under rootView, or null. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * Same lookup as findChildViewById; T is unchecked, so a wrong type fails at the caller.
     */
    public static <T extends View> T findChild(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
