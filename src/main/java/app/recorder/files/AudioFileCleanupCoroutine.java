/*
 * Removes the edited audio file once the fragment is attached to an activity, choosing the route
 * by Android version. On API 30 and above it asks AppUtils to request delete access through the
 * fragment's deleteRequestLauncher and posts true to clearEditFileBin at once. Below that it
 * deletes the file directly, rescans it, sets fileDeleted and posts the same value. The fragment
 * and file are fixed at construction and copied by create.
 */
package app.recorder.files;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment;

import kotlin.jvm.functions.Function2;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.audio2.AppUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AudioFileCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final File audioFile;
   public final EditAudioFragment editFragment;

   public AudioFileCleanupCoroutine(EditAudioFragment editFragment, File audioFile, Continuation completion) {
      super(2, completion);
      this.editFragment = editFragment;
      this.audioFile = audioFile;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new AudioFileCleanupCoroutine(this.editFragment, this.audioFile, $completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((AudioFileCleanupCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      FragmentActivity activity = this.editFragment.getActivity();
      // With no activity nothing is deleted and nothing is posted.
      if (activity != null) {
         EditAudioFragment fragment = this.editFragment;
         File fragmentAudioFile = this.audioFile;
         if (Build.VERSION.SDK_INT >= 30) {
            Context context = fragment.getContext();
            if (context != null) {
               AppUtils.INSTANCE.requestDeleteAccess(context, activity, fragmentAudioFile, fragment.deleteRequestLauncher, "audio");
            }

            int initialValue = EditAudioFragment.INITIAL_VALUE;
            // Posted whether or not the access request was made, and without setting fileDeleted.
            fragment.getViewModel().clearEditFileBin.postValue(Boolean.TRUE);
         } else if (fragmentAudioFile.exists()) {
            // Below API 30 a missing file means no delete, no scan and no post; delete's boolean
            // result is ignored.
            fragmentAudioFile.delete();
            Context context = fragment.getContext();
            if (context != null) {
               AppUtils.INSTANCE.scanFile(context, fragmentAudioFile);
            }

            Context scanContext = fragment.getContext();
            if (scanContext != null) {
               AppUtils.INSTANCE.scanFile(scanContext, fragmentAudioFile);
            }

            // fileDeleted is set to true first, and that same Boolean is the posted value.
            Boolean deleted = fragment.fileDeleted = Boolean.TRUE;
            fragment.getViewModel().clearEditFileBin.postValue(deleted);
         }
      }

      return Unit.INSTANCE;
   }
}
