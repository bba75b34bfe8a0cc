package ads.mediation;

/** Which parts of an ad react to a click, as a bit mask. */
public final class ClickArea {
    /** Every part is clickable. */
    public static final ClickArea DEFAULT = new ClickArea(0xFFFF);

    public final int mask;

    public ClickArea(int mask) {
        this.mask = mask;
    }

    public boolean isClickable(int part) {
        // Any shared bit is enough: part 0x3 matches mask 0x1.
        return (mask & part) != 0;
    }
}
