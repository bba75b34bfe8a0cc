package imageselection;

import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment;

import dh.p_2;

import nh.b0_2;

import qg.v;

import vg.a_2;

/**
 * Switches listView and emptyView together. They always end with the same visibility.
 */
public final class VisibilityToggleCoroutine extends wg.h_2 implements p_2 {
   public final ImageSelectionFragment fragment;
   public final boolean visible;

   public VisibilityToggleCoroutine(boolean visible, ImageSelectionFragment fragment, ug.d_2 completion) {
      super(2, completion);
      this.visible = visible;
      this.fragment = fragment;
   }

   @Override
   public final ug.d_2 create(Object value, ug.d_2 $completion) {
      return new VisibilityToggleCoroutine(this.visible, this.fragment, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((VisibilityToggleCoroutine)this.create((b0_2)value, (ug.d_2)completion)).invokeSuspend(v.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.X($result);
      // true sets both views to View.GONE (8) and false sets both to View.VISIBLE (0). Keep the
      // two branches paired when editing.
      if (this.visible) {
         int initialValue = ImageSelectionFragment.INITIAL_VALUE;
         this.fragment.getBinding().listView.setVisibility(8);
         this.fragment.getBinding().emptyView.setVisibility(8);
      } else {
         int initialValue = ImageSelectionFragment.INITIAL_VALUE;
         this.fragment.getBinding().listView.setVisibility(0);
         this.fragment.getBinding().emptyView.setVisibility(0);
      }

      return v.a;
   }
}
