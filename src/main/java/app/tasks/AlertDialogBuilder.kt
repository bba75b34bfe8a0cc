package app.tasks

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/** An AlertDialog builder whose setView keeps the builder's own type for the calls after it. */
class AlertDialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {
    /**
     * This returns the subclass, so a chain such as setView(v).prepare() compiles. The base
     * setView returns AlertDialog.Builder.
     */
    override fun setView(view: View?): AlertDialogBuilder {
        super.setView(view)
        return this
    }

    /** The dialog is closed by its own buttons only: back and outside taps do not cancel it. */
    fun prepare(): AlertDialogBuilder {
        setCancelable(false)
        return this
    }
}
