package app.billing.coroutines;

import android.util.Log;

import billing.BillingErrorLogger;
import billing.PremiumStatusCoroutine;

import ci.n_2;

import com.android.billingclient.api.BillingClient;

import dh.p_2;

import nh.b0_2;
import nh.l0_2;

import qg.v;

import sh.s_2;

import vg.a_2;

/**
 * Handles billing client readiness. The ready message is always logged.
 */
public final class BillingReadyCoroutine extends wg.h_2 implements p_2 {
   public final BillingRepository manager;

   public BillingReadyCoroutine(BillingRepository repository, ug.d_2 $completion) {
      super(2, $completion);
      this.manager = repository;
   }

   @Override
   public final ug.d_2 create(Object value, ug.d_2 $completion) {
      return new BillingReadyCoroutine(this.manager, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BillingReadyCoroutine)this.create((b0_2)value, (ug.d_2)completion)).invokeSuspend(v.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.X($result);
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

      return v.a;
   }
}
