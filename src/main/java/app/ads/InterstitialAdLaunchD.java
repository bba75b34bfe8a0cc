package app.ads;

import android.app.Activity;

import app.audio2.AppUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import dh.p_2;

import nh.b0_2;

import qg.v;

import vg.a_2;

import wg.h_2;

/**
 * Coroutine body that loads an interstitial with the primary ad unit id and a callback taken from
 * DispatchLambda.
 */
public final class InterstitialAdLaunchD extends h_2 implements p_2 {
    public final Activity activity;

    public InterstitialAdLaunchD(Activity activity, ug.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new InterstitialAdLaunchD(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs it immediately with the unit value.
        return ((InterstitialAdLaunchD) create((b0_2) p1, (ug.d_2) p2)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        // Returns right after the load request is made, without waiting for the ad.
        InterstitialAdManager.loadAd(activity, AppUtils.interstitialAdUnitId, DispatchLambda.module0);
        return v.a;
    }
}
