/*
 * Coroutine body that finishes a save on the trim fragment. It clears the app cache, sets progress
 * to 100 with the done text, hides the progress UI, marks the fragment done, and reads metadata
 * from the output file. It then navigates to the saved screen, passing the file path and the
 * metadata. Navigation happens only when the current destination is the trim screen, which is
 * popped inclusively first. Any exception from dismissing the dialog or navigating is swallowed,
 * so the state already set stays in place.
 */
package app.trim;

import android.os.Bundle;

import com.app.resort.audio.cutter.music.editor.R;
import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment;

import java.io.File;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import navigation.NavigationHelper;

import app.audio2.AppUtils;

public final class SaveTrimmedAudioSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrimAudioFragment fragment;

    public SaveTrimmedAudioSuspend(TrimAudioFragment trimAudioFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = trimAudioFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveTrimmedAudioSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        SaveTrimmedAudioSuspend saveTrimmedAudioSuspend = (SaveTrimmedAudioSuspend) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        saveTrimmedAudioSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before the cache is cleared or any UI changes.
        ResultKt.throwOnFailure(result);
        int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
        TrimAudioFragment trimAudioFragment = this.fragment;
        AppUtils.clearCache(trimAudioFragment.getContext());
        trimAudioFragment.getProgressBinding().progressBar.setProgress(100);
        trimAudioFragment.getProgressBinding().progressText.setText(trimAudioFragment.getString(R.string.done));
        trimAudioFragment.hideProgress();
        // isDone is set before the metadata read and the navigation block, so it stays true even
        // if the code below throws.
        trimAudioFragment.isDone = true;
        String readMetadata = AppUtils.INSTANCE.readMetadata(new File(trimAudioFragment.outputPath));
        Bundle bundle = new Bundle();
        // The receiving destination reads these two string keys, so both sides must use the same
        // names.
        bundle.putString("AUDIO_FILEPATH", trimAudioFragment.outputPath);
        bundle.putString("METADATA", readMetadata);
        try {
            // dismissDialog is inside the try, so a failure there also skips navigation and is
            // swallowed.
            trimAudioFragment.dismissDialog();
            NavController findNavController = NavigationHelper.findNavController(trimAudioFragment);
            NavDestination currentDestination = findNavController.getCurrentDestination();
            boolean isOnTrimScreen = false;
            // If the current destination is null or has any other id, navigation is skipped. For
            // example, once the saved screen is showing, a second run does nothing.
            if (currentDestination != null && currentDestination.getId() == R.id.trimAudioFragment) {
                isOnTrimScreen = true;
            }
            if (isOnTrimScreen) {
                // With inclusive set to true, the trim screen itself is removed too, so going back
                // from the saved screen does not return to it.
                findNavController.popBackStack(R.id.trimAudioFragment, true);
                findNavController.navigate(R.id.savedScreenFragment, bundle, AppUtils.INSTANCE.getNavOptions());
            }
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}
