/*
 * Logs an informational message under the "billing" tag when BillingRepository's static
 * errorLogger is set, and otherwise does nothing. create builds a fresh instance with the new
 * continuation, and invoke runs that instance's invokeSuspend directly, so each start gets its own
 * object and never suspends.
 */
package app.billing.coroutines;

import payments.BillingRepository;

import android.util.Log;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class BillingInitErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public BillingInitErrorCoroutine(Continuation $completion) {
      super(2, $completion);
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new BillingInitErrorCoroutine($completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BillingInitErrorCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure result, so nothing is logged in that
      // case.
      ResultKt.throwOnFailure($result);
      if (BillingRepository.errorLogger != null) {
         Log.i("billing", "onClientInitError: ");
      }

      return Unit.INSTANCE;
   }
}
