/*
 * Implements ExecutorService by forwarding every call to one executor given at construction. No
 * method adds behaviour of its own. Submissions, bulk invocations, shutdown and status queries all
 * reach the delegate unchanged, and futures, results and exceptions come back exactly as the
 * delegate produces them. Apart from two static fields, the only state is the delegate reference.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An {@link java.util.concurrent.ExecutorService} that forwards every call to a wrapped executor.
 */
public final class ExecutorServiceWrapper implements ExecutorService {

  /**
   * Ten seconds in milliseconds: TimeUnit.SECONDS.toMillis(10) gives 10000.
   */
  public static final long KEEP_ALIVE_TIME_MS = TimeUnit.SECONDS.toMillis(10L);
  /**
   * Volatile, so a write from one thread is visible to reads on any other thread without locking.
   */
  public static volatile int threadPoolCount;

  /**
   * Typed as ExecutorService even though the constructor only accepts a ThreadPoolExecutor. It is
   * final, so the wrapper forwards to the same executor for its whole life.
   */
  public final ExecutorService delegate;

  public ExecutorServiceWrapper(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout,
      TimeUnit unit) throws InterruptedException {
    return delegate.invokeAll(tasks, timeout, unit);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    return delegate.invokeAny(tasks);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(tasks, timeout, unit);
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public void shutdown() {
    // Shuts down the delegate itself, so any other holder of the same executor also sees it as
    // shut down.
    delegate.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    return delegate.submit(task);
  }

  @Override
  public Future<?> submit(Runnable task) {
    return delegate.submit(task);
  }

  @Override
  public <T> Future<T> submit(Runnable task, T result) {
    return delegate.submit(task, result);
  }

  @Override
  public String toString() {
    // Returns the delegate's description, so logs show the underlying pool rather than the
    // wrapper.
    return delegate.toString();
  }
}
