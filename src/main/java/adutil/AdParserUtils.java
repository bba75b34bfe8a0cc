package adutil;

import ads.mediation.AdEventHandler;
import ads.mediation.AdRequestContext;
import ads.mediation.BannerAd;
import ads.mediation.ErrorCode;
import ads.mediation.MediationSession;
import android.content.Context;
import org.json.JSONObject;

/** Parses one banner of a response's slot into a BannerAd. kind is the ad format (2: standard banner). */
public class AdParserUtils {
    public final int kind;
    public final Context context;
    public final MediationSession session;
    public final AdRequestContext requestContext;

    public AdParserUtils(int kind, Context context, MediationSession session, AdRequestContext requestContext) {
        this.kind = kind;
        this.context = context;
        this.session = session;
        this.requestContext = requestContext;
    }

    /** Reads the banner's id; a banner without one is reported to the handler as invalid. */
    public void parse(JSONObject json, BannerAd bannerAd, AdEventHandler handler) {
        // Stored first, so even a banner rejected below keeps its source JSON.
        bannerAd.json = json;
        // A missing id reads as the empty string and is rejected below.
        bannerAd.slotId = json.optString("id", "");
        if (bannerAd.slotId.isEmpty()) {
            // parse still returns normally; the handler's failure is the only signal.
            handler.setFailure(ErrorCode.NO_VALID_BANNER);
        }
    }
}
