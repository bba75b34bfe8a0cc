/*
 * Runs one of three jobs, chosen by the action code, against the target object. Action 0 records a
 * session pause on a LifecycleTracker: it saves the session id, pause time and sequence to shared
 * preferences and unregisters the tracker's receiver. Action 1 marks the tracker active, refreshes
 * its session and flushes it. Any other action gathers install referrers for an SdkState from
 * several sources: a content-provider referrer, a preinstall trackers string, and the Install
 * Referrer and reflected vendor clients. It then waits on a two-count latch shared with Event and
 * ConfigCallbacks before calling SdkState.onReferrersCollected.
 */
package com.singular.sdk.internal;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.android.installreferrer.api.InstallReferrerClient;

import ads.mediation.AdEventListener;
import app.audio.PermissionFlags;
import app.tasks.InstallReceiver;
import reflect.AdState;
import referrer.InstallReferrerListener;
import referrer.ReferrerCache;
import referrer.SamsungReferrerHandler;
import referrer.TrackerReader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Immutable job record. The action code picks the branch in run(), and target must match it: a
 * LifecycleTracker for 0 and 1, an SdkState otherwise, or the cast in run() throws
 * ClassCastException.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;

    public final int action;
    /**
     * Timestamp handed in by the caller: the pause time for action 0, the resume time for action
     * 1, and the value passed to SdkState.onReferrersCollected for every other action.
     */
    public final long time;

    public BackgroundTask(Object target, long time, int action) {
        this.action = action;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run() {
        int action = this.action;
        long time = this.time;
        Object target = this.target;
        switch (action) {
            // Pause. The pause time is set on the tracker before saving, so the stored
            // lastSessionPauseTime is this call's time.
            case 0:
                LifecycleTracker lifecycleTracker = (LifecycleTracker) target;
                lifecycleTracker.lastPauseTime = time;
                SdkState sdkState = lifecycleTracker.sdkState;
                try {
                    // Mode 0 is Context.MODE_PRIVATE, and commit() writes synchronously. A failure
                    // anywhere in the write is only logged, and the pause still completes.
                    SharedPreferences.Editor editor = sdkState.context.getSharedPreferences("singular-pref-session", 0).edit();
                    editor.putLong("id", lifecycleTracker.sessionId);
                    editor.putLong("lastSessionPauseTime", lifecycleTracker.lastPauseTime);
                    editor.putLong("seq", lifecycleTracker.sequence);
                    editor.commit();
                } catch (Throwable th) {
                    SdkLog.logError(th);
                }
                // The tracker is marked inactive even when saving failed.
                lifecycleTracker.active = false;
                InstallReceiver installReceiver = lifecycleTracker.receiver;
                if (installReceiver != null) {
                    // unregisterReceiver throws if the receiver is not currently registered; that
                    // and any other failure are ignored, so a repeated pause does not break.
                    try {
                        sdkState.context.unregisterReceiver(installReceiver);
                    } catch (Throwable ignored) {
                    }
                }
                int logLevel = SdkLog.logLevel;
                SdkState.instance.config.getClass();
                return;
            // Resume. active is set first, then the session is refreshed with the resume time
            // before flush runs, so flushing sees the refreshed session state.
            case 1:
                LifecycleTracker resumedTracker = (LifecycleTracker) target;
                resumedTracker.active = true;
                resumedTracker.refreshSession(time);
                resumedTracker.flush();
                return;
            // Any action other than 0 or 1. Nothing happens when SdkState.instance is null. When
            // collectReferrers is false, gathering is skipped but onReferrersCollected still runs.
            default:
                SdkState instance = SdkState.instance;
                if (instance != null) {
                    SdkState state = (SdkState) target;
                    if (state.collectReferrers) {
                        Context context = state.context;
                        // Without a context no provider lookup is possible, so facebookReferrer is
                        // cleared.
                        if (context == null) {
                            state.facebookReferrer = null;
                        } else {
                            instance.config.getClass();
                            Cursor cursor = null;
                            // When SdkLog.isEmpty reports its argument empty, the provider lookup
                            // is skipped and facebookReferrer is cleared.
                            if (SdkLog.isEmpty(null)) {
                                state.facebookReferrer = null;
                            } else {
                                try {
                                    String[] columns = {"install_referrer", "is_ct", "actual_timestamp"};
                                    String provider;
                                    // The first of the two authorities that resolves to an
                                    // installed content provider is queried; if neither resolves,
                                    // the map is cleared.
                                    if (context.getPackageManager().resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0) != null) {
                                        provider = "com.facebook.katana.provider.InstallReferrerProvider";
                                    } else if (context.getPackageManager().resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider", 0) != null) {
                                        provider = "com.instagram.contentprovider.InstallReferrerProvider";
                                    } else {
                                        provider = null;
                                    }
                                    if (provider == null) {
                                        state.facebookReferrer = null;
                                    } else {
                                        cursor = context.getContentResolver().query(Uri.parse(String.format("content://%s/%s", provider, null)), columns, null, null, null);
                                        if (cursor == null) {
                                            state.facebookReferrer = null;
                                        } else if (cursor.moveToFirst()) {
                                            int columnIndex = cursor.getColumnIndex("install_referrer");
                                            int columnIndex2 = cursor.getColumnIndex("actual_timestamp");
                                            int columnIndex3 = cursor.getColumnIndex("is_ct");
                                            // Type 3 is Cursor.FIELD_TYPE_STRING. A missing column
                                            // (index -1) or a non-string value gives null for the
                                            // referrer and -1 for the two numbers; for example, a
                                            // string "1" in is_ct gives facebook_is_ct 1, while a
                                            // missing is_ct column gives -1.
                                            String installReferrer = columnIndex == -1 || cursor.getType(columnIndex) != 3 ? null : cursor.getString(columnIndex);
                                            // A string that is not an integer makes parseInt throw
                                            // NumberFormatException, which the catch below turns
                                            // into a null map.
                                            int actualTimestamp = columnIndex2 == -1 || cursor.getType(columnIndex2) != 3 ? -1 : Integer.parseInt(cursor.getString(columnIndex2));
                                            int isCt = columnIndex3 == -1 || cursor.getType(columnIndex3) != 3 ? -1 : Integer.parseInt(cursor.getString(columnIndex3));
                                            // Only the first row is read. The map always holds all
                                            // three keys, with null or -1 for values that could
                                            // not be read.
                                            HashMap referrerMap = new HashMap();
                                            referrerMap.put("facebook_install_referrer", installReferrer);
                                            referrerMap.put("facebook_actual_timestamp", Integer.valueOf(actualTimestamp));
                                            referrerMap.put("facebook_is_ct", Integer.valueOf(isCt));
                                            state.facebookReferrer = referrerMap;
                                        } else {
                                            cursor.close();
                                            state.facebookReferrer = null;
                                        }
                                    }
                                } catch (Exception e) {
                                    state.facebookReferrer = null;
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }
                        }
                        int readerLevel = TrackerReader.logLevel;
                        // Preinstall referrer: content providers answering the preinstall
                        // read-permission intent are listed, with flags from PermissionFlags on
                        // API 33 and above and as a plain int below it.
                        if (context != null) {
                            HashMap preinstallMap = new HashMap();
                            int trackerLevel = TrackerReader.logLevel;
                            String preinstallReferrer;
                            try {
                                List<ResolveInfo> providers = Build.VERSION.SDK_INT >= 33 ? context.getPackageManager().queryIntentContentProviders(new Intent("com.singular.preinstall.READ_PERMISSION_SINGULAR"), PermissionFlags.resolveInfoFlags()) : context.getPackageManager().queryIntentContentProviders(new Intent("com.singular.preinstall.READ_PERMISSION_SINGULAR"), 131072);
                                ArrayList referrers = new ArrayList();
                                for (ResolveInfo resolveInfo : providers) {
                                    // checkPermission returning 0 means PERMISSION_GRANTED, so
                                    // only providers whose package holds INSTALL_PACKAGES are
                                    // read.
                                    if (context.getPackageManager().checkPermission("android.permission.INSTALL_PACKAGES", resolveInfo.providerInfo.packageName) == 0) {
                                        String authority = resolveInfo.providerInfo.authority;
                                        String trackers;
                                        if (!SdkLog.isEmpty(authority)) {
                                            try {
                                                // An unstable client is acquired for the authority,
                                                // and the trackers URI is read through
                                                // TrackerReader. Any throw, including one from a
                                                // null client, yields null for that provider.
                                                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(authority);
                                                trackers = TrackerReader.readTrackers(context, String.format("content://%s/%s", authority, "trackers"), client);
                                                client.release();
                                            } catch (Throwable th) {
                                                trackers = null;
                                            }
                                        } else {
                                            trackers = null;
                                        }
                                        if (!SdkLog.isEmpty(trackers)) {
                                            referrers.add(trackers);
                                        }
                                    }
                                }
                                // With several matching providers the first non-empty trackers
                                // string wins; for example, collected ["a", "b"] gives "a".
                                if (!referrers.isEmpty()) {
                                    referrers.toString();
                                    preinstallReferrer = (String) referrers.get(0);
                                } else {
                                    preinstallReferrer = null;
                                }
                            } catch (Throwable th) {
                                preinstallReferrer = null;
                            }
                            // state.preinstallReferrer is only overwritten when a value was found,
                            // so an earlier value survives a lookup that finds nothing.
                            if (preinstallReferrer != null) {
                                preinstallMap.put("dt_referrer", preinstallReferrer);
                                if (preinstallMap.containsKey("dt_referrer")) {
                                    state.preinstallReferrer = preinstallMap.get("dt_referrer").toString();
                                }
                            }
                        }
                        int sdkLogLevel = SdkLog.logLevel;
                        long currentTimeMillis = System.currentTimeMillis();
                        // The latch count of 2 is shared with Event and ConfigCallbacks; the wait
                        // at the end returns once it reaches zero or the timeout passes.
                        CountDownLatch countDownLatch = new CountDownLatch(2);
                        Object cachedReferrer = ReferrerCache.cache;
                        Event event = new Event(state, countDownLatch, currentTimeMillis);
                        try {
                            // startConnection reports to InstallReferrerListener, which holds the
                            // Event. A failure to build or connect is swallowed, so the vendor
                            // source below still runs.
                            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
                            referrerClient.startConnection(new InstallReferrerListener(referrerClient, event, context));
                        } catch (Throwable th) {
                            HashMap cached = ReferrerCache.cache;
                        }
                        ConfigCallbacks configCallbacks = new ConfigCallbacks(state, countDownLatch);
                        AdEventListener adEventListener = new AdEventListener(configCallbacks);
                        // The vendor referrer path reports to adEventListener, which wraps
                        // ConfigCallbacks.
                        SamsungReferrerHandler samsungReferrerHandler = new SamsungReferrerHandler(context, adEventListener);
                        int samsungLogLevel = SamsungReferrerHandler.logLevel;
                        // Each way the vendor client can fail to start (no context, client class
                        // missing, listener interface missing, or proxy not created) calls
                        // onCookies(null), so the listener is given an outcome on those paths.
                        if (context == null) {
                            adEventListener.onCookies(null);
                        } else {
                            Object samsungClient = null;
                            try {
                                // The vendor client is built by reflection through
                                // newBuilder(Context) and build(), so no compile-time dependency
                                // on that library exists. A missing class leaves samsungClient
                                // null.
                                samsungClient = AdState.invokeMethod(AdState.invokeOnClass(null, Class.forName("com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerClient"), "newBuilder", new Class[]{Context.class}, new Object[]{context}), "build", new Object[0], null);
                            } catch (Throwable th) {
                                th.getMessage();
                            }
                            // The client is stored on the handler, and startConnection below is
                            // invoked on that stored field.
                            samsungReferrerHandler.client = samsungClient;
                            if (samsungClient == null) {
                                adEventListener.onCookies(null);
                            } else {
                                Class<?> listenerClass = null;
                                try {
                                    listenerClass = Class.forName("com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerStateListener");
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                                if (listenerClass == null) {
                                    adEventListener.onCookies(null);
                                } else {
                                    Object listener = null;
                                    try {
                                        // The handler becomes the InvocationHandler of a dynamic
                                        // proxy implementing the reflected listener interface, so
                                        // every call the client makes on the listener goes to the
                                        // handler's invoke.
                                        listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, samsungReferrerHandler);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                    if (listener == null) {
                                        adEventListener.onCookies(null);
                                    } else {
                                        try {
                                            // startConnection is invoked reflectively with the
                                            // proxy, declaring the listener interface as its
                                            // parameter type; exceptions are swallowed.
                                            AdState.invokeMethod(samsungReferrerHandler.client, "startConnection", new Object[]{listener}, new Class[]{listenerClass});
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                    }
                                }
                            }
                        }
                        try {
                            // Blocks until the latch reaches zero or 3 seconds pass. The timeout
                            // result and an interruption are both ignored, so collection moves on
                            // to onReferrersCollected either way.
                            countDownLatch.await(3L, TimeUnit.SECONDS);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    // Reached whether or not any referrer was found, carrying the task's time.
                    SdkState.onReferrersCollected(time);
                    return;
                }
                return;
        }
    }
}
