/*
 * Fetches remote config in the background, starting from requestConfig with three retries.
 * fetchConfig gathers device fields and a config counter into a parameter map. It runs a
 * ConfigFetchTask on a fresh single-thread executor, with a ConfigResultCallback that carries this
 * repo, the completion handler and the remaining retries. scheduleRetry either runs the fetch
 * again after a delay or reports failure.
 */
package com.singular.sdk.internal;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tasks.BaseTask;

import callbacks.ConfigResultCallback;

import logging.TagLogger;

import scheduling.RetryTask;

public final class RemoteConfigRepo extends BaseTask {

    public final ConfigCallbacks api;
    public static final int MARKER = 0;

    public RemoteConfigRepo(ConfigCallbacks api) {
        this.api = api;
    }
    static {
        String simpleName = RemoteConfigRepo.class.getSimpleName();
        new TagLogger(simpleName);
    }
    /**
     * With retries left, a RetryTask runs after 3000 ms. At zero or below, the handler's onError
     * is called instead, when a handler exists.
     */
    public static void scheduleRetry(RemoteConfigRepo repo, ConfigManagerRepo.CompletionHandler handler, int retryCount) {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        if (retryCount > 0) {
            // try again after three seconds while attempts remain
            scheduler.schedule((new RetryTask(repo, handler, retryCount, 11)), 3000L, TimeUnit.MILLISECONDS);
        } else if (handler != null) {
            handler.onError();
        }
        // shutdown still lets the scheduled task run, and frees the thread afterwards.
        scheduler.shutdown();
    }

    public final void fetchConfig(ConfigManagerRepo.CompletionHandler handler, int retryCount) {
        HashMap params = new HashMap();
        int counter = Utils.MARKER;
        DeviceInfo info = SdkState.instance.deviceInfo;

        if (info != null) {
            params.put("sdk", info.sdkVersion);
            params.put("p", info.platform);
            params.put("n", info.appName);
            params.put("i", info.packageName);
            params.put("v", info.appVersion);
        }

        counter = Utils.readCounter(SdkState.instance.context, "config");
        // rc is sent only from a count of 4 upward; for example, a counter of 5 adds rc=5, while 3
        // adds nothing.
        if (counter > 3) {
            params.put("rc", String.valueOf(counter));
        }

        ConfigResultCallback callback = new ConfigResultCallback(this, handler, retryCount);
        ConfigCallbacks callbacks = api;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute((new ConfigFetchTask(callbacks, params, callback)));
        executor.shutdown();
    }

    @Override
    public final void applyConfig(ConfigData config){}

    @Override
    public final void requestConfig(ConfigManagerRepo.CompletionHandler handler) {
        this.fetchConfig(handler, 3);
    }


}
