/*
 * Runs as a coroutine body that asks InterstitialAdManager.loadAd to load an interstitial for the
 * captured activity, with AppUtils.alternateInterstitialAdUnitId and DispatchLambda.module1.
 * invoke builds a new instance through create and calls invokeSuspend with Unit. The body never
 * suspends, so it ends in one step and returns Unit.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.app.Activity;

import app.audio2.AppUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InterstitialAdLaunchE extends SuspendLambda implements Function2 {
    public final Activity activity;

    public InterstitialAdLaunchE(Activity activity, Continuation continuation) {
        super(2, continuation);
        // create copies this activity into each new instance.
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InterstitialAdLaunchE(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InterstitialAdLaunchE) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, so the ad load is skipped in that case.
        ResultKt.throwOnFailure(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        InterstitialAdManager.loadAd(activity, AppUtils.alternateInterstitialAdUnitId, DispatchLambda.module1);
        return Unit.INSTANCE;
    }
}
