/*
 * Hands one CompletableDeferred request to the held BillingRepository's handleRequest and returns
 * at once without suspending. The repository and deferred are fixed at construction and copied
 * into each instance made by create, so every start handles the same request object.
 */
package app.billing.coroutines;

import payments.BillingRepository;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableDeferred;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class BillingRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BillingRepository manager;
   /**
    * Passed through untouched; this class neither completes nor awaits it.
    */
   public final CompletableDeferred request;

   public BillingRequestCoroutine(BillingRepository repository, CompletableDeferred request, Continuation completion) {
      super(2, completion);
      this.manager = repository;
      this.request = request;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new BillingRequestCoroutine(this.manager, this.request, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BillingRequestCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      // Any exception thrown by handleRequest propagates out of invokeSuspend to the running
      // coroutine.
      this.manager.handleRequest(this.request);
      return Unit.INSTANCE;
   }
}
