package ads.mediation;

/** The app-wide state an ad request reads: device and user parameters. */
public class AdSessionContext {
}
