package ads.mediation;

/** One banner of an ad response. */
public class BannerAd {
}
