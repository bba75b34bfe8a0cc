// Stand-in for the Google Mobile Ads Vungle adapter (com.google.ads.mediation:vungle is not served here): every load fails.
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.AdError;

public final class VungleInitializer {
    /** Told when the Vungle SDK has initialised or failed to. */
    public interface VungleInitializationListener {
        void onInitializeSuccess();

        void onInitializeError(AdError adError);
    }
}
