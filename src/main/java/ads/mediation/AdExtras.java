package ads.mediation;

/** What an ad response brought for one slot; size() counts its ads. */
public abstract class AdExtras {
    public abstract int size();
}
