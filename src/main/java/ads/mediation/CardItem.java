package ads.mediation;

/** One card of a carousel ad. */
public class CardItem {
}
