/*
 * Accepts a BannerAd through its single setter, setBanner.
 */
package ads.mediation;

public interface BannerHolder {
    void setBanner(BannerAd banner);
}
