/*
 * Forwards a view-tree pre-draw callback to S2.a for kind 0 and to ImpressionTracker.a otherwise.
 * It returns the callee's boolean, so a false result cancels the pending draw, as
 * OnPreDrawListener defines.
 */
package app.dispatch3;

import android.view.ViewTreeObserver;

import com.inmobi.media.S2;
import com.vungle.ads.internal.ImpressionTracker;

public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
    public final Object target;

    public final int kind;

    public PreDrawDispatcher(Object target, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        return switch (kind) {
            case 0 -> S2.a((S2) target);
            default -> ImpressionTracker.a((ImpressionTracker) target);
        };
    }
}
