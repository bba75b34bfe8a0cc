package ads.mediation;

/** Content of an ad response: the base of the promo and banner contents. */
public abstract class AdContent {
}
