/*
 * Positions and measures views that are already measured, builds pressed-state ripple backgrounds,
 * converts between px, dp and sp, and reads orientation, screen size and hardware acceleration,
 * all through static helpers that share no state. The instance methods all work on the one
 * `wrapped` object, which is assigned once in the constructor. Each instance method casts
 * `wrapped` to the type it needs: a Context, a format pattern, a BannerPresenter, a CookieHandler,
 * a NativeCardView or an InterstitialAdState. The banner callbacks coordinate through
 * BannerPresenter's pendingShow flag, viewability tracker and refresh runnable. The interstitial
 * callbacks share the engine's session, adData and renderer.
 */
package ads.mediation;


import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import a11y.AccessibilityLabelDelegate;
import adview.AdView2;
import adview.AdViewListener;
import androidx.work.a_2;
import app.tasks.LogHelper;
import callbacks.CookieCallback;
import errors.AdError2;
import logging.ViewBindings;
import nativead.NativeAdState;

import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;


/**
 * The members of AdEventListener that nothing in this build calls, moved out of it as they stand:
 * layout and measuring helpers, banner, native and interstitial callbacks, cookies for HTTP and
 * node info. AdEventListener keeps its wrapped value and the Samsung referrer's onCookies.
 */
public class AdEventListenerOtherKinds
        implements DimensionProvider, ActionHandler,
        providers.ValueProvider, formatting.Formatter {
    /**
     * Final and assigned only in the constructor. get() returns it unchanged, and every other
     * instance method reads it through a cast to the type that method needs.
     */
    public final Object wrapped;

    /**
     * Views must already be measured. GONE views keep their old bounds. This variant and
     * layoutBottomRight need a non-null view.
     */
    public static void layoutTopRight(View view, int y, int right) {
        if (view.getVisibility() == View.GONE) return;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Pins the right edge and the top, e.g. a 50x20 view with right 300 and y 10 gets the
        // bounds (250, 10, 300, 30).
        view.layout(right - width, y, right, y + height);
    }

    public static void layoutTopLeft(View view, int top, int left) {
        // A null view is ignored here, as it is in layoutBottomLeft, measureView and centerView.
        if (view == null || view.getVisibility() == View.GONE) return;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Pins the top-left corner, e.g. a 40x20 view at left 5 and top 10 gets the bounds (5, 10,
        // 45, 30).
        view.layout(left, top, left + width, top + height);
    }

    public static String getOrientationName(Context context) {
        Resources resources = context.getResources();
        // Stays 0 when resources or configuration are null, and 0 matches neither check below, so
        // the result is null.
        int orientation = 0;
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                orientation = configuration.orientation;
            }
        }
        // 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT. Any other
        // value, or missing resources, gives null.
        if (orientation == 2) return "landscape";
        if (orientation == 1) return "portrait";
        return null;
    }

    public static void layoutBottomRight(View view, int bottom, int right) {
        if (view.getVisibility() == View.GONE) return;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Pins the bottom-right corner, e.g. a 50x20 view with bottom 100 and right 300 gets the
        // bounds (250, 80, 300, 100).
        view.layout(right - width, bottom - height, right, bottom);
    }

    public static void layoutBottomLeft(View view, int bottom, int left) {
        if (view == null || view.getVisibility() == View.GONE) return;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Pins the bottom-left corner, e.g. a 40x20 view with bottom 100 and left 5 gets the
        // bounds (5, 80, 45, 100).
        view.layout(left, bottom - height, left + width, bottom);
    }

    public static AdEventListener createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        // The false argument is the hierarchical flag of CollectionInfo.obtain, so the table is
        // flat. The result is returned wrapped in an AdEventListener.
        return new AdEventListener(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    /**
     * Keeps hue and saturation and scales brightness by 0.7, e.g. V 1.0 becomes 0.7.
     * HSVToColor(float[]) returns an opaque color, so the input alpha is not kept.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        // colorToHSV fills the array as hue, saturation and value, so index 2 below is the
        // brightness being scaled.
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.7f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Starts at 0, so no arguments or only negative values give 0.
     */
    public static int maxOf(int... values) {
        int max = 0;
        for (int value : values) {
            // Folding with Math.max from 0 returns the largest value, e.g. (3, -7, 12) gives 12.
            max = Math.max(value, max);
        }
        return max;
    }

    /**
     * Centers each view vertically in top..bottom, e.g. height 40 with a 20px view puts it at top
     * + 10. Zero-width views do not advance left, so the next view starts at the same x.
     */
    public static void layoutRow(int top, int left, int bottom, int spacing, View... views) {
        int height = bottom - top;
        for (View view : views) {
            if (view.getVisibility() == View.GONE) continue;
            // The integer division rounds the leftover down, so an odd gap leaves the extra pixel
            // below, e.g. box height 41 with a 20px view gives offset 10 and 11px underneath.
            layoutTopLeft(view, top + (height - view.getMeasuredHeight()) / 2, left);
            if (view.getMeasuredWidth() > 0) {
                // Spacing is added only after a visible view that has width, so GONE views add
                // neither width nor a gap.
                left += view.getMeasuredWidth() + spacing;
            }
        }
    }

    public static void setRippleBackground(View view, int bgColor, int rippleColor) {
        ColorDrawable bgDrawable = new ColorDrawable(bgColor);
        // The pressed color is shown as the drawable's content while the view is pressed. The
        // ripple itself uses darkened copies of both colors.
        ColorDrawable rippleDrawable = new ColorDrawable(rippleColor);

        // Pressed must be added before WILD_CARD: StateListDrawable uses the first matching entry,
        // and the wildcard matches every state.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[] {android.R.attr.state_pressed}, rippleDrawable);
        stateDrawable.addState(StateSet.WILD_CARD, bgDrawable);

        // Pressed ripples use the darkened rippleColor and every other state uses the darkened
        // bgColor, e.g. an opaque white background ripples at brightness 0.7.
        ColorStateList pressedColor = new ColorStateList(
                new int[][] {
                        new int[]{android.R.attr.state_pressed},
                        StateSet.WILD_CARD
                },
                new int[] {darkenColor(rippleColor), darkenColor(bgColor)}
        );
        // With a null mask, RippleDrawable bounds the ripple by its content drawable, here the
        // state list.
        view.setBackground(new RippleDrawable(pressedColor, stateDrawable, null));
    }

    /**
     * The same mode applies to width and height.
     */
    public static void measureView(View view, int width, int height, int mode) {
        if (view != null && view.getVisibility() != View.GONE) {
            // Both specs share one mode, e.g. MeasureSpec.EXACTLY with 100 and 50 forces a 100x50
            // view. A null or GONE view keeps its last measured size, and the layout helpers then
            // read that size.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, mode),
                    View.MeasureSpec.makeMeasureSpec(height, mode)
            );
        }
    }

    public static void centerView(View view, int left, int top, int right, int bottom) {
        if (view == null || view.getVisibility() == View.GONE) return;
        // A view larger than the box gets a negative offset and overflows both sides equally, e.g.
        // width 120 in a 100 box starts 10px left of it.
        int x = left + ((right - left) - view.getMeasuredWidth()) / 2;
        // Vertical counterpart of x, e.g. a 30px view in a box from 0 to 100 gets y 35.
        int y = top + ((bottom - top) - view.getMeasuredHeight()) / 2;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(x, y, x + width, y + height);
    }

    public static void setRoundedBackground(View view, int bgColor, int rippleColor, int strokeColor,int strokeWidth, int cornerRadius) {
        // Two stops of the same color paint a flat fill that GradientDrawable can round and
        // stroke.
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{bgColor, bgColor});
        // The radius is in pixels and applies to all four corners. The pressed drawable below gets
        // the same radius, so both states share one outline.
        bgDrawable.setCornerRadius(cornerRadius);

        GradientDrawable rippleDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{rippleColor, rippleColor});
        rippleDrawable.setCornerRadius(cornerRadius);

        // A strokeColor of 0 means no stroke, so a fully transparent black stroke cannot be
        // requested.
        if (strokeColor != 0) {
            bgDrawable.setStroke(strokeWidth, strokeColor);
            rippleDrawable.setStroke(strokeWidth, strokeColor);
        }

        // As in setRippleBackground, the pressed entry has to come before the wildcard, or the
        // wildcard would always match first.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[] {android.R.attr.state_pressed}, rippleDrawable);
        stateDrawable.addState(StateSet.WILD_CARD, bgDrawable);

        // Same color rule as setRippleBackground: a darkened rippleColor while pressed, a darkened
        // bgColor otherwise.
        ColorStateList colorStateList = new ColorStateList(
                new int[][] {
                        new int[] {android.R.attr.state_pressed},
                        StateSet.WILD_CARD
                },
                new int[] {darkenColor(rippleColor), darkenColor(bgColor)}
        );

        view.setBackground(new RippleDrawable(colorStateList, stateDrawable, null));
    }

    /**
     * Walks from hostView up through View parents. Any view that is not hardware accelerated, or
     * that uses a software layer (LAYER_TYPE_SOFTWARE is 1), gives false.
     */
    public static boolean isWindowHardwareAccelerated(HostView hostView, Activity activity) {
        // HostView is used as a View here, so the walk checks hostView itself first.
        View currentView = hostView;
        while (true) {
            if (!currentView.isHardwareAccelerated()) {
                return false;
            }
            if ((currentView.getLayerType() & 1) != 0) {
                return false;
            }
            // The root of the hierarchy has a parent that is not a View, and that is where the
            // walk stops.
            if (!(currentView.getParent() instanceof View)) {
                break;
            }
            currentView = (View) currentView.getParent();
        }

        // Reached only when every view in the chain passed. From here the window flag alone
        // decides, and a missing window gives false.
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        int flags = window.getAttributes().flags;
        // 0x1000000 is WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED.
        return (flags & 0x1000000) != 0;
    }

    /**
     * Returns (0, 0) when there is no WindowManager or display.
     */
    public static Point getScreenSize(Context context) {
        // Starts at (0, 0), which is what the early returns below hand back.
        Point screenSize = new Point();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return screenSize;
        }
        // On API 30+, navigation bar and cutout insets are subtracted even while hidden, e.g.
        // 1080x2400 bounds with 80 top and 130 bottom insets give 1080x2190.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets;
            insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());

            // Left and right insets are summed to shrink the width, and top and bottom insets to
            // shrink the height.
            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;

            Rect bounds = windowMetrics.getBounds();
            screenSize.y = (bounds.height() - insetsHeight);
            screenSize.x = (bounds.width() - insetsWidth);
        } else {
            Display display = wm.getDefaultDisplay();
            if (display == null) return screenSize;

            // Before API 30 the size comes from the default display rather than from window
            // metrics, so no insets are subtracted here.
            display.getSize(screenSize);
        }
        return screenSize;
    }

    public static void setAccessibilityLabel(View view, String label) {
        // setAccessibilityDelegate replaces any delegate already set on the view.
        view.setAccessibilityDelegate(new AccessibilityLabelDelegate(label));
    }

    public static void setButtonBackground(Button button, int bgColor, int rippleColor, int radius) {
        // A strokeColor of 0 makes setRoundedBackground skip the stroke, so the button gets a
        // rounded fill with no border.
        setRoundedBackground(button, bgColor, rippleColor, 0, 0, radius);
    }

    /**
     * Density is densityDpi / 160 and the result is rounded, e.g. 480 dpi gives 3.0, so 90px
     * becomes 30dp.
     */
    public static int pxToDp(int px) {
        float density = ScaleConstants.densityDpi / 160.0f;
        return Math.round(px / density);
    }

    public nodeinfo.TextStyle getDescriptionStyle(int index) {
        // Returns null for every index.
        return null;
    }

    public int dipToPx(float dip) {
        // Unit 1 is COMPLEX_UNIT_DIP and needs `wrapped` to be a Context. The cast truncates, e.g.
        // 1.5dp at density 2.625 gives 3.9375, and so 3px.
        return (int) TypedValue.applyDimension(
                1, dip,  ((Context) wrapped).getResources().getDisplayMetrics());
    }


    /**
     * Unit 2 is COMPLEX_UNIT_SP, so the result also follows the user's font scale.
     */
    public int spToPx(int sp) {
        // As in dipToPx, the cast truncates the float result instead of rounding it.
        return (int) TypedValue.applyDimension(
                2, sp, ((Context) wrapped).getResources().getDisplayMetrics());
    }

    public void notifyAdPaused() {
        AdView2 adView = ((BannerPresenter) wrapped).adView;
        // When the view has no listener, the pause is dropped without notice.
        AdViewListener listener = adView.getListener();
        if (listener != null) {
            listener.onAdPaused();
        }
    }

    /**
     * `wrapped` is the format pattern. The default locale may localize the digits.
     */
    @Override
    public String format(int number) {
        // For example, the pattern "%d%%" with 42 gives "42%".
        return String.format(Locale.getDefault(), (String) wrapped, number);
    }

    public nodeinfo.TextStyle getTextStyle(int index) {
        return null;
    }

    public void notifyAdClicked(){
        AdView2 adView = ((BannerPresenter) wrapped).adView;
        // As in notifyAdPaused, the click reaches the listener only when one is set.
        AdViewListener listener = adView.getListener();
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public boolean handleAction(int action, int token, Bundle params) {
        // Returns false for every action, so callers treat each one as unhandled.
        return false;
    }

    /**
     * A pending show is reported as loaded only once, because the flag is cleared. `visible` is
     * set before the viewability check, so refresh can start in the same call.
     */
    public void startPlayback(){
        BannerPresenter bannerPresenter = (BannerPresenter) wrapped;
        if (bannerPresenter.pendingShow) {
            bannerPresenter.visibility.visible = true;
            AdView2 adView = bannerPresenter.adView;
            AdViewListener listener = adView.getListener();
            if (listener != null) {
                // The listener receives the ad view itself as the loaded view.
                listener.onAdLoaded(adView);
            }
            bannerPresenter.pendingShow = false;
        }
        if (bannerPresenter.visibility.isViewable()) {
            // This check runs whether or not a show was pending, so a later call with a viewable
            // banner also starts the refresh.
            bannerPresenter.startRefresh();
        }
    }

    /**
     * A failure during a pending show is reported as a load error. A later failure only
     * reschedules refresh.
     */
    public void stopPlayback(AdError2 error){
        BannerPresenter bannerPresenter = (BannerPresenter) wrapped;
        if (bannerPresenter.pendingShow) {
            ViewabilityTracker viewabilityTracker = bannerPresenter.visibility;
            // Viewability is turned off before the listener hears of the failure, the reverse of
            // startPlayback.
            viewabilityTracker.visible = false;
            AdView2 adView = bannerPresenter.adView;
            AdViewListener listener = adView.getListener();
            if (listener != null) {
                listener.onAdFailed(error);
            }
            bannerPresenter.pendingShow = false;
        } else {
            // Any pending refresh is cancelled first. A new one is queued only when refresh is
            // enabled and the delay is positive, e.g. a delay of 0 leaves no refresh queued.
            bannerPresenter.cancelRefresh();
            if (bannerPresenter.refreshEnabled && bannerPresenter.refreshDelay > 0) {
                DelayedActionRunnable runnable = bannerPresenter.refreshRunnable;
                View adView = bannerPresenter.adView;
                // Removing the runnable first keeps at most one refresh queued on the view.
                adView.removeCallbacks(runnable);
                adView.postDelayed(runnable, bannerPresenter.refreshDelay);
            }
        }
    }

    /**
     * Any failure is logged, not thrown, including a null header map. Headers added before the
     * failure stay on the connection.
     */
    public void setCookies(HttpURLConnection connection) {
        // The map passed to the handler is empty, so no request headers are offered to
        // CookieHandler.get.
        HashMap<String, List<String>> requestHeaders = new HashMap<>();

        URI uri = URI.create(connection.getURL().toString());

        try {
            CookieHandler handler = (CookieHandler) wrapped;
            Map<String, List<String>> headersList = handler.get(uri, requestHeaders);
            // addRequestProperty adds rather than replaces, so each value becomes its own header
            // line and earlier values for the same key stay on the connection.
            for (Map.Entry<String, List<String>> entry : headersList.entrySet()) {
                String headerKey = entry.getKey();
                List<String> headerValues = entry.getValue();
                for (String headerValue : headerValues) {
                    connection.addRequestProperty(headerKey, headerValue);
                }
            }
        } catch (Throwable t) {
            StringBuilder errorMessage = new StringBuilder("MyTargetCookieManager: Unable to set cookies to urlconnection - ");
            LogHelper.error(t, errorMessage, null);
        }
    }

    @Override
    public Object get() {
        return wrapped;
    }

    /**
     * Ignored when the card is locked or not clickable, or when there is no item view, no listener
     * or a negative position.
     */
    @Override
    public void onAction(int actionType, View view) {
        NativeCardView cardView = (NativeCardView) wrapped;
        if (!cardView.isLocked && cardView.isClickable()) {
            // A null item view ends the click here, before any stats or item handling.
            View itemView = cardView.cardList.findItemView(view);
            if (itemView != null) {
                if (cardView.clickListener != null) {
                    int position = androidx.recyclerview.widget.g1_2.L(itemView);
                    if (position >= 0) {
                        // The click listener is cast to AdActivityHandler and its data to
                        // NativeAdState.
                        AdActivityHandler dialogHandler = (AdActivityHandler) cardView.clickListener;
                        NativeAdState adState = (NativeAdState) dialogHandler.data;
                        ViewBindings.log(null, "NativeAdEngine: Click on native card received");

                        AdConfig2 adConfig = (AdConfig2) adState.config;
                        List cardItems = adConfig.getItems();
                        // Click stats are still sent when the position is outside the item list.
                        // Only the item click is skipped.
                        if (position >= 0 && position < cardItems.size()) {
                            NativeCardItem item = (NativeCardItem) cardItems.get(position);
                            adState.handleItemClick(item, null, actionType, itemView.getContext());
                        }
                        // Stats need a context. Without one they are skipped, although the item
                        // click above has already run.
                        Context context = itemView.getContext();
                        if (context != null) {
                            // Action type 2 selects the "ctaClick" trackers; every other value
                            // selects "click".
                            String statKey = actionType == 2 ? "ctaClick" : "click";
                            a_2.d(context, adConfig.statsSource.getTrackers(statKey));
                        }
                    }
                }
            }
        }
    }

    /**
     * Fires the close trackers of the passed adData, then finishes the engine. onAdDismissed
     * behaves the same.
     */
    @Override
    public void onAdClosed(BaseAdData adData, Context context) {
        AdEngineBase adEngine = (InterstitialAdState) wrapped;
        // The close trackers come from the passed adData's settings, not from the engine's own
        // adData, which onAdAction uses.
        EventTrackers eventTrackers = adData.settings;
        List closeStats = eventTrackers.getTrackers("closedByUser");
        a_2.d(context, closeStats);
        adEngine.finish();
    }

    @Override
    public void onAdDismissed(BaseAdData adData, Context context) {
        // Same steps as onAdClosed: the "closedByUser" trackers of the passed adData, then finish.
        AdEngineBase adEngine = (InterstitialAdState) wrapped;
        EventTrackers eventTrackers = adData.settings;
        List closeStats = eventTrackers.getTrackers("closedByUser");
        a_2.d(context, closeStats);
        adEngine.finish();
    }

    /**
     * Uses the engine's own adData, not the argument. The renderer is released before the engine
     * finishes.
     */
    @Override
    public void onAdAction(BaseAdData adData, String categories, int style, Context context) {
        InterstitialAdState adEngine = (InterstitialAdState) wrapped;
        // A new ClickHandler is made for each action, so nothing carries over between clicks.
        ClickHandler clickHandler = new ClickHandler();
        clickHandler.handleDefault(adEngine.adData, style, context);
        // The renderer is released before finish(), so it is already released by the time the
        // engine finishes.
        adEngine.renderer.release();
        adEngine.finish();
    }

    @Override
    public void onAdShown(BaseAdData adData, View view) {
        InterstitialAdState engine = (InterstitialAdState) wrapped;
        // The argument adData supplies only the logged banner id.
        String bannerId = adData.subcategory;
        ViewBindings.log(null, "InterstitialAdImagineEngine$InterstitialImageListener: Ad shown, banner Id = " + bannerId);
        // Any previous session is closed before it is replaced, so the engine holds at most one.
        ViewSession existingSession = engine.session;
        if (existingSession != null) {
            existingSession.close();
        }
        // The session's trackers and settings come from the engine's adData, not from the adData
        // argument.
        BaseAdData engineAdData = engine.adData;
        EventTracker trackers = engineAdData.trackers;
        EventTrackers settings = engineAdData.settings;

        boolean enableFullViewabilityCheck = true;
        ViewSession session = new ViewSession(trackers, settings, enableFullViewabilityCheck);

        // The session is stored before it gets its callback and before it may start, so
        // engine.session holds the new session from this point on.
        engine.session = session;
        int callbackType = 1;
        session.callback = new SessionCallback(callbackType, engine, view);

        // The session starts here only if the engine is already shown. Otherwise it is stored
        // unstarted.
        if (engine.isShown) {
            // Starts with the view that was passed in, the same view its callback holds.
            session.start(view);
        }

        ViewBindings.log(null, "InterstitialAdImagineEngine: Ad shown, banner Id = " + bannerId);
    }

    /**
     * Selects the node-info provider by API level, with 26 as the cutoff.
     */
    public AdEventListenerOtherKinds() {
        if (Build.VERSION.SDK_INT >= 26) {
            wrapped = new nodeinfo.ProviderApi26(this);
        } else {
            wrapped = new nodeinfo.ProviderLegacy(this);
        }
    }
}
