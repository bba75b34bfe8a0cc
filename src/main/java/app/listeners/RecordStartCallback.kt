package app.listeners

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens a bottom sheet dialog fully expanded when it is shown, so its whole content is visible at once. */
class RecordStartCallback : DialogInterface.OnShowListener {
    /**
     * Any dialog other than a BottomSheetDialog, or null, is left as it is.
     */
    override fun onShow(dialog: DialogInterface?) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
