/*
 * Keeps the repository, completion handler and retry count of one config request, so that a
 * failure can hand all three back to RemoteConfigRepo's retry scheduling.
 */
package callbacks;

import app.color.ConfigResultHandler;

import com.singular.sdk.internal.ConfigCallback;
import com.singular.sdk.internal.ConfigManagerRepo;
import com.singular.sdk.internal.RemoteConfigRepo;

/** The outcome of one /config request: a failure tries again while retries remain. */
public final class ConfigResultCallback implements ConfigResultHandler, ConfigCallback {
    public final RemoteConfigRepo repo;
    public final ConfigManagerRepo.CompletionHandler handler;
    public final int retryCount;

    public ConfigResultCallback(RemoteConfigRepo repo, ConfigManagerRepo.CompletionHandler handler, int retryCount) {
        this.repo = repo;
        this.handler = handler;
        this.retryCount = retryCount;
    }

    @Override
    public void onFailure() {
        // The stored count is passed on as it was received; this class neither changes nor checks
        // it.
        RemoteConfigRepo.scheduleRetry(repo, handler, retryCount);
    }
}
