/*
 * Subtype of PromoEventListener used by InterstitialAdView; it declares no methods of its own.
 */
package ads.mediation;

public interface InterstitialPromoListener extends PromoEventListener {
}
