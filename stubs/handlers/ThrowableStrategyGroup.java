// Stand-in for Glide's GlideExecutor.UncaughtThrowableStrategy implementations that R8 merged into one class by kind (Glide's internals under an invented name): every kind logs, as Glide's default strategy does.
package handlers;

import android.util.Log;

import app.executor.ThrowableStrategy;

public final class ThrowableStrategyGroup implements ThrowableStrategy {
  public final int kind;

  public ThrowableStrategyGroup(int kind) {
    this.kind = kind;
  }

  /**
   * Ignores kind and always logs, unlike Glide, whose THROW strategy rethrows.
   */
  @Override
  public void handleThrowable(Throwable t) {
    if (t != null && Log.isLoggable("GlideExecutor", Log.ERROR)) {
      Log.e("GlideExecutor", "Request threw uncaught throwable", t);
    }
  }
}
