// Stand-in for androidx.appcompat.widget.k_2 (an R8 Runnable group relocated into appcompat's package; no library has it): kind 15 is Glide's thread wrapper, which runs the runnable and hands what it throws to the factory's uncaught strategy.
package androidx.appcompat.widget;

import app.executor.NamedThreadFactory;

public final class k_2 implements Runnable {
  public final int kind;
  public final Object target;
  public final Object argument;

  public k_2(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public void run() {
    NamedThreadFactory factory = (NamedThreadFactory) target;
    try {
      ((Runnable) argument).run();
    } catch (Throwable t) {
      factory.uncaughtStrategy.handleThrowable(t);
    }
  }
}
