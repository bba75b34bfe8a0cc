/*
 * Runs as a coroutine body that starts an interstitial ad load for the captured activity, passing
 * AppUtils.interstitialAdUnitId and DispatchLambda.module0 to InterstitialAdManager.loadAd. invoke
 * creates a fresh instance and runs its invokeSuspend with Unit. The body has no suspension point
 * and returns Unit straight after the call.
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

public final class InterstitialAdLaunchD extends SuspendLambda implements Function2 {
    public final Activity activity;

    public InterstitialAdLaunchD(Activity activity, Continuation continuation) {
        super(2, continuation);
        // Every copy produced by create targets this same activity.
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InterstitialAdLaunchD(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InterstitialAdLaunchD) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in as the resume value is rethrown before any ad request.
        ResultKt.throwOnFailure(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        InterstitialAdManager.loadAd(activity, AppUtils.interstitialAdUnitId, DispatchLambda.module0);
        return Unit.INSTANCE;
    }
}
