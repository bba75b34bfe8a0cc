package ads.mediation;

/** The mediation state of one ad request: which network is being tried. */
public class MediationSession {
}
