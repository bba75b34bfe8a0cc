/*
 * Runs one of thirty single-object tasks, selected by a kind fixed at construction, and casts the
 * stored object to what that task needs. Kinds 0 to 22 forward to static methods of the ad SDK
 * classes, and kind 23 calls PendingAction.perform. The remaining branches do their work inline:
 * reading manifest meta-data to decide on SDK auto-initialization, drawing a five-star rating
 * bitmap, destroying a WebView, refreshing a visible container, firing a stored callback once, and
 * stopping a running banner. A kind that does not match the object's class fails with
 * ClassCastException when run is called.
 */
package app.dispatch3;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import logging.ViewBindings;

import com.inmobi.media.C1;
import com.inmobi.media.G0;
import com.inmobi.media.N;
import com.inmobi.media.Q3;
import com.inmobi.media.S1;
import com.inmobi.media.S9;
import com.inmobi.media.W9;
import com.inmobi.media.X0;
import com.inmobi.media.bc_2;
import com.inmobi.media.f0_2;
import com.inmobi.media.l2_2;
import com.inmobi.media.t6_2;
import com.inmobi.media.u9_2;
import com.inmobi.media.vc_2;
import com.inmobi.media.wc_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.my.target.common.MyTargetContentProvider;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import ads.mediation.AdContentView;
import ads.mediation.AdSize2;
import ads.mediation.BaseBannerLayout;
import ads.mediation.Callback;
import ads.mediation.CallbackHolder;
import ads.mediation.PendingAction;
import ads.mediation.ViewContainer;
import ads.mediation.WebViewHolder;

import sdk.SdkInitializer;

import views.RatingView;

public final class MultiTaskRunnable implements Runnable {
    public final Object target;

    public final int kind;

    public MultiTaskRunnable(Object target, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: C1.a((C1) target);  break;
            case 1: G0.a((G0) target);  break;
            case 2: N.a((N) target);  break;
            case 3: Q3.a((Q3) target);  break;
            case 4: S1.a((WebView) target);  break;
            case 5: S9.a((S9) target);  break;
            case 6: W9.a((W9) target);  break;
            // Kinds 7 and 8 reach two X0.b overloads, one taking a k_2 and the other a String.
            case 7: X0.b((com.inmobi.media.k_2) target);  break;
            case 8: X0.b((String) target);  break;
            case 9: com.inmobi.media.b_2.b((com.inmobi.media.b_2) target);  break;
            case 10: com.inmobi.media.b1_2.a((com.inmobi.media.b1_2) target);  break;
            case 11: bc_2.a((bc_2) target);  break;
            case 12: f0_2.a((com.inmobi.media.g0_2) target);  break;
            case 13: com.inmobi.media.i1_2.a((com.inmobi.media.i1_2) target);  break;
            case 14: com.inmobi.media.k1_2.a((com.inmobi.media.k1_2) target);  break;
            case 15: l2_2.a((List) target);  break;
            case 16: t6_2.a((t6_2) target);  break;
            case 17: u9_2.b((JSONObject) target);  break;
            case 18: vc_2.a((wc_2) target);  break;
            case 19: InMobiUnifiedIdService.a((InMobiUserDataModel) target);  break;
            case 20: InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target);  break;
            case 21: IronSourceThreadManager.c((CountDownLatch) target);  break;
            case 22: LevelPlayNativeAd.d((LevelPlayNativeAd) target);  break;
            case 23: ((PendingAction) target).perform();  break;
            case 24: {
            ContentProvider provider = (MyTargetContentProvider) target;
            int providerConstant = MyTargetContentProvider.c;

            provider.getClass();
            try {
                Context context = provider.getContext();
                PackageManager pm = context.getPackageManager();
                // Flag 128 is PackageManager.GET_META_DATA. Without it, metaData would always be
                // null.
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 128);
                Bundle bundle = info.metaData;
                // An application without any meta-data has no auto-init setting either
                Integer autoInitMode = bundle == null ? null : (Integer) bundle.get("com.my.target.autoInitMode");
                // Auto-initialization runs unless the meta-data sets the mode to exactly 0. An
                // absent key or any other integer starts it.
                if (autoInitMode == null || autoInitMode.intValue() != 0) {
                    ViewBindings.log("Start autoinitialization");
                    SdkInitializer.initialize(context);
                }
            } catch (Throwable t) {
                // Any failure in the block above is logged here and not rethrown, including a
                // non-integer meta-data value that fails the Integer cast.
                ViewBindings.log("Autoinitialization failed - " + t.getMessage());
            }
            break;
        }
            case 25: {
            // Draws the filled, empty and partial stars into the rating bitmap
            RatingView ratingView = (RatingView) target;
            int starSize = ratingView.starSize;
            // A zero or negative star size skips drawing entirely and leaves drawPending
            // untouched.
            if (starSize > 0) {
                // Example: a rating of 3.6 gives 3 full stars, ceil(1.4) = 2 empty slots and a
                // fraction of 0.6.
                int starsNum = (int) Math.floor((double) ratingView.rating);
                int emptyNum = (int) Math.ceil((double) (5.0F - ratingView.rating));
                float part = ratingView.rating - (float) starsNum;
                // Fractions under 0.2 draw no partial star, so a rating of 3.1 shows 3 filled and
                // 2 empty stars.
                boolean hasPart = part >= 0.2F;
                try {
                    // The bitmap holds five slots of star size plus padding. With size 20 and
                    // padding 4 it is 120 by 20 pixels.
                    ratingView.ratingBitmap = Bitmap.createBitmap((int) ((float) ((starSize = ratingView.starSize) + ratingView.starPadding) * 5.0F), starSize, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    // Because the assignment never happened, the previous bitmap and drawPending
                    // stay as they were.
                    ViewBindings.logError(null, "StarsRatingView: Unable to create rating bitmap because of OOME");
                    break;
                }

                Canvas canvas = new Canvas(ratingView.ratingBitmap);
                int posX = 0;
                starSize = ratingView.starSize;
                int radius = starSize / 2;
                Paint paint = RatingView.paint;
                paint.setColor(-552162);
                Path simpleStar = ratingView.createStarsPath(radius, posX, starsNum);
                canvas.drawPath(simpleStar, paint);
                // Empty stars start right after the filled ones. With size 20, padding 4 and 3
                // filled stars, they start at x = 72.
                posX += (int) ((ratingView.starSize + ratingView.starPadding) * (float) starsNum);
                paint.setColor(-3355444);
                simpleStar = ratingView.createStarsPath(starSize / 2, posX, emptyNum);
                canvas.drawPath(simpleStar, paint);
                // The partial star is painted over the first empty slot, so that slot keeps the
                // empty colour to the right of the filled part.
                if (hasPart) {
                    starSize = ratingView.starSize;
                    radius = starSize / 2;
                    float fraction = (float) ((double) ratingView.rating - Math.floor((double) ratingView.rating));
                    paint.setColor(-552162);
                    // One star path drawn at x 0 onto a bitmap only fraction-wide is clipped to
                    // its left part. With size 20 and fraction 0.6 that is 12 pixels, placed from
                    // x 72 to 84.
                    Path partOfStar = ratingView.createStarsPath(radius, 0, 1);
                    Rect partRect = new Rect(posX, 0, (int) ((float) posX + (float) starSize * fraction), starSize);
                    Bitmap partBitmap = Bitmap.createBitmap((int) ((float) ratingView.starSize * fraction), ratingView.starSize, Bitmap.Config.ARGB_8888);

                    Canvas partCanvas = new Canvas(partBitmap);
                    partCanvas.drawPath(partOfStar, paint);
                    canvas.drawBitmap(partBitmap, (Rect) null, partRect, paint);
                }

                // drawPending is cleared only on this path, after a bitmap was built and drawn.
                ratingView.invalidate();
                ratingView.drawPending = false;
            }

            break;
        }
            case 26: {

            WebViewHolder view = (WebViewHolder) target;
            WebView webView = view.webView;
            // A holder whose WebView is null is skipped. Failures from destroy go to
            // onDestroyFailed rather than out of run.
            if (webView != null) {
                try {
                    webView.destroy();
                } catch (Throwable t) {
                    WebViewHolder.onDestroyFailed(t);
                }
            }

            break;
        }
            case 27: {

            AdContentView view = (AdContentView) target;
            View[] views = new View[] { view.contentView };
            ViewContainer container = view.container;
            // Visibility 0 is View.VISIBLE, so containers that are invisible or gone are not
            // updated.
            if (container.getVisibility() == 0) {
                container.updateViews(0, views);
            }
            break;
        }
            case 28: {

            CallbackHolder view = (CallbackHolder) target;
            Callback callback = view.callback;
            // Clearing the callback after firing makes this task one-shot: a repeated run finds
            // null and does nothing.
            if (callback != null) {
                callback.onComplete(true);
                view.callback = null;
            }
            break;
        }
            // Every kind other than 0 through 28 lands here. The running check makes stopping
            // idempotent, and running is cleared only after the banner layout has been deactivated
            // and updated.
            default: {
            AdSize2 view = (AdSize2) target;
            if (view.running) {
                view.stop();
                BaseBannerLayout bl = view.bannerLayout;
                bl.setActive(false);
                bl.update();
                view.running = false;
            }
        }}
    }
}
