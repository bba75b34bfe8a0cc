/*
 * Coroutine body that runs a command, given as an argument array, through AppUtils. Any Exception
 * or Error it throws is logged under the AudioEditor tag and then passed to the listener's onError
 * as text. create copies the captured arguments and listener into a new instance bound to the new
 * continuation, and invoke starts that copy with Unit, so each launch has its own state.
 */
package app.context;

import kotlin.ResultKt;
import android.util.Log;

import app.callbacks.AudioGenerationListener;

import app.audio2.AppUtils;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ExecuteCommandTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AudioGenerationListener callback;
   public final String[] commandArgs;

   public ExecuteCommandTask(final String[] commandArgs, final AudioGenerationListener callback, final Continuation continuation) {
      super(2, continuation);
      this.commandArgs = commandArgs;
      this.callback = callback;
   }

   @Override
   public final Continuation create(final Object value, final Continuation continuation) {
      return new ExecuteCommandTask(this.commandArgs, this.callback, continuation);
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      return ((ExecuteCommandTask) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      final AudioGenerationListener listener = this.callback;
      final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the coroutine was resumed with a failure, this rethrows it before the command runs.
      ResultKt.throwOnFailure(result);

      try {
         AppUtils.INSTANCE.executeCommand(this.commandArgs, listener);
      } catch (Exception e) {
         Log.d("AudioEditor", "exception: " + e);
         listener.onError("Exception: " + e);
      } catch (UnsatisfiedLinkError e) {
         Log.d("AudioEditor", "exception: " + e);
         listener.onError("Exception: " + e);
      } catch (Error e) {
         Log.d("AudioEditor", "exception: " + e);
         listener.onError("Exception: " + e);
      }

      // Returns Unit whether or not the command failed, so the caller learns of errors only
      // through the listener.
      return Unit.INSTANCE;
   }
}
