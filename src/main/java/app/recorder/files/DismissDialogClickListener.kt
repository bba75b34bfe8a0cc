/*
 * Closes the fragment's dialog when a view is tapped. Both modes do the same thing, and the safe
 * call skips a null dialog.
 */
package app.recorder.files

import android.view.View
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment

class DismissDialogClickListener(val fragment: EditAudioFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when(mode){
            0->{
                fragment.dialog?.dismiss()
            }

            else->{
                fragment.dialog?.dismiss()
            }
        }

    }
}
