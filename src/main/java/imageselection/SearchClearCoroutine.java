package imageselection;

import androidx.fragment.app.FragmentActivity;

import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment;

import dh.p_2;

import nh.b0_2;

import qg.v;

import app.audio2.AppUtils;

import vg.a_2;

/**
 * Hides the soft keyboard for the search input. It has no suspension point and does nothing else.
 */
public final class SearchClearCoroutine extends wg.h_2 implements p_2 {
   public final ImageSelectionFragment fragment;

   public SearchClearCoroutine(ImageSelectionFragment fragment, ug.d_2 $completion) {
      super(2, $completion);
      this.fragment = fragment;
   }

   @Override
   public final ug.d_2 create(Object value, ug.d_2 $completion) {
      return new SearchClearCoroutine(this.fragment, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SearchClearCoroutine)this.create((b0_2)value, (ug.d_2)completion)).invokeSuspend(v.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.X($result);
      FragmentActivity activity = this.fragment.getActivity();
      // A null activity (detached fragment) also fails this check, so the keyboard call is skipped
      // instead of throwing.
      if (activity instanceof MainActivity) {
         int initialValue = ImageSelectionFragment.INITIAL_VALUE;
         AppUtils.hideKeyboard(activity, this.fragment.getBinding().searchInput);
      }

      return v.a;
   }
}
