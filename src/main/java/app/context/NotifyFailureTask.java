/*
 * Coroutine body that reports a fixed failure message to a captured listener and then finishes
 * without suspending. create builds a new copy for each new continuation, and invoke runs that
 * copy with Unit, so onError is called once per launch, on whatever dispatcher launched it.
 */
package app.context;

import kotlin.ResultKt;
import app.callbacks.AudioGenerationListener;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class NotifyFailureTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AudioGenerationListener callback;

   public NotifyFailureTask(final AudioGenerationListener callback, final Continuation continuation) {
      super(2, continuation);
      this.callback = callback;
   }

   @Override
   public final Continuation create(final Object value, final Continuation continuation) {
      return new NotifyFailureTask(this.callback, continuation);
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      return ((NotifyFailureTask) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the coroutine was resumed with a failure, this rethrows it and onError is not called.
      ResultKt.throwOnFailure(result);
      this.callback.onError("Command Execution Failed");
      return Unit.INSTANCE;
   }
}
