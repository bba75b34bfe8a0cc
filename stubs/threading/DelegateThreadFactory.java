// Stand-in for Glide's GlideExecutor.DefaultPriorityThreadFactory (Glide's internals under an invented name): threads that run at background priority.
package threading;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class DelegateThreadFactory implements ThreadFactory {
  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(() -> {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      runnable.run();
    });
  }
}
