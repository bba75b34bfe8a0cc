/*
 * Runs one deferred action on a target object, chosen by an integer type fixed at construction:
 * loading a request's next banners, revealing close buttons on interstitial presenters, resuming
 * MRAID or timer presenters, logging an OM session, toggling visibility, or refreshing a banner
 * presenter. run() casts target to the class its type expects, so type and target must always be
 * paired.
 */
package ads.mediation;

import android.view.View;
import com.iab.omid.library.corpmailru.adsession.AdSession;

import java.lang.ref.WeakReference;

import logging.ViewBindings;

/**
 * Runnable for delayed action.
 */
public final class DelayedActionRunnable implements Runnable {
    /**
     * Types 0 to 7 each have a fixed target class; 8 and any other value fall to the default
     * branch, which needs a WeakReference to a BannerPresenter.
     */
    public final int type;
    public final Object target;

    /**
     * Holds the presenter weakly so a queued refresh does not keep it reachable.
     */
    public DelayedActionRunnable(BannerPresenter rb) {
        type = 8;
        target = new WeakReference<>(rb);
    }

    public DelayedActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                RequestHolder requestHolder = (RequestHolder) target;
                AdRequest pendingRequest = requestHolder.pendingRequest;
                // The pending request may be cleared before this runs, and then nothing is loaded.
                if (pendingRequest != null) {
                    pendingRequest.loadNextBanners(requestHolder.awaitedAdLoader.getContext());
                }
                break;
            case 1:
                ViewBindings.warn(null, "InterstitialHtmlPresenter: Banner became just closeable");
                ((InterstitialHtmlPresenter) target).setVisibility(View.VISIBLE);
                break;
            case 2:
                ViewBindings.warn(null, "InterstitialMraidPresenter$ShowCloseButtonRunnable: Banner became just closeable");
                ((InterstitialMraidPresenter) target).setCloseVisible(true);
                break;
            case 3:
                MraidPresenter mraidPresenter = (MraidPresenter) target;
                int i = mraidPresenter.state;
                if (i == 2 || i == 0) {
                    mraidPresenter.show();
                    break;
                }
                break;
            case 4:
                TimerPresenter tb = (TimerPresenter) target;
                if (tb.state == 2) {
                    tb.continueCountdown();
                    break;
                }
                break;
            case 5:
                ViewBindings.warn(null, "OmTracker: keep adSession " + (AdSession) target);
                break;
            case 6:
                ViewBindings.warn(null, "InterstitialPromoPresenter$ShowCloseButtonRunnable: Banner became just closeable");
                ((InterstitialPromoPresenter) target).showCloseButton();
                break;
            case 7:
                final AdSize2 adSize2 = (AdSize2) target;
                boolean v = true;
                // Visibility state 1 always shows. State 2 first takes 200 off currentTime, so 300
                // becomes 100 and hides while 150 becomes -50 and shows; other states show only
                // once currentTime is already 0 or less.
                if (adSize2.visibilityState != 1) {
                    if (adSize2.visibilityState == 2) {
                        adSize2.currentTime -= 200L;
                    }
                    if (adSize2.currentTime > 0L) {
                        v = false;
                    }
                }
                if (v) {
                    adSize2.show();
                } else {
                    adSize2.hide();
                }
                break;
            default:
                BannerPresenter displayPresenter = (BannerPresenter) ((WeakReference) target).get();
                if (displayPresenter != null) {
                    displayPresenter.refresh();
                    break;
                }
                break;
        }
    }
}
