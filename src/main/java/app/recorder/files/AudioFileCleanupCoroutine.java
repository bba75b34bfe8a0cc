package app.recorder.files;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment;

import dh.p_2;

import java.io.File;

import nh.b0_2;

import qg.v;

import app.audio2.AppUtils;

import vg.a_2;

/**
 * Deletes the edited audio file and reports it through clearEditFileBin. Nothing happens if the
 * fragment has no activity.
 */
public final class AudioFileCleanupCoroutine extends wg.h_2 implements p_2 {
   public final File audioFile;
   public final EditAudioFragment editFragment;

   public AudioFileCleanupCoroutine(EditAudioFragment editFragment, File audioFile, ug.d_2 completion) {
      super(2, completion);
      this.editFragment = editFragment;
      this.audioFile = audioFile;
   }

   @Override
   public final ug.d_2 create(Object value, ug.d_2 $completion) {
      return new AudioFileCleanupCoroutine(this.editFragment, this.audioFile, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((AudioFileCleanupCoroutine)this.create((b0_2)value, (ug.d_2)completion)).invokeSuspend(v.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.X(result);
      FragmentActivity activity = this.editFragment.getActivity();
      if (activity != null) {
         EditAudioFragment fragment = this.editFragment;
         File fragmentAudioFile = this.audioFile;
         // From API 30 the delete goes through requestDeleteFile and the fragment's launcher.
         // clearEditFileBin is posted even if the context is null, and fileDeleted is left
         // unchanged.
         if (Build.VERSION.SDK_INT >= 30) {
            Context context = fragment.getContext();
            if (context != null) {
               AppUtils.requestDeleteFile(context, activity, fragmentAudioFile, fragment.deleteRequestLauncher, "audio");
            }

            int initialValue = EditAudioFragment.INITIAL_VALUE;
            fragment.getViewModel().clearEditFileBin.f(Boolean.TRUE);
         } else if (fragmentAudioFile.exists()) {
            fragmentAudioFile.delete();
            // getContext() is read again before each media call, so each one is guarded against
            // null separately.
            Context context = fragment.getContext();
            if (context != null) {
               AppUtils.removeFromMediaStore(context, fragmentAudioFile);
            }

            Context scanContext = fragment.getContext();
            if (scanContext != null) {
               AppUtils.scanMediaFile(scanContext, fragmentAudioFile);
            }

            // fileDeleted is set before the view model is notified, so observers see it already
            // updated.
            Boolean deleted = fragment.fileDeleted = Boolean.TRUE;
            fragment.getViewModel().clearEditFileBin.f(deleted);
         }
      }

      return v.a;
   }
}
