package app.billing.coroutines;

import dh.p_2;

import nh.b0_2;
import nh.q_2;

import qg.v;

import vg.a_2;

/**
 * Runs the captured request through the repository inside a coroutine. create() copies both
 * references, so each launch handles the same request object.
 */
public final class BillingRequestCoroutine extends wg.h_2 implements p_2 {
   public final BillingRepository manager;
   public final q_2 request;

   public BillingRequestCoroutine(BillingRepository repository, q_2 request, ug.d_2 completion) {
      super(2, completion);
      this.manager = repository;
      this.request = request;
   }

   @Override
   public final ug.d_2 create(Object value, ug.d_2 $completion) {
      return new BillingRequestCoroutine(this.manager, this.request, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BillingRequestCoroutine)this.create((b0_2)value, (ug.d_2)completion)).invokeSuspend(v.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.X($result);
      // Runs on whatever dispatcher launched this coroutine.
      this.manager.handleRequest(this.request);
      return v.a;
   }
}
