/*
 * Copies the fragment's search text, with leading and trailing whitespace removed, into the view
 * model's searchQuery. It runs once per start without suspending, and create reuses the same
 * fragment.
 */
package imageselection;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment;

import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SearchQueryUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ImageSelectionFragment fragment;

   public SearchQueryUpdateCoroutine(ImageSelectionFragment fragment, Continuation $completion) {
      super(2, $completion);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new SearchQueryUpdateCoroutine(this.fragment, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SearchQueryUpdateCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      // Example: "  cats " becomes "cats", and text of only spaces becomes an empty query; inner
      // spaces are kept.
      this.fragment.getViewModel().searchQuery.setValue(StringsKt.trim((CharSequence) this.fragment.getBinding().searchEditText.getText().toString()).toString());
      return Unit.INSTANCE;
   }
}
