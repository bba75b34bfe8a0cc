// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

/** The value an ad earned, in micros of the currency. Never reported here, since no ad is shown. */
public final class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
