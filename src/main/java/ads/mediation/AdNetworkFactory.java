/*
 * Creates an adapter, returned as AdExtras, from a JSON config and call context.
 */
package ads.mediation;

import android.content.Context;

import org.json.JSONObject;

public interface AdNetworkFactory {
    AdExtras createAdapter(JSONObject config, AdRequestContext context, MediationSession session, AdEventHandler handler, Context context2);
}
