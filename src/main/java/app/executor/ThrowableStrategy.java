/*
 * Declares one callback for handling a Throwable, plus a shared default.
 */
package app.executor;

import handlers.ThrowableStrategyGroup;

public interface ThrowableStrategy {
  ThrowableStrategyGroup defaultStrategy = new ThrowableStrategyGroup(8);

  void handleThrowable(Throwable t);
}
