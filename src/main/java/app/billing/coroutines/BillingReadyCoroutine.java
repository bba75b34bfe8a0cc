/*
 * Runs when the billing client becomes ready. It logs through the held BillingRepository, then,
 * only if the static errorLogger is set, writes to Android's log and launches a premium status
 * check. The repository given to the constructor is carried into every copy made by create. invoke
 * casts its first argument to CoroutineScope before running the copy, so a non-scope argument
 * fails with ClassCastException.
 */
package app.billing.coroutines;

import payments.BillingRepository;

import android.util.Log;

import billing.BillingErrorLogger;
import billing.PremiumStatusCoroutineKt;


import com.android.billingclient.api.BillingClient;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class BillingReadyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BillingRepository manager;

   public BillingReadyCoroutine(BillingRepository repository, Continuation $completion) {
      super(2, $completion);
      this.manager = repository;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new BillingReadyCoroutine(this.manager, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BillingReadyCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      BillingClient client = BillingRepository.billingClient;
      this.manager.logMessage("Billing client is ready");
      BillingErrorLogger errorLogger = BillingRepository.errorLogger;
      // errorLogger is read once into a local, so the launched check uses this same logger even if
      // the static field changes afterwards.
      if (errorLogger != null) {
         // The check is launched in a new scope on the main dispatcher, not in this coroutine's
         // scope, so it is not cancelled when this body returns.
         Log.i("billing", "onClientReady: ");
         CoroutineDispatcher dispatcher = Dispatchers.getDefault();
         // Each ready event starts a new premium status check (checkPremiumStatus) with
         // errorLogger.holder.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> PremiumStatusCoroutineKt.checkPremiumStatus(scope, errorLogger.getHolder(), completion));
      }

      return Unit.INSTANCE;
   }
}
