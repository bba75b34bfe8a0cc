package ads.mediation;

/** The context of one ad request: the slot asked for and its parameters. */
public class AdRequestContext {
}
