/*
 * Runs as a coroutine body that loads an interstitial ad for the captured activity through
 * InterstitialAdManager.loadAd, using AppUtils.interstitialAdUnitId and AdCallbackLambda.variant1.
 * invoke creates a new instance with the same activity and calls invokeSuspend with Unit. The body
 * holds no suspension point, so it completes at once and returns Unit.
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

public final class InterstitialAdLaunchB extends SuspendLambda implements Function2 {
    public final Activity activity;

    public InterstitialAdLaunchB(Activity activity, Continuation continuation) {
        super(2, continuation);
        // Each copy built by create reuses this activity.
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InterstitialAdLaunchB(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InterstitialAdLaunchB) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is thrown here, before loadAd is reached.
        ResultKt.throwOnFailure(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        InterstitialAdManager.loadAd(activity, AppUtils.interstitialAdUnitId, AdCallbackLambda.variant1);
        return Unit.INSTANCE;
    }
}
