package ads.mediation;

/** A pending ad request, handed to a banner listener. */
public class AdRequest {
}
