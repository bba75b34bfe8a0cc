// Stand-in for an obfuscated AppLovin/myTarget SDK-internal class (R8's com.applovin.impl.mediation.h_2; the
// SDK is not served here): it would go on loading the ad with the mediation parameters; with no ad server
// the load fails with no fill.
package com.applovin.impl.mediation;

import ads.mediation.AdEventHandler;
import ads.mediation.AdRequestConfig;
import ads.mediation.AdSessionContext;
import ads.mediation.ErrorCode;
import ads.mediation.MediationSession;
import android.content.Context;
import java.util.Map;

public final class h_2 implements Runnable {
    private final AdEventHandler handler;

    public h_2(AdEventHandler handler, String placementId, MediationSession session, Map params,
               AdSessionContext sessionContext, Context context, AdRequestConfig config, int kind) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.setFailure(ErrorCode.NO_FILL);
    }
}
