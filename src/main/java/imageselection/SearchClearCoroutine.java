/*
 * Hides the soft keyboard for the image selection fragment's search input when the fragment's
 * activity is a MainActivity. The fragment is fixed at construction and copied by create, and the
 * body never suspends and returns Unit.
 */
package imageselection;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import androidx.fragment.app.FragmentActivity;

import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.audio2.AppUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SearchClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ImageSelectionFragment fragment;

   public SearchClearCoroutine(ImageSelectionFragment fragment, Continuation $completion) {
      super(2, $completion);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new SearchClearCoroutine(this.fragment, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SearchClearCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      FragmentActivity activity = this.fragment.getActivity();
      // A null activity or any other activity type fails the instanceof test, so nothing happens.
      if (activity instanceof MainActivity) {
         int initialValue = ImageSelectionFragment.INITIAL_VALUE;
         // getBinding is reached only inside this check, so the binding is read only while a
         // MainActivity is attached.
         AppUtils.hideKeyboard(activity, this.fragment.getBinding().searchInput);
      }

      return Unit.INSTANCE;
   }
}
