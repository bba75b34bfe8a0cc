package app.homescreen;

import kotlin.ResultKt;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.tasks.LogHelper;

/**
 * Coroutine body that copies two saved checkbox states from preferences into the fragment. It
 * never suspends and always returns Unit.
 */
public final class HomeScreenPrefsLoader extends ContinuationImpl implements Function2 {
    public final HomeScreenFragment fragment;

    public HomeScreenPrefsLoader(HomeScreenFragment homeScreenFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = homeScreenFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeScreenPrefsLoader(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy bound to the given continuation.
        HomeScreenPrefsLoader loader = (HomeScreenPrefsLoader) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String string;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HomeScreenFragment homeScreenFragment = this.fragment;
        Context activity = homeScreenFragment.getActivity();
        String str = null;
        SharedPreferences sharedPreferences;
        // With no activity the fragment is not attached, so the value stays null.
        if (activity != null && (sharedPreferences = activity.getSharedPreferences("AudioEditorPrefs", 0)) != null) {
            string = sharedPreferences.getString("storageCheckbox", null);
        } else {
            string = null;
        }
        homeScreenFragment.storagePermissionState = string;
        // The activity is looked up again here instead of reusing the first lookup.
        Context activity2 = homeScreenFragment.getActivity();
        if (activity2 != null) {
            SharedPreferences sharedPreferences2 = activity2.getSharedPreferences("AudioEditorPrefs", 0);
            if (sharedPreferences2 != null) {
                str = sharedPreferences2.getString("recorderCheckbox", null);
            }
        }
        homeScreenFragment.microphonePermissionState = str;
        // This logs before the defaults are applied, so it can print null instead of "unchecked".
        LogHelper.appendAndLog(new StringBuilder("onCreateView: "), homeScreenFragment.storagePermissionState, "TAG");
        // A missing key and a missing activity both end up as "unchecked", so neither field stays
        // null.
        if (homeScreenFragment.storagePermissionState == null) {
            homeScreenFragment.storagePermissionState = "unchecked";
        }
        if (homeScreenFragment.microphonePermissionState == null) {
            homeScreenFragment.microphonePermissionState = "unchecked";
        }
        return Unit.INSTANCE;
    }
}
