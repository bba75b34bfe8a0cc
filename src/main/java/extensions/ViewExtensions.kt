package extensions

import android.view.View
import app.audio2.AppUtils

/** Runs action when the view is tapped. */
fun View.click(action: () -> Unit) {
    // Replaces any click listener the view already had.
    setOnClickListener { action() }
}

fun View.hide() = AppUtils.hide(this)

fun View.show() = AppUtils.show(this)
