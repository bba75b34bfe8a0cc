package imageselection;

import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment;

import dh.p_2;

import lh.k_2;

import nh.b0_2;

import qg.v;

import vg.a_2;

/**
 * Runs once without suspending: reads the search box and passes its text on to the view model's
 * searchQuery.
 */
public final class SearchQueryUpdateCoroutine extends wg.h_2 implements p_2 {
   public final ImageSelectionFragment fragment;

   public SearchQueryUpdateCoroutine(ImageSelectionFragment fragment, ug.d_2 $completion) {
      super(2, $completion);
      this.fragment = fragment;
   }

   @Override
   public final ug.d_2 create(Object value, ug.d_2 $completion) {
      return new SearchQueryUpdateCoroutine(this.fragment, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SearchQueryUpdateCoroutine)this.create((b0_2)value, (ug.d_2)completion)).invokeSuspend(v.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.X($result);
      // The text is read when the coroutine runs, not when it is launched, so the latest input is
      // what gets sent.
      this.fragment.getViewModel().searchQuery.f(k_2.T1(this.fragment.getBinding().searchInput.getText().toString()).toString());
      return v.a;
   }
}
