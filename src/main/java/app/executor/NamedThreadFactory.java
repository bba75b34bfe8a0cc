package app.executor;

import androidx.appcompat.widget.k_2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import threading.DelegateThreadFactory;

/**
 * A {@link ThreadFactory} that wraps a delegate factory and gives each new {@link Thread} a
 * numbered name built from the given pool name.
 */
public final class NamedThreadFactory implements ThreadFactory {
  /**
   * Thread creation goes through this factory; the wrapper runnable built in newThread is what
   * reaches it, not the caller's runnable.
   */
  public final ThreadFactory delegate;
  public final String poolName;
  public final ThrowableStrategy uncaughtStrategy;
  public final boolean daemon;
  public final AtomicInteger threadCounter = new AtomicInteger();

  /**
   * The uncaught strategy is not a parameter; every instance starts with
   * ThrowableStrategy.defaultStrategy.
   */
  public NamedThreadFactory(DelegateThreadFactory delegate, String poolName, boolean daemon) {
    this.delegate = delegate;
    this.poolName = poolName;
    this.uncaughtStrategy = ThrowableStrategy.defaultStrategy;
    this.daemon = daemon;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread thread = delegate.newThread(
        new k_2(15, this, runnable)
    );
    // getAndIncrement numbers threads from 0 per factory, so the first thread for pool "source" is
    // named "glide-source-thread-0"; atomic so concurrent calls never share a number.
    thread.setName("glide-" + poolName + "-thread-" + threadCounter.getAndIncrement());
    return thread;
  }
}
