package ads.mediation;

/** One banner of an ad response: its id, and its JSON as received. */
public class BannerAd extends AdContent {
    /**
     * Starts empty, not null, so it can be read before it is set.
     */
    public String slotId = "";
    public org.json.JSONObject json;
}
