/*
 * Native promo ad content with a main banner, a side banner and two lists, one of banner items and
 * one of hotspots.
 */
package ads.mediation;

import media.AdMediaFile;

import java.util.ArrayList;

public final class PromoAdData extends AdContent {
    public final ArrayList bannerItems;
    public AdMediaFile mainBanner;
    public final ArrayList hotspots;
    public AdMediaFile sideBanner;

    /**
     * Both lists start empty, never null, and are final, so callers add to them rather than
     * replace them.
     */
    public PromoAdData() {
        ArrayList arrayList = new ArrayList();
        this.bannerItems = arrayList;
        ArrayList arrayList2 = new ArrayList();
        this.hotspots = arrayList2;
    }

}
