/*
 * One callback object shared by several ad flows: each constructor fixes a variant number and
 * fills target, data and owner with different types, and most callbacks cast those fields to the
 * types they expect. The MRAID callbacks need the presenter in owner and its bridge in target, as
 * set by the presenter constructor. The video engine callbacks need the engine in target and its
 * content in data. handleClose is the only method that reads variant: 0 undoes a resize, and any
 * other value dismisses the engine. Timed progress stats are sent once their point is reached and
 * then removed from the list, so each is sent only once.
 */
package ads.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.work.a_2;
import common.ListenerAdapter;
import logging.Logger;
import media.AdMediaFile;
import mraid.MraidBridgeHolder;
import orientation.OrientationProperties;
import rewards.RewardItem;
import tracking.Obstruction;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class MraidBridgeListener implements MraidConsoleListener, AdRequest {

    // Selects which set of callbacks this instance serves.
    public final int variant;

    /**
     * Depending on the constructor this holds the bridge holder, the video engine, the carousel
     * view, a media file, a string or a list. Callbacks cast it without checking, so a callback on
     * an instance of another variant throws ClassCastException.
     */
    public final Object target;

    /**
     * Holds the placement type string for the presenter variant, the video content for the engine
     * variant, and the list of cards already reported for the carousel variant.
     */
    public Object data;

    /**
     * Holds the presenter for the MRAID variant and the lifecycle listener for the engine variant;
     * the no-argument, carousel and media-file constructors leave it null.
     */
    public Object owner;

    public MraidBridgeListener() {
        this.variant = 2;
        this.target = new ArrayList();
        this.data = null;
    }

    @Override
    public final void onOpen(Uri uri) {
        // The clicked URL is forwarded only when both the event listener and the banner are set;
        // otherwise the open request is dropped without a log.
        MraidPresenter mraidPresenter = (MraidPresenter) this.owner;
        AdEventHandler2 eventListener = mraidPresenter.eventListener;
        if (eventListener != null) {
            HtmlBanner banner = mraidPresenter.banner;
            if (banner != null) {
                eventListener.onUrlClicked(banner, uri.toString());
            }
        }
    }

    @Override
    public final void onDestroyed() {
    }

    @Override
    public final void onDismissed() {
        // If no expand dialog exists there is nothing to close.
        VideoDialog videoDialog = ((MraidPresenter) this.owner).expandDialog;
        if (videoDialog != null) {
            videoDialog.dismiss();
        }
    }

    /**
     * Sets vpaidReady; until it is set, onVpaidPlayhead and onVpaidEvent refuse calls with a fired
     * error.
     */
    @Override
    public final void onExpanded() {
        ((MraidPresenter) this.owner).vpaidReady = true;
    }

    /**
     * Always returns false after logging; neither argument is read.
     */
    @Override
    public final boolean onOrientationChange(boolean z5, OrientationProperties orientationProperties) {
        Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Orientation properties isn't supported in standard banners");
        return false;
    }

    /**
     * Sends the engine's progress stats whose point has been reached. Elapsed time is duration
     * minus remaining. A stat with a negative value falls back to previousValue, read as a
     * percentage of duration. Due stats are removed so each is sent once.
     */
    @Override
    public final void processCloseEvents(float remaining, float duration, Context context) {
        ArrayList progressStats = ((VideoAdEngine) this.target).progressStats;
        if (progressStats.isEmpty()) {
            return;
        }
        // Example: duration 30 and remaining 12 give elapsed 18. A stat with value -1 and
        // previousValue 50 resolves to 15 and is due. A stat with value 20 stays for a later call.
        float elapsed = duration - remaining;
        ArrayList due = new ArrayList();
        Iterator iterator = progressStats.iterator();
        while (iterator.hasNext()) {
            ProgressStat progressStat = (ProgressStat) iterator.next();
            float value = progressStat.value;
            // A stat whose value and previousValue are both negative stays negative, is never due
            // and so remains in the list.
            if (value < 0.0f) {
                float percent = progressStat.previousValue;
                if (percent >= 0.0f) {
                    value = duration / 100.0f * percent;
                }
            }
            if (value >= 0.0f && value <= elapsed) {
                due.add(progressStat);
                // Removing through the iterator avoids ConcurrentModificationException and keeps a
                // sent stat from being collected again on the next call.
                iterator.remove();
            }
        }
        // due can be empty when no stat has reached its point yet; it is passed on anyway.
        a_2.d(context, due);
    }

    @Override
    public final void onError(AdError adError) {
        // The error stats and the error report both need the engine's context; when it is null
        // both are skipped, but the ad is still closed.
        AdEngine adEngine = (VideoAdEngine) this.target;
        AdBanner banner = (VideoAdContent) this.data;
        Context context = adEngine.context;
        if (context != null) {
            a_2.d(context, banner.statHolder.getStats("error"));
            adError.report(context);
        }
        // With any variant other than 0, handleClose dismisses the engine.
        handleClose();
    }

    @Override
    public final boolean onExpand(Uri uri) {
        // Expansion is allowed only from the default or resized state. In any other state, or once
        // the web view is gone, it returns false without firing an MRAID error, unlike onResize.
        MraidPresenter mraidPresenter = (MraidPresenter) this.owner;
        MraidWebView webView = mraidPresenter.webView;
        boolean expanded = false;
        if (webView == null) {
            Logger.log(null, "MraidPresenter: Cannot expand - webview destroyed");
        } else if (mraidPresenter.state.equals("default") || mraidPresenter.state.equals("resized")) {
            mraidPresenter.expandUri = uri;
            new VideoDialog(mraidPresenter, mraidPresenter.context).show();
            expanded = true;
        }
        return expanded;
    }

    @Override
    public final void onCloseClick(AdBanner banner, Context context) {
        a_2.d(context, banner.statHolder.getStats("closedByUser"));
        ((VideoAdEngine) this.target).dismiss();
    }

    @Override
    public final void onCloseRequest(AdBanner banner, Context context) {
        AdEngine adEngine = (VideoAdEngine) this.target;
        a_2.d(context, banner.statHolder.getStats("closedByUser"));
        adEngine.dismiss();
    }

    @Override
    public final void onClick(AdBanner banner, String url, int clickArea, Context context) {
        ClickHandler clickHandler = new ClickHandler();
        if (TextUtils.isEmpty(url)) {
            clickHandler.handleClick((VideoAdContent) this.data, clickArea, context);
        } else {
            clickHandler.handleClickUrl((VideoAdContent) this.data, url, clickArea, context);
        }
        ((AdLifecycleListener) this.owner).onClicked();
    }

    @Override
    public final void onStatEvent(AdBanner banner, Context context, String event) {
        // Stats are looked up by the raw event name on the given banner, with no readiness check
        // as on the VPAID path.
        a_2.d(context, banner.statHolder.getStats(event));
    }

    @Override
    public final void onPageLoaded(MraidBridgeHolder mraidBridgeHolder, WebView webView) {
        // The label only says which of the presenter's two bridges loaded, for the log line.
        StringBuilder source = new StringBuilder();
        source.append((mraidBridgeHolder == ((MraidPresenter) this.owner).secondBridge) ? " second " : " primary ");
        source.append("webview");
        Logger.log(null, "MraidPresenter$MyMraidBridgeListener: onPageLoaded callback from " + source.toString());
        ArrayList features = new ArrayList();
        MraidPresenter mraidPresenter = (MraidPresenter) this.owner;
        Activity activity = (Activity) mraidPresenter.activityRef.get();
        // inlineVideo is advertised only while the activity is still reachable through its weak
        // reference and the presenter has a web view and supports inline video; vpaid is always
        // advertised.
        boolean inlineVideo = false;
        if (activity != null && mraidPresenter.webView != null) {
            inlineVideo = AdEventListener2.supportsInlineVideo(mraidPresenter.webView, activity);
        }
        if (inlineVideo) {
            // Each feature name is wrapped in single quotes to form a JavaScript string literal.
            features.add("'inlineVideo'");
        }
        features.add("'vpaid'");
        mraidBridgeHolder.setSupports(features);
        // JSONObject.quote escapes the placement type into a quoted string literal; for the
        // presenter variant data is inline.
        mraidBridgeHolder.evaluateJs("mraidbridge.setPlacementType(" + JSONObject.quote((String) this.data) + ")");
        MraidWebView mraidWebView = (MraidWebView) mraidBridgeHolder.webView;
        // Viewability is read from this bridge's own web view, so a bridge without one reports not
        // viewable.
        mraidBridgeHolder.setViewable(mraidWebView != null && mraidWebView.viewable);
        // The starting state follows the expand dialog: expanded while it is showing, and default
        // otherwise, including when there is no dialog.
        Dialog dialog = ((MraidPresenter) this.owner).expandDialog;
        if (dialog != null && dialog.isShowing()) {
            ((MraidPresenter) this.owner).setState("expanded");
        } else {
            ((MraidPresenter) this.owner).setState("default");
        }
        // The ready event goes last, after supports, placement type, viewability and state have
        // been pushed, so the creative's ready handler sees all of them.
        mraidBridgeHolder.evaluateJs("mraidbridge.fireReadyEvent()");
        // Only a load in the primary bridge tells the engine's listener and the event listener
        // that the ad loaded; a second-bridge load stops after the ready event.
        if (mraidBridgeHolder != ((MraidPresenter) this.owner).secondBridge) {
            AdEventHandler2 engine = ((MraidPresenter) this.owner).engine;
            if (engine != null) {
                AdEventListener2 adEventListener2 = engine.adHolder.eventListener;
                if (adEventListener2 != null) {
                    adEventListener2.onLoaded();
                }
            }
            AdEventHandler2 adEventHandler2 = ((MraidPresenter) this.owner).eventListener;
            if (adEventHandler2 != null) {
                adEventHandler2.onWebViewLoaded(webView);
            }
        }
    }

    @Override
    public final void onAdShown(AdBanner banner, View view) {
        Logger.log(null, "InterstitialAdHtmlEngine$InterstitialWebViewPresenterListener: Ad shown, banner Id = " + ((VideoAdContent) this.data).id);
        VideoAdEngine videoAdEngine = (VideoAdEngine) this.target;
        // Any earlier tracker is stopped before it is replaced, so the engine keeps only one
        // tracker.
        ViewabilityTracker viewabilityTracker = videoAdEngine.viewabilityTracker;
        if (viewabilityTracker != null) {
            viewabilityTracker.stop();
        }
        AdBanner engineBanner = videoAdEngine.banner;
        ViewabilitySettings viewability = engineBanner.viewability;
        ViewabilityTracker newTracker = videoAdEngine.viewabilityTracker = new ViewabilityTracker(viewability, engineBanner.statHolder, true);
        // Before the engine has started, the new tracker is created but given no view; tracking
        // begins only when started is true.
        if (videoAdEngine.started) {
            newTracker.track(view);
        }
        Logger.log(null, "InterstitialAdHtmlEngine: Ad shown, banner Id = " + banner.id);
    }

    /**
     * Variant 0 undoes a resize on the presenter; every other variant dismisses the video engine.
     */
    public final void handleClose() {
        switch (this.variant) {
            case 0:
                MraidPresenter mraidPresenter = (MraidPresenter) this.owner;
                View resizeContainer = mraidPresenter.resizeContainer;
                // Nothing happens unless both a resize container and a web view exist, so calling
                // this while not resized changes nothing.
                if (resizeContainer != null && mraidPresenter.webView != null) {
                    // The container leaves the view tree, returns the web view and resets the
                    // state to default only while it is still attached; the refresh checks below
                    // run either way.
                    if (resizeContainer.getParent() != null) {
                        ((ViewGroup) ((MraidPresenter) this.owner).resizeContainer.getParent()).removeView(((MraidPresenter) this.owner).resizeContainer);
                        ((MraidPresenter) this.owner).resizeContainer.removeAllViews();
                        ((MraidPresenter) this.owner).resizeContainer.setOnCloseListener(null);
                        // removeAllViews above detached the web view from the container, so
                        // attachWebView receives it without a parent; the cleared close listener
                        // stops the old container from calling back.
                        MraidPresenter presenter = (MraidPresenter) this.owner;
                        presenter.resizeContainer = null;
                        presenter.attachWebView(presenter.webView);
                        ((MraidPresenter) this.owner).setState("default");
                    }
                    AdEventHandler2 engine = ((MraidPresenter) this.owner).engine;
                    if (engine != null) {
                        AdEventListener2 adEventListener2 = engine.adHolder.eventListener;
                        if (adEventListener2 != null) {
                            BannerPresenter2 bannerPresenter2 = (BannerPresenter2) adEventListener2.wrapped;
                            PresenterState presenterState = bannerPresenter2.state;
                            presenterState.expanded = false;
                            // Refresh restarts only if the presenter is visible, active, loaded or
                            // focused, and allowed to refresh; expanded is cleared even when it
                            // does not restart.
                            if (presenterState.visible && presenterState.active && (presenterState.loaded || presenterState.focused) && presenterState.refreshAllowed) {
                                bannerPresenter2.startRefresh();
                            }
                        }
                    }
                }
                return;
            default:
                ((VideoAdEngine) this.target).dismiss();
                return;
        }
    }

    /**
     * Variant 5 stores the two strings and starts owner as an empty list.
     */
    public MraidBridgeListener(String target, String data) {
        this.variant = 5;
        this.target = target;
        this.data = data;
        this.owner = new ArrayList();
    }

    /**
     * A failed load closes the ad by dismissing the engine; the message is not read.
     */
    @Override
    public final void onLoadFailed(String str) {
        ((VideoAdEngine) this.target).dismiss();
    }

    @Override
    public final void onConsoleMessage(ConsoleMessage consoleMessage, MraidBridgeHolder mraidBridgeHolder) {
        // Console output is only logged, tagged with the bridge that produced it.
        StringBuilder source = new StringBuilder();
        source.append((mraidBridgeHolder == ((MraidPresenter) this.owner).secondBridge) ? " second " : " primary ");
        source.append("webview");
        source.append(": ");
        source.append(consoleMessage.message());
        Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Console message: from " + source.toString());
    }

    /**
     * The alert is confirmed at once after logging, so the page's alert call returns without any
     * dialog being shown.
     */
    @Override
    public final void onJsAlert(String str, JsResult jsResult) {
        Logger.log(null, "MraidPresenter$MyMraidBridgeListener: JS Alert - " + str);
        jsResult.confirm();
    }

    /**
     * Moves the web view into a closeable container sized and placed from the properties stored by
     * setResizeProperties. Each failure logs, fires a resize error on the bridge and returns
     * false. It succeeds only from the default state, with properties set, both views present and
     * visible, and the close button inside the root view.
     */
    @Override
    public final boolean onResize() {
        // A second resize from the resized state is rejected here, because only default is
        // accepted.
        boolean isDefault = ((MraidPresenter) this.owner).state.equals("default");
        Object bridge = this.target;
        if (!isDefault) {
            Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - wrong state for resize - " + ((MraidPresenter) this.owner).state);
            ((MraidBridgeHolder) bridge).fireError("resize", "wrong state for resize " + ((MraidPresenter) this.owner).state);
            return false;
        }
        MraidPresenter mraidPresenter = (MraidPresenter) this.owner;
        ResizeProperties resizeProperties = mraidPresenter.resizeProperties;
        if (resizeProperties == null) {
            Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - resize properties not set");
            ((MraidBridgeHolder) bridge).fireError("resize", "resize properties not set");
            return false;
        }
        View rootView = mraidPresenter.rootView;
        if (rootView != null) {
            View webView = mraidPresenter.webView;
            if (webView != null) {
                resizeProperties.containerRect = new Rect();
                resizeProperties.webViewRect = new Rect();
                // Both rects are in global screen coordinates, so their difference below gives the
                // web view's offset inside the root view.
                if (!(rootView.getGlobalVisibleRect(resizeProperties.containerRect) && webView.getGlobalVisibleRect(resizeProperties.webViewRect))) {
                    Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - views not visible");
                    ((MraidBridgeHolder) bridge).fireError("resize", "views not visible");
                    return false;
                }
                mraidPresenter.resizeContainer = new CloseableContainer(mraidPresenter.context);
                CloseableContainer container = mraidPresenter.resizeContainer;
                Rect webViewRect = resizeProperties.webViewRect;
                Rect containerRect;
                if (webViewRect != null && (containerRect = resizeProperties.containerRect) != null) {
                    // Example: a root top of 100, a web view top of 300 and an offsetY of 20 give
                    // a top of 220; left comes the same way from the left edges and offsetX.
                    int top = resizeProperties.top = webViewRect.top - containerRect.top + resizeProperties.offsetY;
                    resizeProperties.left = webViewRect.left - containerRect.left + resizeProperties.offsetX;
                    // Without offscreen permission, a creative that would run past the bottom or
                    // right edge is moved back to end flush with it. Example: container height
                    // 800, height 700 and top 220 give 920, which is over 800, so top becomes 100.
                    if (!resizeProperties.allowOffscreen) {
                        if (top + resizeProperties.height > containerRect.height()) {
                            Logger.log(null, "MraidPresenter$ResizeHelper: Try to reposition creative vertically because of resize allowOffscreen:false and out of max size properties");
                            resizeProperties.top = resizeProperties.containerRect.height() - resizeProperties.height;
                        }
                        if (resizeProperties.left + resizeProperties.width > resizeProperties.containerRect.width()) {
                            Logger.log(null, "MraidPresenter$ResizeHelper: Try to reposition creative horizontally because of resize allowOffscreen:false and out of max size properties");
                            resizeProperties.left = resizeProperties.containerRect.width() - resizeProperties.width;
                        }
                    }
                    // Width and height are already in pixels, and the margins place the container
                    // inside the root view.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(resizeProperties.width, resizeProperties.height);
                    params.topMargin = resizeProperties.top;
                    params.leftMargin = resizeProperties.left;
                    container.setLayoutParams(params);
                    container.setCloseGravity(resizeProperties.closeGravity);
                } else {
                    Logger.log(null, "MraidPresenter$ResizeHelper: Setup views before resizing");
                }
                // The close button must lie within the visible part of the container.
                boolean closeVisible;
                if (resizeProperties.containerRect == null) {
                    closeVisible = false;
                } else {
                    Rect bounds = resizeProperties.containerRect;
                    // visibleArea is the root's size at origin 0,0, the same frame as the left and
                    // top margins, so the two areas compare directly.
                    Rect visibleArea = new Rect(0, 0, bounds.width(), bounds.height());
                    int left = resizeProperties.left;
                    int top = resizeProperties.top;
                    Rect resizedArea = new Rect(left, top, resizeProperties.width + left, resizeProperties.height + top);
                    Rect closeArea = new Rect();
                    int gravity = resizeProperties.closeGravity;
                    int buttonSize = container.closeButtonSize;
                    // Gravity.apply places a square of the close button's size inside the resized
                    // area at closeGravity. Example: root width 1080, left 900 and width 320 give
                    // a right edge of 1220. With a right gravity the button lands past 1080, so
                    // the resize fails even when offscreen is allowed.
                    Gravity.apply(gravity, buttonSize, buttonSize, resizedArea, closeArea);
                    closeVisible = visibleArea.contains(closeArea);
                }
                if (!closeVisible) {
                    Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - close button is out of visible range");
                    ((MraidBridgeHolder) bridge).fireError("resize", "close button is out of visible range");
                    // The container was never added, so the presenter is not left holding it.
                    mraidPresenter.resizeContainer = null;
                    return false;
                }
                // The web view must leave its current parent first, because addView throws for a
                // child that already has one.
                ViewGroup parent = (ViewGroup) mraidPresenter.webView.getParent();
                if (parent != null) {
                    parent.removeView(mraidPresenter.webView);
                }
                // -1 is MATCH_PARENT, so the web view fills the container.
                mraidPresenter.resizeContainer.addView(mraidPresenter.webView, new FrameLayout.LayoutParams(-1, -1));
                mraidPresenter.resizeContainer.setOnCloseListener(new ListenerAdapter(this, 26));
                mraidPresenter.rootView.addView(mraidPresenter.resizeContainer);
                // The state becomes resized only once the container is in the root view; that
                // state blocks a second resize and lets handleClose undo this one.
                mraidPresenter.setState("resized");
                AdEventHandler2 engine = mraidPresenter.engine;
                if (engine != null) {
                    AdEventListener2 adEventListener2 = engine.adHolder.eventListener;
                    if (adEventListener2 != null) {
                        BannerPresenter2 bannerPresenter2 = (BannerPresenter2) adEventListener2.wrapped;
                        PresenterState presenterState = bannerPresenter2.state;
                        if (!presenterState.refreshAllowed && presenterState.active && (presenterState.loaded || !presenterState.focused)) {
                            bannerPresenter2.stopRefresh();
                        }
                        // expanded is set whether or not refresh was stopped, and handleClose
                        // clears it again.
                        presenterState.expanded = true;
                    }
                }
                return true;
            }
        }
        Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - views not initialized");
        ((MraidBridgeHolder) bridge).fireError("resize", "views not initialized");
        return false;
    }

    /**
     * Variant 7 keeps three strings and does no other work.
     */
    public MraidBridgeListener(String data, String target, String owner) {
        this.variant = 7;
        this.data = data;
        this.target = target;
        this.owner = owner;
    }

    /**
     * Uses the same due-stat rule as processCloseEvents, on the engine holder's progress stats and
     * with the presenter's context. Before vpaidReady is set it fires a playheadEvent error and
     * returns false. Negative times, a missing engine or banner, or an empty list send nothing but
     * still return true.
     */
    @Override
    public final boolean onVpaidPlayhead(float remaining, float duration) {
        MraidPresenter mraidPresenter = (MraidPresenter) this.owner;
        if (!mraidPresenter.vpaidReady) {
            ((MraidBridgeHolder) this.target).fireError("playheadEvent", "Calling VPAID command before VPAID init");
            return false;
        }
        if (remaining >= 0.0f && duration >= 0.0f) {
            AdEventHandler2 engine = mraidPresenter.engine;
            if (engine != null && mraidPresenter.banner != null) {
                ArrayList progressStats = engine.adHolder.progressStats;
                if (!progressStats.isEmpty()) {
                    float elapsed = duration - remaining;
                    ArrayList due = new ArrayList();
                    Iterator iterator = progressStats.iterator();
                    while (iterator.hasNext()) {
                        ProgressStat progressStat = (ProgressStat) iterator.next();
                        float value = progressStat.value;
                        if (value < 0.0f) {
                            float percent = progressStat.previousValue;
                            if (percent >= 0.0f) {
                                // Example: duration 60 and previousValue 25 resolve to 15, which
                                // is due once remaining has dropped to 45 or less.
                                value = duration / 100.0f * percent;
                            }
                        }
                        if (value >= 0.0f && value <= elapsed) {
                            due.add(progressStat);
                            iterator.remove();
                        }
                    }
                    a_2.d(mraidPresenter.context, due);
                }
            }
        }
        return true;
    }

    /**
     * Registers a handler wrapping this object as the carousel listener, then records each card
     * currently showing and sends its show stats. Indices outside the card list are skipped.
     * Example: with three cards and showing indices 2 and 3, only card 2 is recorded and reported.
     */
    public MraidBridgeListener(ArrayList cards, CarouselView carouselView) {
        this.variant = 3;
        this.data = new ArrayList();
        this.target = carouselView;
        carouselView.setCarouselListener(new AdEventHandler(this, 3));
        for (int i : carouselView.getNumbersOfCurrentShowingCards()) {
            if (i < cards.size() && i >= 0) {
                AdBanner card = (CardItem) cards.get(i);
                ((ArrayList) this.data).add(card);
                ArrayList stats = card.statHolder.getStats("show");
                a_2.d(carouselView.getView().getContext(), stats);
            }
        }
    }

    /**
     * rewarded is set before any callback, so a second call, even one made from inside onRewarded,
     * does nothing. The listener is notified first, then the reward stats are sent, then
     * rewardCallback receives a new RewardItem when one is set.
     */
    @Override
    public final void onReward(Context context) {
        VideoAdEngine videoAdEngine = (VideoAdEngine) this.target;
        if (!videoAdEngine.rewarded) {
            videoAdEngine.rewarded = true;
            videoAdEngine.listener.onRewarded();
            a_2.d(context, videoAdEngine.banner.statHolder.getStats("reward"));
            com.facebook.ads.b_2 rewardCallback = videoAdEngine.rewardCallback;
            if (rewardCallback != null) {
                rewardCallback.c(new RewardItem());
            }
        }
    }

    public MraidBridgeListener(VideoAdEngine videoAdEngine, VideoAdContent videoAdContent, AdLifecycleListener adLifecycleListener) {
        // Variant 6 matches what the video engine callbacks expect: the engine in target, its
        // content in data and the click listener in owner.
        this.variant = 6;
        this.target = videoAdEngine;
        this.data = videoAdContent;
        this.owner = adLifecycleListener;
    }

    /**
     * Variant 0 matches what the MRAID callbacks expect; data is the placement type that
     * onPageLoaded sends to the page.
     */
    public MraidBridgeListener(MraidPresenter mraidPresenter, MraidBridgeHolder mraidBridgeHolder) {
        this.variant = 0;
        this.owner = mraidPresenter;
        this.target = mraidBridgeHolder;
        this.data = "inline";
    }

    /**
     * Variant 1 keeps the media file and the string, and owner stays null.
     */
    public MraidBridgeListener(AdMediaFile adMediaFile, String str) {
        this.variant = 1;
        this.target = adMediaFile;
        this.data = str;
    }

    /**
     * Viewability measurement starts only when the engine has a session and its ad view is still
     * reachable through the weak reference; otherwise the call does nothing. The close button,
     * when present, is added as an obstruction before the session starts.
     */
    @Override
    public final void onViewReady(WebView webView) {
        VideoAdEngine videoAdEngine = (VideoAdEngine) this.target;
        if (videoAdEngine.viewabilitySession != null) {
            Reference viewRef = videoAdEngine.viewRef;
            CloseButtonHolder adView;
            if (viewRef != null) {
                adView = (InterstitialAdView) viewRef.get();
            } else {
                adView = null;
            }
            if (adView != null) {
                videoAdEngine.viewabilitySession.registerAdView(webView);
                View closeButton = adView.getCloseButton();
                if (closeButton != null) {
                    videoAdEngine.viewabilitySession.addObstruction(new Obstruction(closeButton, 0));
                }
                videoAdEngine.viewabilitySession.start();
            }
        }
    }

    /**
     * A fresh ResizeProperties replaces the old one at once and is set to null on every failure. A
     * rejected call therefore also discards earlier valid properties, and the next onResize fails.
     */
    @Override
    public final boolean setResizeProperties(int width, int height, int offsetX, int offsetY, boolean allowOffscreen, int closeGravity) {
        MraidPresenter mraidPresenter = (MraidPresenter) this.owner;
        ResizeProperties resizeProperties = new ResizeProperties();
        mraidPresenter.resizeProperties = resizeProperties;
        ViewGroup rootView = mraidPresenter.rootView;
        Object bridge = this.target;
        MraidBridgeHolder errorBridge;
        String error;
        if (rootView == null) {
            Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Unable to set resize properties: container view for resize is not defined");
            errorBridge = (MraidBridgeHolder) bridge;
            error = "container view for resize is not defined";
        } else if (width >= 50 && height >= 50) {
            resizeProperties.allowOffscreen = allowOffscreen;
            Context context = mraidPresenter.context;
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so values are converted from dp to pixels and
            // truncated to int. Example: width 320 at density 2.0 gives 640 px.
            int widthPx = (int) TypedValue.applyDimension(1, width, context.getResources().getDisplayMetrics());
            int heightPx = (int) TypedValue.applyDimension(1, height, context.getResources().getDisplayMetrics());
            int offsetXPx = (int) TypedValue.applyDimension(1, offsetX, context.getResources().getDisplayMetrics());
            int offsetYPx = (int) TypedValue.applyDimension(1, offsetY, context.getResources().getDisplayMetrics());
            resizeProperties.width = widthPx;
            resizeProperties.height = heightPx;
            resizeProperties.offsetX = offsetXPx;
            resizeProperties.offsetY = offsetYPx;
            resizeProperties.closeGravity = closeGravity;
            // With offscreen allowed, the size is not compared with the root view and the call
            // succeeds here.
            if (allowOffscreen) {
                return true;
            }
            Rect rect = new Rect();
            ((MraidPresenter) this.owner).rootView.getGlobalVisibleRect(rect);
            ResizeProperties current = ((MraidPresenter) this.owner).resizeProperties;
            if (current.width <= rect.width() && current.height <= rect.height()) {
                return true;
            }
            Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Unable to set resize properties: allowOffscreen is false, maxSize is ("
                    + rect.width() + "," + rect.height() + ") resize properties: (" + ((MraidPresenter) this.owner).resizeProperties.width + ","
                    + ((MraidPresenter) this.owner).resizeProperties.height + ")");
            errorBridge = (MraidBridgeHolder) bridge;
            error = "resize properties with allowOffscreen false out of viewport";
        } else {
            Logger.log(null, "MraidPresenter$MyMraidBridgeListener: Unable to set resize properties: properties cannot be less than closeable container");
            errorBridge = (MraidBridgeHolder) bridge;
            error = "properties cannot be less than closeable container";
        }
        // Every failure branch ends here with one setResizeProperties error on the bridge, after
        // which the properties are cleared.
        errorBridge.fireError("setResizeProperties", error);
        ((MraidPresenter) this.owner).resizeProperties = null;
        return false;
    }

    @Override
    public final void onViewableChange(boolean viewable) {
        // While an expand dialog exists, a change to viewable is not passed to the bridge; a
        // change to not viewable always is.
        if (viewable && ((MraidPresenter) this.owner).expandDialog != null) {
            return;
        }
        ((MraidBridgeHolder) this.target).setViewable(viewable);
    }

    @Override
    public final boolean onVpaidEvent(String event) {
        MraidPresenter mraidPresenter = (MraidPresenter) this.owner;
        // Until vpaidReady is set, the event is refused with an error and false. After that, true
        // is returned even when a missing engine or banner means no stats are sent.
        if (!mraidPresenter.vpaidReady) {
            ((MraidBridgeHolder) this.target).fireError("vpaidEvent", "Calling VPAID command before VPAID init");
            return false;
        }
        AdEventHandler2 engine = mraidPresenter.engine;
        if (engine != null) {
            AdBanner banner = mraidPresenter.banner;
            if (banner != null) {
                // Stats are looked up by the raw event name on the presenter's banner.
                ArrayList stats = banner.statHolder.getStats(event);
                a_2.d(mraidPresenter.context, stats);
            }
        }
        return true;
    }
}
