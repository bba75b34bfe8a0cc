/*
 * Sets the fragment's listView and emptyView to one shared visibility, chosen by the visible flag
 * captured at construction. It does not suspend, and create passes the same flag and fragment to
 * each new instance.
 */
package imageselection;

import android.view.View;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class VisibilityToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ImageSelectionFragment fragment;
   /**
    * Fixed per instance; a different value needs a new coroutine.
    */
   public final boolean visible;

   public VisibilityToggleCoroutine(boolean visible, ImageSelectionFragment fragment, Continuation completion) {
      super(2, completion);
      this.visible = visible;
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new VisibilityToggleCoroutine(this.visible, this.fragment, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((VisibilityToggleCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      // True makes both views GONE and false makes both VISIBLE, so this body never gives the two
      // views different visibility.
      if (this.visible) {
         int initialValue = ImageSelectionFragment.INITIAL_VALUE;
         this.fragment.getBinding().listView.setVisibility(View.GONE);
         this.fragment.getBinding().emptyView.setVisibility(View.GONE);
      } else {
         int initialValue = ImageSelectionFragment.INITIAL_VALUE;
         this.fragment.getBinding().listView.setVisibility(View.VISIBLE);
         this.fragment.getBinding().emptyView.setVisibility(View.VISIBLE);
      }

      return Unit.INSTANCE;
   }
}
