// Stand-in for the Singular SDK's local config store (com.singular.sdk:singular_sdk is not served): loads the cached config on its own thread.
package com.singular.sdk.internal;

import android.content.Context;

import java.util.concurrent.Executors;

import tasks.BaseTask;

public final class SdkConfigContext extends BaseTask {
    public static final int defaultValue = 0;
    public final Context context;

    public SdkConfigContext(Context context) {
        this.context = context;
    }

    public void load(ConfigManagerRepo.CompletionHandler handler) {
        Executors.newSingleThreadExecutor().execute(new DispatchTask(1, this, handler));
    }
}
