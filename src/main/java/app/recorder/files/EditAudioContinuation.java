/*
 * Stores the resumed result, flags its label and re-enters EditAudioFragment.runEditTask with
 * itself.
 */
package app.recorder.files;

import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment;

public final class EditAudioContinuation extends wg.c_2 {
   public EditAudioFragment editFragment;
   public Object result;
   public int label;

   protected EditAudioContinuation() {
      super(null);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the suspended call as resumed
      this.label |= Integer.MIN_VALUE;
      // Passes null as the first argument and this object as the continuation, returning whatever
      // runEditTask returns.
      return EditAudioFragment.runEditTask(null, this);
   }
}
