package ads.mediation;

import java.util.ArrayList;

/** The viewability trackers of an ad: the stats to send once it has been seen long enough. */
public class EventTracker {
    /**
     * The list itself never changes; stats are added to it in place.
     */
    public final ArrayList<Stat> stats = new ArrayList<>();
}
