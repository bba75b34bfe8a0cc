/*
 * Immutable bundle of six values handed over in one constructor call: an event handler, a
 * placement id, a session, a session context, an Android context and a request config. Every field
 * is public and final and is assigned without checks.
 */
package ads.mediation;

import android.content.Context;

public final class AdConfig3 {

    public final MediationSession adSize;

    public final AdEventHandler adSource;

    public final AdSessionContext listener;

    public final String placementId;

    public final Context context;

    public final AdRequestConfig options;

    public AdConfig3(AdEventHandler adSource, String placementId, MediationSession adSize, AdSessionContext listener, Context context, AdRequestConfig options) {
        this.adSource = adSource;
        this.placementId = placementId;
        this.adSize = adSize;
        this.listener = listener;
        this.context = context;
        this.options = options;
    }
}
