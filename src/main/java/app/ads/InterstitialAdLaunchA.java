/*
 * Runs as a coroutine body that starts an interstitial ad load for the captured activity, passing
 * AppUtils.alternateInterstitialAdUnitId and AdCallbackLambda.variant0 to
 * InterstitialAdManager.loadAd. invoke builds a fresh copy through create and runs its
 * invokeSuspend with Unit. The body has no suspension point, so it finishes in a single step and
 * returns Unit.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.app.Activity;

import app.callbacks.AdCallbackLambda;
import app.audio2.AppUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InterstitialAdLaunchA extends SuspendLambda implements Function2 {
    public final Activity activity;

    public InterstitialAdLaunchA(Activity activity, Continuation continuation) {
        super(2, continuation);
        // Kept so every copy made by create loads the ad for the same activity.
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InterstitialAdLaunchA(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InterstitialAdLaunchA) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value, so no ad request is made in that case.
        ResultKt.throwOnFailure(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        InterstitialAdManager.loadAd(activity, AppUtils.alternateInterstitialAdUnitId, AdCallbackLambda.variant0);
        return Unit.INSTANCE;
    }
}
