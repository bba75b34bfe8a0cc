package ads.mediation;

import java.util.ArrayList;

/** The trackers of one shown ad; a tracker that is done removes itself. */
public class TrackerContext {
    public final ArrayList<BaseTracker> trackers = new ArrayList<>();

    public void add(BaseTracker tracker) {
        trackers.add(tracker);
    }

    public void remove(BaseTracker tracker) {
        // Removes only the first equal entry; a tracker added twice stays once.
        trackers.remove(tracker);
    }
}
