package tasks.runner;

import java.util.ArrayList;
import org.json.JSONObject;

/** The mediated networks a response names for a slot, in the order to try them. */
public class MediationData {
    /**
     * Kept in response order; earlier entries are tried first.
     */
    public final ArrayList<JSONObject> networks = new ArrayList<>();
}
