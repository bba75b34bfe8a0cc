// Stand-in for the Vungle Ads SDK (com.vungle:vungle-ads is not served here): no ad server; every load fails.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** Where a native ad's media would show; it stays empty. */
public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
