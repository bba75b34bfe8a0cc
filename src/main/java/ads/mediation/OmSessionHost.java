package ads.mediation;

/** Hosts one open-measurement session of a shown ad (the ad loader's type for it). */
public class OmSessionHost {
}
