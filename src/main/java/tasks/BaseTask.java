package tasks;

import com.singular.sdk.internal.ConfigManagerRepo;

/** Base of the SDK's config stores; a store that does not fetch has no config to give. */
public abstract class BaseTask {

    public void requestConfig(ConfigManagerRepo.CompletionHandler handler) {
        if (handler != null) {
            handler.onError();
        }
    }
}
