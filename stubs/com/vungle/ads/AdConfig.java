// Stand-in for the Vungle Ads SDK (com.vungle:vungle-ads is not served here): no ad server; every load fails.
package com.vungle.ads;

/** Options of one ad; only the watermark is kept. */
public class AdConfig {
    private String watermark;

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getWatermark() {
        return watermark;
    }
}
