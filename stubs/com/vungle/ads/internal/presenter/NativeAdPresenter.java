// Stand-in for the Vungle SDK's NativeAdPresenter (com.vungle:vungle-ads is not served here): it keeps only the
// members the app's dialog listeners call, and does no ad work (no ad server; loads fail, so no presenter exists).
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class NativeAdPresenter {

    /** The presenter's privacy dialog button: the dialog is closed. */
    public static void a(NativeAdPresenter presenter, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** The presenter's privacy dialog went away: nothing to resume here. */
    public static void b(NativeAdPresenter presenter, DialogInterface dialog) {
    }
}
