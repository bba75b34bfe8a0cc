// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

import android.os.Bundle;

/** A request for an ad. With no ad server to send it to, it carries nothing. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        /** Extras for one mediation adapter (e.g. AdMobAdapter's "collapsible"); dropped here. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
