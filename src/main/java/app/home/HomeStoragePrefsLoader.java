/*
 * Coroutine body that loads the saved storage and recorder checkbox states from the
 * "AudioEditorPrefs" preferences into the HomeFragment's storagePermissionStatus and
 * microphonePermissionStatus fields. It runs to the end without suspending and returns Unit.
 * invoke first builds a fresh copy bound to the given continuation, then runs it.
 */
package app.home;

import kotlin.ResultKt;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.audioeditor.ui.fragments.home.HomeFragment;

import app.tasks.LogHelper;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class HomeStoragePrefsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    public HomeStoragePrefsLoader(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is ignored; only the fragment and the new continuation carry over
        // into the copy.
        return new HomeStoragePrefsLoader(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeStoragePrefsLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        HomeFragment homeFragment = this.fragment;
        String str = null;
        Context activity = homeFragment.getActivity();
        SharedPreferences sharedPreferences;
        // A detached fragment (null activity) leaves the field null; mode 0 opens the app-private
        // preferences file.
        homeFragment.storagePermissionStatus = (activity == null || (sharedPreferences = activity.getSharedPreferences("AudioEditorPrefs", 0)) == null) ? null : sharedPreferences.getString("storageCheckbox", null);
        HomeFragment homeFragment2 = this.fragment;
        Context activity2 = homeFragment2.getActivity();
        SharedPreferences sharedPreferences2;
        // The recorder value follows the same rule and stays null when the fragment has no
        // activity.
        if (!(activity2 == null || (sharedPreferences2 = activity2.getSharedPreferences("AudioEditorPrefs", 0)) == null)) {
            str = sharedPreferences2.getString("recorderCheckbox", null);
        }
        homeFragment2.microphonePermissionStatus = str;
        // Logs the raw storage value before the defaults below apply, so an absent value is passed
        // as null.
        LogHelper.logAppended(new StringBuilder("onCreateView: "), this.fragment.storagePermissionStatus, "TAG");
        // Missing preferences default to "unchecked".
        HomeFragment homeFragment3 = this.fragment;
        if (homeFragment3.storagePermissionStatus == null) {
            homeFragment3.storagePermissionStatus = "unchecked";
        }
        HomeFragment homeFragment4 = this.fragment;
        if (homeFragment4.microphonePermissionStatus == null) {
            homeFragment4.microphonePermissionStatus = "unchecked";
        }
        return Unit.INSTANCE;
    }
}
