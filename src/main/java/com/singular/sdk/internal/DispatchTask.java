/*
 * Runs one of five background jobs, chosen by kind, and reads first and second as different types
 * in each case. Kind 0 sends an EventBatch for a Session, or queues it to the state's sink. Kind 1
 * loads a stored config from SharedPreferences and reports it to a completion handler. Kind 2
 * builds DeviceInfo for an ErrorReporter, and kind 3 turns a Throwable into a JSON error report.
 * Any other kind does a one-time SDK setup: first-open detection, persisting user settings,
 * building device info and starting the config load.
 */
package com.singular.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    /**
     * Casts used by each kind: 0 takes Session and EventBatch, 1 takes SdkConfigContext and
     * CompletionHandler, 2 and 3 take ErrorReporter with a Boolean or a Throwable, and any other
     * value takes two SdkState objects.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                Session current = Session.instance;
                EventBatch batch = (EventBatch) this.second;
                // prepare is called before isReady, so readiness is judged on the prepared batch.
                batch.prepare();
                boolean started = ((Session) this.first).started;
                com.facebook.ads.b_2 adRequest = ((Session) this.first).adRequest;
                // The batch is sent at once only when the session has started and the batch is
                // ready; in every other case it goes to the sink queue.
                if (started && batch.isReady()) {
                    try {
                        Session.send((Session) this.first, (EventBatch) this.second);
                    } catch (Throwable e) {
                        Session currentSession = Session.instance;
                        e.getMessage();
                        // After a failed send the batch is queued again unless the session is
                        // paused, in which case it is dropped.
                        if (!((Session) this.first).paused) {
                            ((SdkState)((ConfigCallbacks) adRequest.c).sessionOwner).sink.enqueue(batch);
                        }
                    }
                } else {
                    batch.isReady();
                    ((SdkState)((ConfigCallbacks) adRequest.c).sessionOwner).sink.enqueue(batch);
                }
                break;
            }
            case 1: {
                try {
                    Context context = ((SdkConfigContext) this.first).context;
                    SharedPreferences preferences = context.getSharedPreferences("singular-pref-config-manager", 0);
                    String storedConfig = preferences.getString("config_manager_config", (String)null);
                    // A missing stored config is reported as an error, not as empty data; the
                    // handler may be null, so each branch checks it before calling.
                    if (storedConfig == null) {
                        ConfigManagerRepo.CompletionHandler handler = (ConfigManagerRepo.CompletionHandler)this.second;
                        if (handler != null) {
                            handler.onError();
                        }
                    } else {
                        ConfigData configData = ConfigData.fromJson(new JSONObject(storedConfig));
                        ConfigManagerRepo.CompletionHandler handler = (ConfigManagerRepo.CompletionHandler)this.second;
                        if (handler != null) {
                            handler.onSuccess(configData);
                        }
                    }
                } catch (Throwable e) {
                    int defaultValue = SdkConfigContext.defaultValue;
                    SdkLog.logException(e);
                    ConfigManagerRepo.CompletionHandler handler = (ConfigManagerRepo.CompletionHandler)this.second;
                    if (handler != null) {
                        handler.onError();
                    }
                }
                break;
            }
            case 2: {
                try {
                    ErrorReporter reporter = (ErrorReporter) this.first;
                    Context context = ((ErrorReporter) this.first).context;
                    Boolean enabled = (Boolean)this.second;
                    // If building DeviceInfo throws, the exception is swallowed and the reporter
                    // keeps whatever deviceInfo it had before.
                    reporter.deviceInfo = new DeviceInfo(context, enabled);
                } catch (Throwable ignored) {
                    ;
                }
                break;
            }

            case 3: {
                try {
                    JSONObject errorJson = new JSONObject();
                    // A null Throwable still produces a report, holding only a placeholder error
                    // field.
                    if ((Throwable)this.second != null) {
                        errorJson.put("name", ((Throwable)this.second).getClass().getSimpleName());
                        errorJson.put("message", ((Throwable)this.second).getMessage());
                        errorJson.put("stack_trace", Log.getStackTraceString((Throwable)this.second));
                        // Device details are included only once deviceInfo has been set, for
                        // example by a kind-2 task run earlier.
                        if (((ErrorReporter) this.first).deviceInfo != null) {
                            JSONObject deviceJson = new JSONObject();
                            deviceJson.put("aifa", ((ErrorReporter) this.first).deviceInfo.advertisingId);
                            deviceJson.put("appName", ((ErrorReporter) this.first).deviceInfo.appName);
                            deviceJson.put("appVersion", ((ErrorReporter) this.first).deviceInfo.appVersion);
                            deviceJson.put("deviceModel", ((ErrorReporter) this.first).deviceInfo.deviceModel);
                            deviceJson.put("deviceBrand", ((ErrorReporter) this.first).deviceInfo.deviceBrand);
                            deviceJson.put("deviceManufacturer", ((ErrorReporter) this.first).deviceInfo.deviceManufacturer);
                            deviceJson.put("osVersion", ((ErrorReporter) this.first).deviceInfo.osVersion);
                            deviceJson.put("sdkVersion", ((ErrorReporter) this.first).deviceInfo.sdkVersion);
                            deviceJson.put("isGooglePlayServicesAvailable", ((ErrorReporter) this.first).deviceInfo.googlePlayAvailable);
                            errorJson.put("device_info", deviceJson);
                        }
                    } else {
                        errorJson.put("error", "Throwable is null!");
                    }

                    // Reached both for a real Throwable and for the null placeholder; any
                    // exception from building or reporting is swallowed.
                    ErrorReporter.report((ErrorReporter) this.first, errorJson);
                } catch (Throwable ignored) {
                    ;
                }
                break;
            }
            default: {
                Context context = ((SdkState) this.first).context;
                // Setup runs only once: initialized is set only after every step succeeds, so a
                // run that throws part way leaves it false and a later run starts over.
                if (((SdkState) this.first).initialized) {
                    return;
                }
                try {
                    int defaultValue = SdkLog.defaultValue;
                    SharedPreferences installPrefs = context.getSharedPreferences("singular-first-install", 0);
                    // When the flag is absent, this run writes true with a synchronous commit and
                    // marks first open; every later run reads true and leaves firstOpen false.
                    boolean wasOpened = installPrefs.getBoolean("wasOpenedAfterInstall", false);
                    boolean firstOpen = false;
                    if (!wasOpened) {
                        SharedPreferences firstInstallPrefs = context.getSharedPreferences("singular-first-install", 0);
                        SharedPreferences.Editor e = firstInstallPrefs.edit();
                        e.putBoolean("wasOpenedAfterInstall", true);
                        e.commit();
                        firstOpen = true;
                    }

                    ((SdkState) this.second).firstOpen = firstOpen;
                    ((SdkState) this.first).settings.getClass();
                    if (!SdkLog.isEmpty(null)) {
                        ((SdkState) this.first).settings.getClass();
                        SharedPreferences.Editor e2 = ((SdkState) this.first).prefs().edit();
                        e2.putString("fcm_device_token_key", (String)null);
                        e2.commit();
                    }

                    String customUserId = ((SdkState) this.first).settings.customUserId;
                    // A custom user id from settings is persisted and also copied into the first
                    // state's deviceInfo, if that already exists.
                    if (customUserId != null) {
                        SharedPreferences.Editor e3 = ((SdkState) this.first).prefs().edit();
                        e3.putString("custom_user_id", customUserId);
                        e3.commit();
                        DeviceInfo deviceInfo = ((SdkState) this.first).deviceInfo;
                        if (deviceInfo != null) {
                            deviceInfo.customUserId = customUserId;
                        }
                    }

                    ((SdkState) this.first).settings.getClass();
                    ((SdkState) this.first).settings.getClass();
                    Context targetContext = ((SdkState) this.second).context;
                    ((SdkState) this.first).settings.getClass();
                    Boolean fcmEnabled = ((SdkState) this.first).settings.fcmEnabled;
                    ((SdkState) this.second).deviceInfo = new DeviceInfo(targetContext, fcmEnabled);
                    String customSdid = ((SdkState) this.first).prefs().getString("custom-sdid", (String)null);
                    if (SdkLog.isEmpty(customSdid)) {
                        ((SdkState) this.first).settings.getClass();
                        if (!SdkLog.isEmpty(null)) {
                            ((SdkState) this.first).settings.getClass();
                            throw null;
                        }
                    }

                    SdkConfigContext configContext = new SdkConfigContext(context);
                    ConfigCallbacks emptyCallbacks = new ConfigCallbacks();
                    RemoteConfigRepo remoteConfigRepo = new RemoteConfigRepo(emptyCallbacks);
                    ConfigCallbacks callbacks = new ConfigCallbacks((SdkState) this.first, (SdkState) this.second);
                    // The config load starts only when no ConfigManager instance exists yet, and
                    // its completion object gets the config context, the remote repo and the
                    // callbacks for both states.
                    if (ConfigManager.instance == null) {
                        configContext.load(new ConfigManager$1(configContext, remoteConfigRepo, callbacks));
                    }

                    ((SdkState) this.second).lifecycleTracker = new LifecycleTracker((SdkState) this.second);
                    ((SdkState) this.first).initialized = true;
                } catch (Throwable ignored) {
                    // Any exception ends setup without setting initialized or the lifecycle
                    // tracker.
                    ;
                }
            }
        }

    }
}
