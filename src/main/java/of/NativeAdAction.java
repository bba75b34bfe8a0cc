/*
 * Delivers one of two native-ad callbacks with its ad info. Kind 0 calls LevelPlayNativeAd.c, and
 * any other kind calls LevelPlayNativeAd.e; both get the stored ad and AdInfo.
 */
package of;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class NativeAdAction implements Runnable {
    public final int kind;
    public final LevelPlayNativeAd nativeAd;
    public final AdInfo adInfo;

    /**
     * The kind is the last constructor argument, even though it is the first field.
     */
    public NativeAdAction(LevelPlayNativeAd nativeAd, AdInfo adInfo, int i) {
        this.kind = i;
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        int i = this.kind;
        AdInfo adInfo = this.adInfo;
        LevelPlayNativeAd levelPlayNativeAd = this.nativeAd;
        switch (i) {
            case 0:
                LevelPlayNativeAd.c(levelPlayNativeAd, adInfo);
                return;
            default:
                LevelPlayNativeAd.e(levelPlayNativeAd, adInfo);
                return;
        }
    }
}
