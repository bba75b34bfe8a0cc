// Stand-in for the Singular SDK's handler of the cached config (com.singular.sdk:singular_sdk is not served): starts the config manager with what the local store gave, or with none.
package com.singular.sdk.internal;

import tasks.BaseTask;

public final class ConfigManager$1 implements ConfigManagerRepo.CompletionHandler {
    public final BaseTask localStore;
    public final BaseTask remoteStore;
    public final ConfigCallbacks callbacks;

    public ConfigManager$1(BaseTask localStore, BaseTask remoteStore, ConfigCallbacks callbacks) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.callbacks = callbacks;
    }

    @Override
    public void onSuccess(ConfigData config) {
        ConfigManager.init(localStore, remoteStore, config, callbacks);
    }

    @Override
    public void onError() {
        ConfigManager.init(localStore, remoteStore, null, callbacks);
    }
}
