/*
 * Click handler that closes the fragment's launcher dialog, if one is set; it does the same for
 * every mode value.
 */
package app.listen

import android.view.View
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment

class DismissDialogClickListener(
    private val fragment: ListenFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.launcher?.dismiss()
            }
            else -> {
                fragment.launcher?.dismiss()
            }
        }
    }
}
