package app.fragment.util;

import ads.mediation.UrlRequest;
import ads.mediation.VideoAdConfig;
import java.lang.ref.WeakReference;

/** What the ad's video dialog shows: the ad, its video, and the dialog once open. */
public class DialogConfig {
    public final UrlRequest host;
    public VideoAdConfig videoConfig;
    /**
     * Weak, so this config does not keep the dialog from being collected; get may return null.
     */
    public WeakReference dialogRef;

    public DialogConfig(UrlRequest host) {
        this.host = host;
    }

    /** Drops the dialog and the video: called when the dialog could not open or has closed. */
    public void release() {
        // The null check lets release run more than once without failing.
        if (dialogRef != null) {
            dialogRef.clear();
            dialogRef = null;
        }
        videoConfig = null;
    }
}
