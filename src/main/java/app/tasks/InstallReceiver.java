package app.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import referrer.ReferrerCache;

/** Keeps the referrer an install broadcast carries for the SDK's next referrer collection. */
public final class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A broadcast without a referrer leaves any earlier cached value in place. A later
        // referrer replaces it.
        if (referrer != null) {
            ReferrerCache.cache.put("referrer", referrer);
        }
    }
}
