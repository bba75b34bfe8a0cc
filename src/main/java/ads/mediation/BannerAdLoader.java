/*
 * Builds banner ad containers from server JSON, either from one banner object given directly or
 * from a fetched response holding a slot's banners or a mediation section. Each parsed banner is
 * added to a ViewCache, and its slot id is recorded in the static ViewCache.cache shared by all
 * containers. A failure is passed to the event handler as an ErrorCode and shown to the caller as
 * a null return.
 */
package ads.mediation;

import android.content.Context;
import android.util.LruCache;

import tasks.BaseTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerAdLoader extends BaseTask implements AdNetworkFactory {
    @Override
    public final AdExtras createAdapter(JSONObject obj, AdRequestContext adRequestContext, MediationSession session, AdEventHandler adEventHandler, Context context) {
        ViewCache viewCache = new ViewCache();
        adutil.AdParserUtils adParser = new adutil.AdParserUtils(2, context, session, adRequestContext);
        BannerAd bannerAd = new BannerAd();
        adParser.parse(obj, bannerAd, adEventHandler);
        viewCache.entries.add(bannerAd);
        LruCache cache = ViewCache.cache;
        String slotId = bannerAd.slotId;
        // The slot id is stored as both key and value, so the LRU cache works as a bounded set of
        // recently seen slot ids.
        cache.put(slotId, slotId);
        return viewCache;
    }

    @Override
    public final AdExtras request(String str, AdRequestContext adRequestContext, AdExtras adSlot, MediationSession session, config.MediationConfig mediationConfig, AdSessionContext adSessionContext, ArrayList list, AdEventHandler adEventHandler, Context context) {
        ViewCache viewCache = (ViewCache) adSlot;
        JSONObject fetchResponse = BaseTask.fetchResponse(str, mediationConfig, adSessionContext, list, adEventHandler);
        ErrorCode err;
        if (fetchResponse == null) {
            err = ErrorCode.EMPTY_RESPONSE;
        } else {
            if (viewCache == null) {
                viewCache = new ViewCache();
            }
            JSONObject optJSONObject = fetchResponse.optJSONObject(session.slotKey);
            if (optJSONObject == null) {
                // Mediation is tried only when the session allows it, and a resolved result is
                // returned in the container without any banner parsing.
                if (session.allowMediation) {
                    JSONObject optJSONObject2 = fetchResponse.optJSONObject("mediation");
                    if (optJSONObject2 != null) {
                        tasks.runner.MediationData resolveMediation = new flags.LanguageFlagHolder(this, adRequestContext, session, context).resolve(optJSONObject2, adEventHandler);
                        if (resolveMediation != null) {
                            viewCache.mediation = resolveMediation;
                            return viewCache;
                        }
                    }
                }
                err = ErrorCode.NO_SLOT;
            } else {
                JSONArray optJSONArray = optJSONObject.optJSONArray("banners");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    adutil.AdParserUtils adParser = new adutil.AdParserUtils(2, context, session, adRequestContext);
                    // Only the first array element is parsed and any later banners are ignored. If
                    // that element is not an object, nothing is added and the size check below
                    // decides the result.
                    JSONObject optJSONObject3 = optJSONArray.optJSONObject(0);
                    if (optJSONObject3 != null) {
                        BannerAd bannerAd = new BannerAd();
                        adParser.parse(optJSONObject3, bannerAd, adEventHandler);
                        viewCache.entries.add(bannerAd);
                        LruCache cache = ViewCache.cache;
                        String slotId = bannerAd.slotId;
                        cache.put(slotId, slotId);
                    }
                    if (viewCache.size() > 0) {
                        return viewCache;
                    }
                    err = ErrorCode.NO_FILL;
                } else {
                    err = ErrorCode.NO_BANNERS;
                }
            }
        }
        adEventHandler.setFailure(err);
        return null;
    }

    protected BannerAdLoader() {
        super(0);
    }
}
