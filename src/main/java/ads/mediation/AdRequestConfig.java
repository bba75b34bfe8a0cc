package ads.mediation;

/** The options of one ad request. */
public class AdRequestConfig {
}
