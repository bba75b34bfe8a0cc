/*
 * Implements one object that plays several unrelated roles, chosen by the integer type and by what
 * target and data hold. These roles are an in-app browser engine that builds a toolbar-and-WebView
 * screen for a URL, a click dispatcher that either forwards banner clicks or opens the ad
 * activity, a native-ad click, readiness and video-error handler, and mediation adapter listeners.
 * Each non-empty method casts target or data to the type its role expects, so a handler must only
 * receive the calls for the role it was built with. In the browser role, buildLayout stores the
 * view in target, and handleBackPressed and release act only once that has happened.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callbacks.ActivityListener;
import com.my.target.common.MyTargetActivity;
import errors.AdError2;
import events.EventHandler;
import logging.AdLog;
import mediation.BannerAdAdapter;
import mediation.InterstitialAdAdapter;
import mediation.NativeAdAdapter;
import mediation.ReadyListener;
import mediation.RewardedAdAdapter;
import models.NativeBannerData;
import nativead.NativeAd;
import nativead.NativeAdChoicesOptionListener;
import nativead.NativeAdListener;
import nativeengine.NativeAdEngine;
import tasks.TypedTask;
import util.StringUtils;
import views.MediaAdView;

import java.util.HashMap;

public final class AdActivityHandler implements ActivityEngine, NativeViewListener, EventHandler {
   /**
    * Selects the branch in launchActivity; the one-argument constructor fixes it at 11, which
    * matches no case and so falls to the branch that opens the activity.
    */
   public final int type;

   /**
    * Role-specific payload, cast per method: a URL string for the browser, an AdBanner for banner
    * clicks, a NativeAdEngine for native-ad calls, an AdRequest2 for adapter callbacks.
    */
   public final Object data;
   /**
    * Mutable partner object; in the browser role it holds the BrowserView, set by buildLayout and
    * cleared by release, so null means no screen exists.
    */
   public Object target;

   /**
    * Browser-role constructor: data is the URL loaded at the end of buildLayout, and target stays
    * null until that screen is built.
    */
   public AdActivityHandler(String data) {
      this.type = 11;
      this.data = data;
   }

   /**
    * Has the same effect as the other three-argument constructor; only the parameter order
    * differs.
    */
   public AdActivityHandler(int type, Object target, Object data) {
      this.type = type;
      this.target = target;
      this.data = data;
   }

   public AdActivityHandler(Object data, Object target, int type) {
      this.type = type;
      this.data = data;
      this.target = target;
   }

   @Override
   public final void onCreateActivity(MyTargetActivity activity) {
   }

   @Override
   public final void onActivityResume() {
   }

   @Override
   public final void onShow() {
   }

   @Override
   public final boolean handleBackPressed() {
      // A null view means the screen was never built or was already released, so the back press is
      // not consumed.
      BrowserView view = (BrowserView) target;
      if (view == null) {
         return true;
      }
      SafeWebView webView = view.webView;
      boolean canGoBack;
      // Any error from the WebView is logged and treated as having no history, which lets the back
      // press proceed.
      try {
         WebView innerWebView = webView.innerWebView;
         canGoBack = innerWebView != null && innerWebView.canGoBack();
      } catch (Throwable e) {
         SafeWebView.logError(e);
         canGoBack = false;
      }
      // Navigates one page back and returns false so the back press goes no further; target is
      // read again here and is the same view as above.
      if (canGoBack) {
         WebView innerWebView = ((BrowserView) target).webView.innerWebView;
         if (innerWebView != null) {
            try {
               innerWebView.goBack();
            } catch (Throwable e) {
               SafeWebView.logError(e);
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final void buildLayout(MyTargetActivity activity, Intent intent, FrameLayout layout) {
      activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
      Window window = activity.getWindow();
      // Integer.MIN_VALUE is the window flag for drawing system bar backgrounds, which
      // setStatusBarColor needs before it takes effect.
      window.addFlags(Integer.MIN_VALUE);
      window.setStatusBarColor(-12232092);

      BrowserView browserView;
      // If the browser view cannot be constructed, the error is logged and the activity finishes,
      // so nothing below runs with a null target.
      try {
         browserView = new BrowserView(activity);
         this.target = browserView;
      } catch (Throwable e) {
         AdLog.error(null, "ClickHandler: Error - " + e.getMessage());
         activity.finish();
         return;
      }

      layout.addView(browserView);
      BrowserView view = (BrowserView) this.target;
      SafeWebView webView = view.webView;
      WebSettings settings = webView.getSettings();
      // Pages keep JavaScript and DOM storage, while file URLs are barred from reaching other
      // files or origins.
      if (settings != null) {
         settings.setJavaScriptEnabled(true);
         settings.setLoadWithOverviewMode(true);
         settings.setUseWideViewPort(true);
         settings.setBuiltInZoomControls(true);
         settings.setDisplayZoomControls(false);
         settings.setAllowFileAccessFromFileURLs(false);
         settings.setAllowUniversalAccessFromFileURLs(false);
         settings.setDomStorageEnabled(true);
      }

      webView.setWebViewClient(new BrowserWebViewClient(view));
      webView.setWebChromeClient(new BrowserChromeClient(view, 0));
      // Vertical orientation stacks the toolbar, progress bar, divider and web view in the order
      // they are added at the end.
      view.setOrientation(1);
      view.setGravity(16);
      BrowserClickListener clickListener = new BrowserClickListener(view, 0);

      webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      TypedValue value = new TypedValue();
      AdEventListener metrics = view.eventListener;
      // Bar height starts at 50dp and is replaced by the theme's actionBarSize whenever that
      // resolves; it sizes the toolbar and both square button frames.
      int barHeight = metrics.dpToPx(50);
      if (view.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
         barHeight = TypedValue.complexToDimensionPixelSize(value.data, view.getResources().getDisplayMetrics());
      }

      LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(-1, barHeight);
      RelativeLayout toolbar = view.toolbar;
      toolbar.setLayoutParams(toolbarParams);
      LinearLayout.LayoutParams closeFrameParams = new LinearLayout.LayoutParams(barHeight, barHeight);
      FrameLayout closeFrame = view.closeFrame;
      closeFrame.setLayoutParams(closeFrameParams);
      // The frame ids are set so the title layout can later be placed right of the close frame and
      // left of the open frame.
      int closeFrameId = BrowserView.closeFrameId;
      closeFrame.setId(closeFrameId);
      FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(-1, -1);
      closeButtonParams.gravity = 17;
      ImageButton closeButton = view.closeButton;
      closeButton.setLayoutParams(closeButtonParams);

      // Close icon: a cross drawn on a square bitmap
      int iconSize = barHeight / 4;
      float lineWidth = 2;
      int strokeWidth = metrics.dpToPxF(lineWidth);
      // The icon side is a quarter of the bar height, so a 168px bar gives a 42px square with both
      // diagonals stroked 2dp wide.
      Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      paint.setStrokeWidth(strokeWidth);
      paint.setAntiAlias(true);
      paint.setColor(-7829368);
      paint.setStrokeCap(Paint.Cap.BUTT);
      paint.setStyle(Paint.Style.STROKE);
      float size = iconSize;
      canvas.drawLine(0.0F, 0.0F, size, size, paint);
      canvas.drawLine(0.0F, size, size, 0.0F, paint);
      closeButton.setImageBitmap(bitmap);
      closeButton.setContentDescription("Close");
      closeButton.setOnClickListener(clickListener);

      RelativeLayout.LayoutParams openFrameParams = StringUtils.createRelativeParams(barHeight, barHeight, 21);
      FrameLayout openFrame = view.openFrame;
      openFrame.setLayoutParams(openFrameParams);
      int openFrameId = BrowserView.openFrameId;
      openFrame.setId(openFrameId);
      FrameLayout.LayoutParams openButtonParams = new FrameLayout.LayoutParams(-1, -1);
      openButtonParams.gravity = 17;
      ImageButton openButton = view.openButton;
      openButton.setLayoutParams(openButtonParams);
      view.getContext();
      byte[] iconBytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAQAAABIkb+zAAAAAmJLR0QAAKqNIzIAAAAJcEhZcwAACxMAAAsTAQCanBgAAAAHdElNRQfgAR0KGztQKbC4AAAA8UlEQVR42u2aQQ6EMAzE6IhH8wR+DfeVoCAySRfs82plQ0FNxTQBAAAAAMBXab0frFut4NIeBFTLX4lo4+ufJ+i1z8BI1//sHvz9HSCAAAIIIIAAAiqZo/bl0Vzdi7GECCCAAAJGDlg392wtr77/eEBufXeC/PreBGXoOxOUo+9LUJa+K0F5+p4EZeo7EpSrH5+gbP3oBOXrxyaoQj8yQTX6cQmq0o9KUJ1+TML89A+Ozot+1VznSkxkBBBAAAEEEEAAAQQQ4J8HeqPH3f3+UDMxS4iAgDXt5cVf7iruvVJx/Tuv0aWN//k9AAAAAAB8lx0xVUXCRDTw+wAAAABJRU5ErkJggg==", 0);
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Declaring the bitmap as 640dpi makes BitmapFactory scale it to the device density; a
      // 640dpi source shown on a 320dpi screen comes out at half size.
      options.inDensity = 640;
      options.inTargetDensity = DisplayInfo.densityDpi;
      openButton.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, options));
      openButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      openButton.setContentDescription("Open outside");
      openButton.setOnClickListener(clickListener);
      AdEventListener.applyColors(closeButton, 0, -3355444);
      AdEventListener.applyColors(openButton, 0, -3355444);

      RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 15 centers the title vertically, 1 puts it right of the close frame and 0 left of the
      // open frame, so text sits between the two buttons.
      titleLayoutParams.addRule(15, -1);
      titleLayoutParams.addRule(1, closeFrameId);
      titleLayoutParams.addRule(0, openFrameId);
      LinearLayout titleLayout = view.titleLayout;
      titleLayout.setLayoutParams(titleLayoutParams);
      titleLayout.setOrientation(1);
      float padding = 4;
      titleLayout.setPadding(metrics.dpToPxF(padding), metrics.dpToPxF(padding), metrics.dpToPxF(padding), metrics.dpToPxF(padding));
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
      TextView titleView = view.titleView;
      // The title starts hidden while the URL line below it is shown.
      titleView.setVisibility(View.GONE);
      titleView.setLayoutParams(titleParams);
      titleView.setTextColor(-16777216);
      titleView.setTextSize(2, 18.0F);
      titleView.setSingleLine();
      // Both text lines are single-line and ellipsized in the middle, keeping the start and end of
      // a long title or URL.
      TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MIDDLE;
      titleView.setEllipsize(truncateAt);
      LinearLayout.LayoutParams urlParams = new LinearLayout.LayoutParams(-2, -2);
      TextView urlView = view.urlView;
      urlView.setLayoutParams(urlParams);
      urlView.setSingleLine();
      urlView.setTextSize(2, 12.0F);
      urlView.setEllipsize(truncateAt);

      ColorDrawable progressColor = new ColorDrawable(-16537100);
      // The progress layer is clipped horizontally from the start edge, so the colored part grows
      // with the progress level.
      ClipDrawable progressClip = new ClipDrawable(progressColor, 8388611, 1);
      ColorDrawable backgroundColor = new ColorDrawable(-1968642);
      ProgressBar progressBar = view.progressBar;
      LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
      progressDrawable.setDrawableByLayerId(android.R.id.background, backgroundColor);
      progressDrawable.setDrawableByLayerId(android.R.id.progress, progressClip);
      progressBar.setProgressDrawable(progressDrawable);
      // The bar is 2dp tall, the same width as the close icon's stroke, and begins empty.
      progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, metrics.dpToPxF(lineWidth)));
      progressBar.setProgress(0);

      // Children are attached only after all params are set; the toolbar receives the close frame,
      // title and open frame in that order.
      titleLayout.addView(titleView);
      titleLayout.addView(urlView);
      closeFrame.addView(closeButton);
      openFrame.addView(openButton);
      toolbar.addView(closeFrame);
      toolbar.addView(titleLayout);
      toolbar.addView(openFrame);
      view.addView(toolbar);
      View divider = view.divider;
      divider.setBackgroundColor(-5592406);
      RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, 1);
      // The one-pixel divider starts hidden, like the title.
      divider.setVisibility(View.GONE);
      divider.setLayoutParams(dividerParams);
      view.addView(progressBar);
      view.addView(divider);
      view.addView(webView);

      ((BrowserView) this.target).setUrl((String) this.data);
      ((BrowserView) this.target).setListener(new ActivityListener(activity, 27));
   }

   @Override
   public final void launchActivity(Context context) {
      // Cases 2, 3 and 6 pass the AdBanner in data to a presenter's click listener; case 8 handles
      // the native ad-choices close option; any other type stores this instance in
      // MyTargetActivity's static field and opens that activity.
      switch (this.type) {
         case 2: {
            BannerClickListener clickListener = ((BannerViewPresenter) this.target).clickListener;
            // With no listener set, the click does nothing.
            if (clickListener != null) {
               clickListener.onBannerClick((AdBanner) this.data, context);
            }
            return;
         }
         case 3:
            ((SliderViewPresenter) this.target).clickListener.onBannerClick((AdBanner) this.data, context);
            return;
         case 6: {
            BannerClickListener clickListener = ((StandardViewPresenter) this.target).clickListener;
            if (clickListener != null) {
               clickListener.onBannerClick((AdBanner) this.data, context);
            }
            return;
         }
         case 8: {
            NativeAdChoicesOptionListener optionListener = ((NativeAd) this.target).choicesOptionListener;
            String message;
            // With no option listener the ad closes by default; otherwise the listener decides
            // between closing now and reporting an automatic close, or leaving the ad open and
            // reporting a manual close.
            if (optionListener == null) {
               ((NativeAdEngine) this.data).closeAd(context);
               message = "NativeAdEngine: there is no NativeAdChoicesOptionListener, default behaviour for closing the ad.";
            } else if (optionListener.shouldCloseAutomatically()) {
               ((NativeAdEngine) this.data).closeAd(context);
               optionListener.onCloseAutomatically((NativeAd) this.target);
               message = "NativeAdEngine: Ad should close automatically.";
            } else {
               optionListener.onCloseManually((NativeAd) this.target);
               message = "NativeAdEngine: Ad shouldn't close automatically.";
            }
            AdLog.debug(null, message);
            return;
         }
         default: {
            MyTargetActivity.d = this;
            Intent intent = new Intent(context, MyTargetActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK (268435456).
            if (!(context instanceof Activity)) {
               intent.addFlags(268435456);
            }

            context.startActivity(intent);
            return;
         }
      }
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void onHide() {
   }

   @Override
   public final void onBackground() {
   }

   @Override
   public final void onClick(int index, View view) {
      NativeAdEngine engine = (NativeAdEngine) this.data;
      AdLog.debug(null, "NativeAdEngine: Click received by native ad");
      // A click with no view is logged but ignored, since the view supplies the context for
      // handleClick; the index passes through unchanged.
      if (view != null) {
         engine.handleClick((NativePromoBanner) engine.banner, null, index, view.getContext());
      }
   }

   @Override
   public final void setAdReady(boolean ready) {
      NativeAd nativeAd = (NativeAd) this.target;
      ReadyListener readyListener = nativeAd.readyListener;
      // Reports true only when ready is set, a banner source yields a banner, and that banner has
      // ad-choices data; any missing piece reports false, and with no listener nothing is
      // reported.
      if (readyListener == null) {
         return;
      }
      if (!ready) {
         readyListener.onReadyChanged(false);
         return;
      }
      NativeBannerSource bannerSource = nativeAd.bannerSource;
      NativeBannerData banner;
      if (bannerSource == null) {
         banner = null;
      } else {
         banner = bannerSource.getBanner();
      }
      if (banner == null) {
         readyListener.onReadyChanged(false);
         return;
      }
      if (banner.adChoices == null) {
         readyListener.onReadyChanged(false);
         return;
      }
      readyListener.onReadyChanged(true);
   }

   @Override
   public final void release() {
      BrowserView view = (BrowserView) this.target;
      if (view == null) {
         return;
      }
      SafeWebView webView = view.webView;
      // The chrome client is detached before the web view is destroyed, and clearing target makes
      // a second release do nothing and lets back presses pass through.
      webView.setWebChromeClient(null);
      webView.destroy(0);
      this.target = null;
   }

   public final void handleVideoError() {
      // Falls back from video to the still image: playback is marked inactive, rewound to 0 and
      // the player stopped before the media view changes.
      NativeAdEngine engine = (NativeAdEngine) this.data;
      AdLog.debug(null, "NativeAdEngine: Video error");
      NativeVideoController controller = (NativeVideoController) engine.videoController;
      controller.active = false;
      controller.position = 0;
      VideoPlayer player = controller.player;
      if (player != null) {
         player.stop();
      }

      MediaViewHolder viewHolder = controller.viewHolder;
      if (viewHolder != null) {
         MediaAdView mediaView = viewHolder.getMediaView();
         if (mediaView != null) {
            mediaView.setBackgroundColor(-1118482);
            // A carousel inside the media view has its state saved, its cards emptied and its card
            // click listener removed, then it is hidden so only the image remains.
            CardsView cardsView = controller.findCardsView(mediaView);
            if (cardsView != null) {
               CarouselView carouselView = (CarouselView) cardsView;
               controller.savedState = carouselView.getState();
               CardsAdapter adapter = carouselView.cardsAdapter;
               adapter.items.clear();
               adapter.notifyDataSetChanged();
               adapter.cardClickListener = null;
               ((View) cardsView).setVisibility(View.GONE);
            }
            // The banner image replaces the video with the loading and play controls hidden; the
            // view becomes clickable again only when the controller allows clicks.
            controller.setImage(mediaView, controller.banner.image);
            mediaView.getImageView().setVisibility(View.VISIBLE);
            mediaView.getProgressBarView().setVisibility(View.GONE);
            mediaView.getPlayButtonView().setVisibility(View.GONE);
            if (controller.clickable) {
               mediaView.setOnClickListener(new VideoClickListener(controller, 2));
            }
         }
      }
   }

   public final void onInterstitialNoAd(AdError2 error, InterstitialAdAdapter adapter) {
      // Results from an adapter that is not the engine's current one are dropped, so only the
      // current adapter can report a result.
      if (((MediationAdEngine) this.target).currentAdapter != adapter) {
         return;
      }
      AdRequest2 request = (AdRequest2) this.data;
      AdLog.debug(null, "MediationInterstitialAdEngine$AdapterListener: No data from " + request.networkName + " ad network - " + error);
      ((MediationAdEngine) this.target).onAdapterResult(request, false);
   }

   public final void onNativeAdLoaded(NativeBannerData banner, NativeAdAdapter adapter) {
      if (((MediationNativeAdEngine) this.target).currentAdapter != adapter) {
         return;
      }
      AdRequest2 request = (AdRequest2) this.data;
      String networkName = request.networkName;
      AdLog.debug(null, "MediationNativeAdEngine: Data from " + networkName + " ad network loaded successfully");
      Context context = ((MediationNativeAdEngine) this.target).findContext();
      // The background task runs only when the network is not myTarget, the request extras do not
      // set lg to "0", and a context was found; for example, a different network with lg "1"
      // queues it.
      if (!"myTarget".equals(request.networkName) && !"0".equals(new HashMap<>(request.extras).get("lg")) && context != null) {
         BackgroundTasks.execute(new TypedTask(18, networkName, banner, context));
      }
      ((MediationNativeAdEngine) this.target).onAdapterResult(request, true);
      // After success is reported, the banner is kept on the engine and passed with the NativeAd
      // to its listener, if one is set.
      MediationNativeAdEngine engine = (MediationNativeAdEngine) this.target;
      engine.loadedBanner = banner;
      NativeAd nativeAd = engine.nativeAd;
      NativeAdListener adListener = nativeAd.adListener;
      if (adListener != null) {
         adListener.onLoad(nativeAd, banner);
      }
   }

   public final void onNativeNoAd(AdError2 error, NativeAdAdapter adapter) {
      // Uses the same current-adapter check; a no-ad result is logged with the network name and
      // error, then reported as failed.
      if (((MediationNativeAdEngine) this.target).currentAdapter != adapter) {
         return;
      }
      AdRequest2 request = (AdRequest2) this.data;
      AdLog.debug(null, "MediationNativeAdEngine: No data from " + request.networkName + " ad network - " + error);
      ((MediationNativeAdEngine) this.target).onAdapterResult(request, false);
   }

   public final void onRewardedNoAd(AdError2 error, RewardedAdAdapter adapter) {
      // Uses the same current-adapter check; a no-ad result is logged with the network name and
      // error, then reported as failed.
      if (((MediationAdEngine) this.target).currentAdapter != adapter) {
         return;
      }
      AdRequest2 request = (AdRequest2) this.data;
      AdLog.debug(null, "MediationRewardedAdEngine$AdapterListener: No data from " + request.networkName + " ad network - " + error);
      ((MediationAdEngine) this.target).onAdapterResult(request, false);
   }

   public final void onStandardNoAd(AdError2 error, BannerAdAdapter adapter) {
      // Uses the same current-adapter check; a no-ad result is logged with the network name and
      // error, then reported as failed.
      if (((MediationAdEngine) this.target).currentAdapter != adapter) {
         return;
      }
      AdRequest2 request = (AdRequest2) this.data;
      AdLog.debug(null, "MediationStandardAdEngine: No data from " + request.networkName + " ad network - " + error);
      ((MediationAdEngine) this.target).onAdapterResult(request, false);
   }
}
