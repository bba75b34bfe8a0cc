/*
 * Follows the same shape as the failure task, except that the body calls onSuccess with no
 * arguments. create passes the captured listener to a new instance for each continuation, and
 * invoke starts that instance with Unit, so nothing carries over between runs.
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

/**
 * Coroutine body that reports to the listener through onSuccess. It captures the listener and
 * completes without suspending.
 */
public final class NotifySuccessTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AudioGenerationListener callback;

   public NotifySuccessTask(final AudioGenerationListener callback, final Continuation continuation) {
      super(2, continuation);
      this.callback = callback;
   }

   @Override
   public final Continuation create(final Object value, final Continuation continuation) {
      // The incoming value is ignored, and only the listener carries over.
      return new NotifySuccessTask(this.callback, continuation);
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      return ((NotifySuccessTask) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the coroutine resumed with a failure, this rethrows it and onSuccess is skipped.
      ResultKt.throwOnFailure(result);
      this.callback.onSuccess();
      return Unit.INSTANCE;
   }
}
