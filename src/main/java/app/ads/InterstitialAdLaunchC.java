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
 * Coroutine body that loads an interstitial with the alternate ad unit id and the third callback
 * variant.
 */
public final class InterstitialAdLaunchC extends h_2 implements p_2 {
    public final Activity activity;

    public InterstitialAdLaunchC(Activity activity, ug.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new InterstitialAdLaunchC(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs it immediately with the unit value.
        return ((InterstitialAdLaunchC) create((b0_2) p1, (ug.d_2) p2)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        // Same unit id as the A launcher, but a different callback decides what happens after the
        // load.
        InterstitialAdManager.loadAd(activity, AppUtils.alternateInterstitialAdUnitId, AdCallbackLambda.variant2);
        return v.a;
    }
}
