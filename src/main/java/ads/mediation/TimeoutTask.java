/*
 * A Runnable whose role is set by its constructor. Kind 0 handles a mediation network timeout: it
 * logs the slot, records the networkTimeout stat when the engine still has a Context, and finishes
 * the request. Kind 1 holds an OmSessionHost weakly and checks it every 7 seconds, finishing the
 * AdSession once the reference is cleared.
 */
package ads.mediation;

import android.content.Context;

import com.iab.omid.library.corpmailru.adsession.AdSession;

import logging.ViewBindings;

import java.lang.ref.WeakReference;

public final class TimeoutTask implements Runnable {
    public final int kind;
    public final Object ref;
    public final Object target;

    /**
     * Here ref holds the request and target holds the engine; the other constructor uses the
     * fields differently.
     */
    public TimeoutTask(BaseAdEngine engine, AdRequest2 request) {
        this.kind = 0;
        this.target = engine;
        this.ref = request;
    }

    public TimeoutTask(OmSessionHost host, AdSession session) {
        this.kind = 1;
        // The weak reference lets the host be collected while this task is still posted.
        this.ref = new WeakReference(host);
        this.target = session;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.ref;
        switch (i) {
            // kind 0: mediation network timed out
            case 0:
                AdRequest2 adRequest2 = (AdRequest2) obj2;
                ViewBindings.log(null, "MediationEngine: Timeout for " + adRequest2.slotId + " ad network");
                BaseAdEngine baseAdEngine = (BaseAdEngine) obj;
                Context context = baseAdEngine.getContext();
                if (context != null) {
                    androidx.work.a_2.d(context, adRequest2.preferences.getStats("networkTimeout"));
                }
                // finishRequest runs with false even when no Context was available to record the
                // stat.
                baseAdEngine.finishRequest(adRequest2, false);
                return;
            // otherwise: finish the OM session once its host is gone, else check again later
            default:
                OmSessionHost omSessionHost = (OmSessionHost) ((WeakReference) obj2).get();
                if (omSessionHost == null) {
                    ViewBindings.log(null, "OmTracker: AdSession finished by cleaning references");
                    ((AdSession) obj).finish();
                    return;
                } else {
                    // Reposting this same task every 7000 ms on the static handler keeps checking
                    // until the reference is cleared.
                    OmSessionHost.handler.postDelayed(this, 7000L);
                    return;
                }
        }
    }
}
