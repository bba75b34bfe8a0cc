package ads.mediation;

import android.content.Context;

/**
 * Collects what happens to one ad request or shown ad: the failure of a load (setFailure), the promo
 * buttons pressed (reportProgress: 1 the action, 2 the close), the close of the promo. target is the
 * object it was made for; kind tells which role it plays for it.
 */
public class AdEventHandler implements InterstitialPromoListener {
    public final Object target;
    public final int kind;
    public ErrorCode failure;
    public int progress;
    public boolean closed;

    public AdEventHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Same as kind 0.
     */
    public AdEventHandler(Object target) {
        this(target, 0);
    }

    /** Keeps the first failure: later ones follow from it. */
    public void setFailure(ErrorCode error) {
        if (failure == null) {
            failure = error;
        }
    }

    public void reportProgress(int step) {
        // Overwrites, so only the last button pressed is kept, e.g. action then close leaves 2.
        progress = step;
    }

    @Override
    public void onClosed(Context context) {
        // Only records the close; the context is not read.
        closed = true;
    }
}
