/*
 * Runs as a coroutine body that requests an interstitial ad for the captured activity, handing
 * AppUtils.alternateInterstitialAdUnitId and AdCallbackLambda.variant2 to
 * InterstitialAdManager.loadAd. invoke makes a fresh instance via create and runs invokeSuspend
 * with Unit. Nothing in the body suspends, so the call finishes in one pass and returns Unit.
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

public final class InterstitialAdLaunchC extends SuspendLambda implements Function2 {
    public final Activity activity;

    public InterstitialAdLaunchC(Activity activity, Continuation continuation) {
        super(2, continuation);
        // The same activity is passed on to each copy that create builds.
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InterstitialAdLaunchC(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InterstitialAdLaunchC) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here and no load is started.
        ResultKt.throwOnFailure(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        InterstitialAdManager.loadAd(activity, AppUtils.alternateInterstitialAdUnitId, AdCallbackLambda.variant2);
        return Unit.INSTANCE;
    }
}
