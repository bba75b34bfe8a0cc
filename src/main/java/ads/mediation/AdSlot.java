package ads.mediation;

/** The content of one ad slot. */
public abstract class AdSlot extends AdExtras {
}
