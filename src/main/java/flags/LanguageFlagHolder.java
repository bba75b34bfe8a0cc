package flags;

import ads.mediation.AdEventHandler;
import ads.mediation.AdRequestContext;
import ads.mediation.ConnectionListener;
import ads.mediation.MediationSession;
import android.content.Context;
import org.json.JSONArray;
import org.json.JSONObject;
import tasks.BaseTask;
import tasks.runner.MediationData;

/**
 * Holds what an ad response is parsed for: the loader, request, session and context; resolve reads a
 * response's "mediation" section. A card's bridge connects to it.
 */
public class LanguageFlagHolder implements ConnectionListener {
    public final BaseTask loader;
    public final AdRequestContext requestContext;
    public final MediationSession session;
    public final Context context;

    public LanguageFlagHolder(BaseTask loader, AdRequestContext requestContext, MediationSession session, Context context) {
        this.loader = loader;
        this.requestContext = requestContext;
        this.session = session;
        this.context = context;
    }

    /** The networks of the "networks" array, or null when it names none. */
    public MediationData resolve(JSONObject mediation, AdEventHandler handler) {
        // optJSONArray gives null when "networks" is missing or is not an array.
        JSONArray networks = mediation.optJSONArray("networks");
        if (networks == null) {
            return null;
        }
        MediationData data = new MediationData();
        for (int i = 0; i < networks.length(); i++) {
            JSONObject network = networks.optJSONObject(i);
            // Elements that are not JSON objects are skipped.
            if (network != null) {
                data.networks.add(network);
            }
        }
        // An empty list counts as none, so callers get null or at least one network. Example: [1,
        // {"name":"x"}] keeps one network; [1, 2] gives null.
        return data.networks.isEmpty() ? null : data;
    }
}
