package ads.mediation;

/** The other end of a card's bridge connection. */
public interface ConnectionListener {
}
