package com.singular.sdk.internal;

/**
 * ConfigManager's handler for the remote config request: a config that arrives replaces the
 * manager's; on error the manager keeps the config it started with.
 */
public final class ConfigManager$2 implements ConfigManagerRepo.CompletionHandler {
    public final ConfigManager manager;

    public ConfigManager$2(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ConfigData config) {
        // The reference is replaced whole; the old config is not merged into the new one.
        manager.config = config;
    }

    @Override
    public void onError() {
    }
}
