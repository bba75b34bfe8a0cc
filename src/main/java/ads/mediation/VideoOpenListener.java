/*
 * Opens a video dialog on click, using the host and video config from construction. The dialog
 * config gets a weak reference to the dialog, and a failed show is logged and then released.
 */
package ads.mediation;

import android.content.Context;
import android.view.View;

import app.fragment.util.DialogConfig;

import logging.ViewBindings;

import java.lang.ref.WeakReference;

public final class VideoOpenListener implements View.OnClickListener {

    public final UrlRequest host;
    public final VideoAdConfig config;

    public VideoOpenListener(UrlRequest host, VideoAdConfig config) {
        this.host = host;
        this.config = config;
    }

    @Override
    public final void onClick(View v) {
        DialogConfig dialogConfig = new DialogConfig(this.host);
        dialogConfig.videoConfig = this.config;
        Context ctx = v.getContext();
        VideoDialog dialog = new VideoDialog(dialogConfig, ctx);
        dialogConfig.dialogRef = new WeakReference(dialog);
        // show() can throw, for instance when the view's context is not an Activity; catching
        // Throwable keeps the click from crashing.
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
            ViewBindings.logError(null, "Unable to start video dialog! Check myTarget MediaAdView, maybe it was created with non-Activity context");
            dialogConfig.release();
        }
    }
}
