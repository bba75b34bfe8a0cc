/*
 * A Runnable that, when run, asks the repo to fetch its config again with the same completion
 * handler and one retry fewer.
 */
package scheduling;

import com.singular.sdk.internal.ConfigManagerRepo;
import com.singular.sdk.internal.RemoteConfigRepo;

/** One more /config request, with one retry fewer left. */
public final class RetryTask implements Runnable {
    public final RemoteConfigRepo repo;
    public final ConfigManagerRepo.CompletionHandler handler;
    public final int retryCount;
    public final int kind;

    public RetryTask(RemoteConfigRepo repo, ConfigManagerRepo.CompletionHandler handler, int retryCount, int kind) {
        this.repo = repo;
        this.handler = handler;
        this.retryCount = retryCount;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The count drops here: a task made with 3 asks for a fetch with 2 left.
        repo.fetchConfig(handler, retryCount - 1);
    }
}
