package ads.mediation;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a video player renders into. */
public abstract class PlayerView extends FrameLayout {
    /**
     * Subclasses must call this; no AttributeSet constructor is provided here.
     */
    public PlayerView(Context context) {
        super(context);
    }
}
