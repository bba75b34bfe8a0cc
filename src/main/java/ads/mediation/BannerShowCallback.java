/*
 * Reacts to banner show and window visibility events for the AdSessionController given at
 * construction. onBannerShown needs the view held by the engine's viewRef. It notifies the OM
 * session host on every call, but runs the first-show path only once per native ad state: it
 * gathers visible card numbers for type 3 controllers, tracks them, logs the banner id and calls
 * the listener. onWindowVisibilityChanged passes visibility to type 1 engines and disposes the
 * engine once its view is gone.
 */
package ads.mediation;

import android.view.View;

import listeners.AdListener2;
import listeners.AdListenerHolder;

import nativeads.NativeAdState;

import placements.AdPlacement;

import tasks.BaseTask;

import logging.ViewBindings;

public final class BannerShowCallback extends BaseTask {
    public final AdSessionController engine;

    public BannerShowCallback(AdSessionController engine) {
        this.engine = engine;
    }

    @Override
    public final void onBannerShown() {
        int[] visibleCards;
        AdViewRef adViewRef = this.engine.viewRef;
        View view2 = adViewRef != null ? (View) adViewRef.reference.get() : null;
        // With no view, the method returns before notifying either the OM host or the listener.
        if (view2 == null) {
            return;
        }
        NativeAdState nativeAdState = (NativeAdState) ((AdActivityHandler) this.engine.handler).data;
        OmSessionHost omSessionHost = (OmSessionHost) nativeAdState.omSession;
        if (omSessionHost != null) {
            omSessionHost.onAdShown();
        }
        // The shown flag is set before the listener call, so a repeat show only reaches the OM
        // host above.
        if (!nativeAdState.shown) {
            nativeAdState.shown = true;
            // The controller here comes from the native ad state, not from this.engine, so the
            // type and view lookups below use that controller's viewRef.
            AdSessionController engine = (AdSessionController) nativeAdState.controller;
            AdViewRef adViewRef2 = engine.viewRef;
            if (adViewRef2 == null) {
                visibleCards = null;
            } else if (engine.type != 2) {
                // only type 3 ads report visible card numbers
                if (engine.type == 3) {
                    AdPlacement placement = adViewRef2.getPlacement();
                    if (placement == null) {
                        visibleCards = null;
                    } else {
                        AdView adView = engine.findView(placement);
                        if (adView == null) {
                            visibleCards = null;
                        } else {
                            visibleCards = ((NativeCardView) adView).getVisibleCardNumbers();
                        }
                    }
                } else {
                    visibleCards = null;
                }
            } else {
                visibleCards = null;
            }
            if (visibleCards != null) {
                // The context comes from this.engine's view, even though the card numbers come
                // from the controller's view.
                nativeAdState.trackVisibleCards(visibleCards, view2.getContext());
            }
            AdListener2 adListener = ((AdListenerHolder) nativeAdState.listenerHolder).listener;
            ViewBindings.log(null, "NativeAdEngine: Ad shown, banner id = " + ((AdConfig2) nativeAdState.banner).bannerId);
            if (adListener != null) {
                adListener.onShown();
            }
        }
    }

    @Override
    public final void onWindowVisibilityChanged(boolean isShown) {
        View view;
        AdViewRef adViewRef = this.engine.viewRef;
        if (adViewRef != null && (view = (View) adViewRef.reference.get()) != null) {
            AdSessionController engine = this.engine;
            // For other engine types with a live view, nothing happens.
            if (engine.type == 1) {
                engine.updateVisibility(isShown);
                return;
            }
            return;
        }
        // A missing viewRef or a cleared view disposes the engine whatever isShown is.
        this.engine.dispose();
    }
}
