package app.ads;

import android.app.Activity;

import app.callbacks.AdCallbackLambda;
import app.audio2.AppUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import dh.p_2;

import nh.b0_2;

import qg.v;

import vg.a_2;

import wg.h_2;

/**
 * Coroutine body that starts an interstitial load with the primary ad unit id and the second
 * callback variant.
 */
public final class InterstitialAdLaunchB extends h_2 implements p_2 {
    public final Activity activity;

    public InterstitialAdLaunchB(Activity activity, ug.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new InterstitialAdLaunchB(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invocation uses a new instance, so the captured activity is the only state carried
        // over.
        return ((InterstitialAdLaunchB) create((b0_2) p1, (ug.d_2) p2)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        // Differs from the A launcher only in unit id and callback, and completes without
        // suspending.
        InterstitialAdManager.loadAd(activity, AppUtils.interstitialAdUnitId, AdCallbackLambda.variant1);
        return v.a;
    }
}
