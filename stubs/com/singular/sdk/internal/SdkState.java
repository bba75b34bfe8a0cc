// Stand-in for the Singular SDK's instance (com.singular.sdk:singular_sdk is not served): the state the SDK's tasks read; no attribution service is rebuilt, nothing is sent.
package com.singular.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class SdkState {
    public static SdkState instance;

    public final Context context;
    public final Settings config = new Settings();
    public final Settings settings = config;
    public final Worker worker = new Worker();
    public final RequestQueue sink = new RequestQueue();
    public final RequestQueue eventQueue = new RequestQueue();
    public final HashMap globalProperties = new HashMap();
    public DeviceInfo deviceInfo;
    public LifecycleTracker lifecycleTracker;
    public boolean collectReferrers;
    public boolean initialized;
    public boolean firstOpen;
    public HashMap facebookReferrer;
    public HashMap installReferrer;
    public HashMap samsungReferrer;
    public String preinstallReferrer;

    public SdkState(Context context) {
        this.context = context;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences("singular-pref-session", 0);
    }

    /** An event is built into its request on the caller's thread. */
    public void handleEvent(Event event) {
        new EventRunnable(this, event, 1).run();
    }

    /** The session start would be sent here; with no attribution service nothing is sent. */
    public static void onReferrersCollected(long time) {
    }

    /** The settings the SDK was started with. */
    public static final class Settings {
        public String apiKey;
        public String customUserId;
        public Boolean fcmEnabled;
    }

    /** The SDK's worker thread, started on first use. */
    public static final class Worker {
        private Handler handler;

        public synchronized Handler getHandler() {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("singular_worker");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }

    /** Requests and batches kept until they can be sent; with no service they stay here. */
    public static final class RequestQueue {
        public final HashSet<Map> pending = new HashSet<>();

        public synchronized void enqueue(Map request) {
            pending.add(request);
        }

        public synchronized void enqueueBatch(EventBatch batch) {
            pending.add(batch);
        }
    }
}
