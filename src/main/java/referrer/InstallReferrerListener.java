/*
 * Receives the Install Referrer connection result, reads the referrer details once and passes them
 * to the event as a map. The client must already have been started with this listener, and the
 * connection is ended after the single read.
 */
package referrer;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.singular.sdk.internal.Event;

import java.util.HashMap;

/** Reads the Play install referrer for one collection pass and hands it to the pass's event. */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final Event event;
    public final Context context;

    public InstallReferrerListener(InstallReferrerClient client, Event event, Context context) {
        this.client = client;
        this.event = event;
        this.context = context;
    }

    /** Any code but OK, or a failed read, hands on null; the connection is ended either way. */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Stays null unless the code is OK and every read succeeds.
        HashMap referrer = null;
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                ReferrerDetails details = client.getInstallReferrer();
                referrer = new HashMap();
                // The map holds the raw referrer string, the fixed source "service" and both
                // timestamps in seconds as Long values.
                referrer.put("referrer", details.getInstallReferrer());
                referrer.put("referrer_source", "service");
                referrer.put("clickTimestampSeconds", details.getReferrerClickTimestampSeconds());
                referrer.put("installBeginTimestampSeconds", details.getInstallBeginTimestampSeconds());
            } catch (Throwable th) {
                // A failure part way through drops the partly filled map, so the event never sees
                // some keys without the others.
                referrer = null;
            }
        }
        // Called once for every setup result, null or not, before the connection is ended.
        event.onReferrer(referrer);
        try {
            // Errors from ending the connection are swallowed, so they cannot reach the caller
            // after the event has been told.
            client.endConnection();
        } catch (Throwable ignored) {
        }
    }

    /**
     * A disconnect does nothing here, and no retry or second read follows.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
