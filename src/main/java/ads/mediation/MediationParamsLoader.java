/*
 * Collects mediation parameters for a list of pending items and hands them once to the ad source
 * named in an AdConfig3. The constructor sets up a TimeoutTimer of 10000. When this object runs as
 * that timeout, run logs every still-pending item and delivers whatever parameters exist.
 * deliverResult is synchronized and nulls the callback on first use, so whichever path calls it
 * first wins and later calls only log.
 */
package ads.mediation;

import android.content.Context;

import logging.ViewBindings;
import app.fragment.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MediationParamsLoader implements Runnable {
    public final List pendingItems;
    public final Context context;
    public volatile AdConfig3 callback;
    public volatile int pendingCount;
    public final TimeoutTimer timeout;
    public final Map params;

    public MediationParamsLoader(String str, ArrayList items, Context context, AdConfig3 config) {
        TimeoutTimer timeoutTimer = new TimeoutTimer(10000);
        this.timeout = timeoutTimer;
        this.pendingItems = items;
        this.context = context;
        this.callback = config;
        int size = items.size();
        this.pendingCount = size;
        // No items means nothing to wait for, so a shared empty map is used; that map cannot be
        // written to.
        this.params = size == 0 ? Collections.emptyMap() : new HashMap();

    }

    public final void deliverResult() {
        // The lock on this, together with the volatile callback, makes the check and clear atomic
        // across the timeout thread and any result thread.
        synchronized (this) {
            AdConfig3 config = this.callback;
            if (config != null) {
                this.callback = null;
                Map map = this.params;
                String str = config.placementId;
                MediationSession mediationSession = config.adSize;
                AdSessionContext sessionContext = config.listener;
                Context configContext = config.context;
                AdRequestConfig requestConfig = config.options;
                AdEventHandler adEventHandler = config.adSource;
                adEventHandler.getClass();
                int i = 3;
                // Builds the load task from the config's fields and the collected params and runs
                // it through AppContextWrapper.execute.
                AppContextWrapper.execute(new com.applovin.impl.mediation.h_2(adEventHandler, str, mediationSession, map, sessionContext, configContext, requestConfig, i));
                // Closing the timer after delivery stops a pending timeout from calling run later.
                this.timeout.close();
            } else {
                ViewBindings.log(null, "MediationParamsLoader: onResult has already been called");
            }
        }
    }

    @Override
    public final void run() {
        ViewBindings.log(null, "MediationParamsLoader: loading timeout");
        // Items still in pendingItems are logged for diagnosis before the partial result goes out.
        Iterator it = this.pendingItems.iterator();
        while (it.hasNext()) {
            ViewBindings.log(null, "MediationParamsLoader: still pending: " + it.next());
        }
        deliverResult();
    }
}
