/*
 * Dismiss listener that responds, whatever its stored which value, by dismissing the bottom sheet
 * dialog it was built with.
 */
package app.home;

import android.content.DialogInterface;

import com.example.audioeditor.ui.fragments.home.HomeFragment;
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment;


import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissDialogListener implements DialogInterface.OnDismissListener {
    public final int which;
    public final BottomSheetDialog dialog;

    public DismissDialogListener(BottomSheetDialog bottomSheetDialog, int i) {
        this.which = i;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.which;
        BottomSheetDialog dialog = this.dialog;

        // Case 0 and every other value take separate branches, but each reads a feature constant
        // and then dismisses the same dialog.
        switch (i){

            case 0:
                int i2 = HomeFragment.DEFAULT_FEATURE;
                dialog.dismiss();
                break;
            default:
                int i3 = HomeScreenFragment.DEFAULT_FEATURE;
                dialog.dismiss();
                break;
        }
    }
}
