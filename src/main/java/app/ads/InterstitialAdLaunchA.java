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
 * Coroutine body that starts an interstitial load for the given activity using the alternate ad
 * unit id and the first callback variant; it never suspends.
 */
public final class InterstitialAdLaunchA extends h_2 implements p_2 {
    public final Activity activity;

    public InterstitialAdLaunchA(Activity activity, ug.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        return new InterstitialAdLaunchA(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance for this run and executes it at once with the unit value.
        return ((InterstitialAdLaunchA) create((b0_2) p1, (ug.d_2) p2)).invokeSuspend(v.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.X(obj);
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        // Reading the static ad field has no effect, so the load request is the only work done
        // here.
        InterstitialAdManager.loadAd(activity, AppUtils.alternateInterstitialAdUnitId, AdCallbackLambda.variant0);
        return v.a;
    }
}
