package app.billing.coroutines;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.util.Log;

import billing.BillingErrorLogger;
import billing.PremiumStatusCoroutine;

import ci.n_2;

import com.android.billingclient.api.BillingClient;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import nh.l0_2;

import kotlin.Unit;

import sh.s_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Handles billing client readiness. The ready message is always logged.
 */
public final class BillingReadyCoroutine extends SuspendLambda implements Function2 {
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
      // Without an errorLogger the premium status check is never started.
      if (errorLogger != null) {
         Log.i("billing", "onClientReady: ");
         th.d_2 dispatcher = l0_2.a;
         // Each ready event starts a new PremiumStatusCoroutine with errorLogger.holder and a null
         // completion.
         n_2.w0(n_2.I(s_2.a), null, 0, new PremiumStatusCoroutine(errorLogger.holder, null), 3);
      }

      return Unit.INSTANCE;
   }
}
