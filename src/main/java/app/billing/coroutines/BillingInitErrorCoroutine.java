package app.billing.coroutines;

import android.util.Log;

import dh.p_2;

import nh.b0_2;

import qg.v;

import vg.a_2;

/**
 * Only writes a log line when billing client setup fails. It changes no state.
 */
public final class BillingInitErrorCoroutine extends wg.h_2 implements p_2 {
   public BillingInitErrorCoroutine(ug.d_2 $completion) {
      super(2, $completion);
   }

   @Override
   public final ug.d_2 create(Object value, ug.d_2 $completion) {
      return new BillingInitErrorCoroutine($completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BillingInitErrorCoroutine)this.create((b0_2)value, (ug.d_2)completion)).invokeSuspend(v.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.X($result);
      // The log is written only when an errorLogger exists.
      if (BillingRepository.errorLogger != null) {
         Log.i("billing", "onClientInitError: ");
      }

      return v.a;
   }
}
