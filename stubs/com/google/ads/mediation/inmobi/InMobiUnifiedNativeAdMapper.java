// Stand-in for the InMobi mediation adapter of the Google Mobile Ads SDK (not served here): no InMobi ad ever loads.
package com.google.ads.mediation.inmobi;

/** Maps an InMobi native ad to a Google native ad. Nothing makes one here. */
public class InMobiUnifiedNativeAdMapper {
    private final InMobiNativeWrapper inMobiNativeWrapper;
    private float mediaContentAspectRatio;

    public InMobiUnifiedNativeAdMapper(InMobiNativeWrapper inMobiNativeWrapper) {
        this.inMobiNativeWrapper = inMobiNativeWrapper;
    }

    public InMobiNativeWrapper getInMobiNativeWrapper() {
        return inMobiNativeWrapper;
    }

    public void setMediaContentAspectRatio(float ratio) {
        this.mediaContentAspectRatio = ratio;
    }
}
