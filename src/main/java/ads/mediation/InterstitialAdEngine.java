/*
 * Base for full-screen ad engines that run inside a MyTargetActivity. create picks a banner, video
 * or native subclass from the content type. show hands this engine to the activity through the
 * static MyTargetActivity.d field and starts it; the activity then calls back into initActivity
 * and setupFullscreen. The activity is held through a weak reference, so finish, which destroy
 * also uses, can close it without keeping it alive. The isShowing flag blocks a second show until
 * finish clears it.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import logging.ViewBindings;
import com.my.target.common.MyTargetActivity;
import lifecycle.ActivityLifecycleListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class InterstitialAdEngine implements AdEngine, ActivityLifecycleListener {
    public final AdLifecycleListener callback;
    public Context appContext;
    public boolean isShowing;
    public boolean isReady;
    public boolean isShown;
    public com.facebook.ads.b_2 listener;

    public WeakReference activityRef;

    public InterstitialAdEngine(AdLifecycleListener adLifecycleListener) {
        this.callback = adLifecycleListener;
    }

    /**
     * Returns null when the content is none of BannerAd, VideoSettings or PromoAdData; only the
     * banner engine receives the closable flag.
     */
    public static InterstitialAdEngine create(AdContent adContent, InterstitialExtras interstitialExtras, boolean closable, AdLifecycleListener adLifecycleListener) {
        if (adContent instanceof BannerAd) {
            return new BannerAdEngine((BannerAd) adContent, interstitialExtras, closable, adLifecycleListener);
        }
        if (adContent instanceof VideoSettings) {
            return new VideoAdEngine((VideoSettings) adContent, interstitialExtras, adLifecycleListener);
        }

        if (adContent instanceof PromoAdData) {
            return new NativeAdEngine((PromoAdData) adContent, adLifecycleListener);
        }
        return null;
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdHidden() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public final boolean onBackPressed() {
        // The return value comes from each subclass's isClosable.
        return isClosable();
    }

    @Override
    public final void destroy() {
        finish();
    }

    @Override
    public final void setupFullscreen(MyTargetActivity myTargetActivity) {
        // Clears the translucent status bar and paints it black. The window then goes to the
        // fullscreen flag only when no display cutout is found or the cutout cannot be read.
        Window window = myTargetActivity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        View decorView = window.getDecorView();
        if (decorView == null) {
            window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        decorView.setBackgroundColor(Color.BLACK);
        int i = Build.VERSION.SDK_INT;
        DisplayCutout displayCutout;
        // Below API 28 the cutout stays null, so the fullscreen flag is always set. API 29 and
        // later read the cutout from the Display, and API 28 reads it from the root window insets;
        // if either source is unavailable, the code falls back to the fullscreen flag.
        if (i >= Build.VERSION_CODES.P) {
            if (i >= Build.VERSION_CODES.Q) {
                Display display = decorView.getDisplay();
                if (display == null) {
                    window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
                    return;
                }
                displayCutout = display.getCutout();
            } else {
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                if (rootWindowInsets == null) {
                    window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
                    return;
                }
                displayCutout = rootWindowInsets.getDisplayCutout();
            }
        } else {
            displayCutout = null;
        }
        // When a cutout is present, the status bar stays shown in black.
        if (displayCutout == null) {
            window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void initActivity(MyTargetActivity activity, Intent intent, FrameLayout root) {
        activity.setTheme(android.R.style.Theme_NoTitleBar);
        // The application context outlives the activity; the activity itself is only weakly
        // referenced.
        this.appContext = activity.getApplicationContext();
        activityRef = new WeakReference(activity);
        // Notifies the listener once the activity has set up this engine.
        this.callback.onActivityCreated();
    }

    public final void finish() {
        // Cleared first so that show can run again even if the activity is already gone.
        this.isShowing = false;
        Reference ref = this.activityRef;
        Activity activity = null;

        if (ref != null) {
            // The reference is null before initActivity and may be cleared by garbage collection;
            // in either case nothing is finished.
            activity = (MyTargetActivity) ref.get();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void show(Context context) {
        if (this.isShowing) {
            // A second call while isShowing is true only logs and returns; onShowRequested is not
            // sent.
            ViewBindings.log(null, "InterstitialAdEngine: Unable to open Interstitial Ad twice, please dismiss currently showing ad first");
            return;
        }
        this.callback.onShowRequested();
        this.isShowing = true;
        // Static handoff: the started activity reads the engine from this field, so a later show
        // on another engine replaces it.
        MyTargetActivity.d = this;
        Intent intent = new Intent(context, MyTargetActivity.class);
        if (!(context instanceof Activity)) {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
            // started from a non-Activity context such as the application context.
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    /**
     * Decides whether the back button may close the ad.
     */
    public abstract boolean isClosable();

}
