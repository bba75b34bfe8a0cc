/*
 * Builds a full-screen black dialog whose content is one FrameLayout container, into which callers
 * add the video or expanded views; owner records what it shows.
 */
package ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/** A full-screen dialog for an ad's video or expanded content; owner is what it shows. */
public class VideoDialog extends Dialog {
    public final Object owner;
    public final FrameLayout container;

    public VideoDialog(Object owner, Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.owner = owner;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getWindow may return null. When a window exists, its layout is set to match parent on
        // both axes, so the container fills the screen.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
