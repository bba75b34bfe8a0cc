/*
 * Wraps one of many deferred actions in a Runnable so it can be posted and run later. The
 * constructor stores a kind code and two untyped objects, and run() switches on the kind, casts
 * both objects to the types that case expects, and performs the action. Many cases only forward to
 * a static helper on an ad SDK class. The rest do the work inline: they build and send error-log
 * and metrics JSON, check for signs of root and write a flag into a map, resolve a click URL and
 * then post a second task of kind 7 to open it, bind a banner view, and load MRAID expand content.
 * If the payload does not match the kind, run() fails with a ClassCastException.
 */
package of;

import adsdk.AdBanner;
import adsdk.AdDialog;
import adsdk.AdSessionContext;
import adsdk.AppContextWrapper;
import adsdk.BannerContainerView;
import adsdk.ClickHandler;
import adsdk.CommandCallback;
import adsdk.ContextInitializer;
import adsdk.DeepLinkAction;
import adsdk.DeviceParamsCollector;
import adsdk.ErrorLogMessage;
import adsdk.RedirectRequest;
import adsdk.StandardBanner;
import adsdk.UrlAction;
import adsdk.UrlResolver;
import adsdk.ViewTrackerFactory;
import adsdk.ViewabilityTracker;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import bridge.MraidBridge;

import callback.PlatformCallback;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.sdk.controller.v;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.network.TpatSender;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.vungle.ads.internal.platform.AndroidPlatform;
import com.vungle.ads.internal.session.UnclosedAdDetector;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.vungle.ads.internal.util.ActivityManager;

import app.common.StringUtils;

import holder.PendingClick;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import logging.ViewBindings;

import mraid.MraidExpandHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import presenter.BannerPresenter;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run(). The values 0 to 23 each have their own case, and any other
     * value, including a negative one, goes to the default branch.
     */
    public final int kind;
    /**
     * Has no fixed type; each case casts it differently. Case 15 expects an Integer and the
     * default branch expects a Context.
     */
    public final Object target;
    public final Object argument;

    /**
     * Stores the values without checking them, so a wrong type only shows up later as a cast
     * failure inside run().
     */
    public CallbackTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Each case returns as soon as its action is done, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                LevelPlayNativeAd.b((LevelPlayNativeAd) this.target, (IronSourceError) this.argument);
                return;
            case 1:
                v.i((v) this.target, (String) this.argument);
                return;
            case 2:
                v.r_2.a((v.r_2) this.target, (String) this.argument);
                return;
            case 3:
                // Builds an error report as JSON with a fixed SDK name, SDK version and OS fields
                // plus the message's own fields. It then Base64-encodes the UTF-8 bytes and sends
                // them through CommandCallback to a fixed logging endpoint.
                ErrorLogMessage errorMessage = (ErrorLogMessage) this.target;
                Context context = (Context) this.argument;
                // getClass() works here only as a null check: a null target throws
                // NullPointerException before any JSON is built.
                errorMessage.getClass();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("sdk", "myTarget");
                    jSONObject.put("sdkver", "5.22.1");
                    jSONObject.put("os", "Android");
                    jSONObject.put("osver", Build.VERSION.RELEASE);
                    jSONObject.put("type", "error");
                    jSONObject.put("name", errorMessage.name);
                    String message = errorMessage.message;
                    // Optional fields are added only when set. Strings are added when they are
                    // non-null, and slot is added only when it is above zero, so a slot of 0 or
                    // less is left out.
                    if (message != null) {
                        jSONObject.put("message", message);
                    }
                    int slot = errorMessage.slot;
                    if (slot > 0) {
                        jSONObject.put("slot", slot);
                    }
                    String url = errorMessage.url;
                    if (url != null) {
                        jSONObject.put("url", url);
                    }
                    String bannerId = errorMessage.bannerId;
                    if (bannerId != null) {
                        jSONObject.put("bannerId", bannerId);
                    }
                    String data = errorMessage.data;
                    if (data != null) {
                        jSONObject.put("data", data);
                    }
                } catch (Throwable unused) {
                }
                // Any JSON failure above is swallowed, so the fields added before the failure are
                // still sent.
                String logJson = jSONObject.toString();
                ViewBindings.debug(null, "send message to log:\n " + logJson);
                // Flag 0 is Base64.DEFAULT, which wraps long output into lines and ends it with a
                // newline. The receiving end gets that layout as it is.
                String encodeToString = Base64.encodeToString(logJson.getBytes(StandardCharsets.UTF_8), 0);
                new CommandCallback(0).send(context, "https://ad.mail.ru/sdk/log/", encodeToString, null);
                return;
            case 4:
                ((ContextInitializer) this.target).initialize((Context) this.argument);
                return;
            case 5:
                // Decides whether the device looks rooted. It runs up to four checks in order, and
                // each check runs only if the earlier ones found nothing: build tags, known su
                // file paths, "which su" commands, and this process's mount table. The result is
                // stored as "1" or "0" under "rooted" in params.
                DeviceParamsCollector collector = (DeviceParamsCollector) this.target;
                Map params = (Map) this.argument;
                collector.getClass();
                String tags = Build.TAGS;
                int rooted;
                // A null Build.TAGS counts as not rooted for this check, and the file checks
                // follow.
                if (tags != null && tags.contains("test-keys")) {
                    rooted = 1;
                } else {
                    rooted = 0;
                }
                if (rooted == 0) {
                    for (String suPath : new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"}) {
                        // The first path that exists ends the scan. The remaining paths are not
                        // checked.
                        if (StringUtils.fileExists(suPath)) {
                            rooted = 1;
                            break;
                        }
                    }
                }
                if (rooted == 0) {
                    Runtime runtime = Runtime.getRuntime();
                    // Each command is tried in turn, and any non-empty output counts as found. An
                    // exception, for example when the binary is missing, is swallowed, and the
                    // loop moves on to the next command after cleanup.
                    for (String command : new String[]{"/system/xbin/which su", "/system/bin/which su", "which su"}) {
                        Process process = null;
                        BufferedReader bufferedReader = null;
                        try {
                            process = runtime.exec(command);
                            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                sb.append(readLine);
                            }
                            // The process is destroyed after its whole output has been read. On
                            // the found path the reader is closed and destroy is repeated before
                            // the break, so the cleanup block below is skipped.
                            process.destroy();
                            if (!TextUtils.isEmpty(sb.toString())) {
                                rooted = 1;
                                bufferedReader.close();
                                try {
                                    process.destroy();
                                } catch (Throwable ignored) {
                                }
                                break;
                            }
                        } catch (Throwable ignored) {
                        }
                        // No output or a failure: release whatever was opened and try the next command
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (Throwable ignored) {
                            }
                        }
                        if (process != null) {
                            try {
                                process.destroy();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                if (rooted == 0) {
                    // Reads the mount table of this process. Locale.US keeps the pid digits in
                    // ASCII.
                    String mountsPath = String.format(Locale.US, "/proc/%d/mounts", new Object[]{Integer.valueOf(android.os.Process.myPid())});
                    BufferedReader mountsReader = null;
                    try {
                        mountsReader = new BufferedReader(new InputStreamReader(new FileInputStream(mountsPath)));
                        String[] strArr = {"/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img", "/sbin/.core/db-0/magisk.db"};
                        while (true) {
                            String mountLine = mountsReader.readLine();
                            if (mountLine == null) {
                                break;
                            }
                            // 4 is the length of strArr. The break only leaves the pattern loop,
                            // so the rest of the file is still read after a match, but rooted
                            // stays 1.
                            for (int index = 0; index < 4; index++) {
                                if (mountLine.contains(strArr[index])) {
                                    rooted = 1;
                                    break;
                                }
                            }
                        }
                        mountsReader.close();
                    } catch (Throwable ignored) {
                        // The reader is closed here only when reading failed; a successful read
                        // closes it above.
                        if (mountsReader != null) {
                            try {
                                mountsReader.close();
                            } catch (Throwable closeError) {
                            }
                        }
                    }
                }
                // The map is written while holding the collector's monitor, so the write is
                // serialised with other code that locks the same collector.
                synchronized (collector) {
                    char rootedFlag;
                    if (rooted != 0) {
                        rootedFlag = '1';
                    } else {
                        rootedFlag = '0';
                    }
                    // The value round-trips through a char: rooted 1 gives '1', which gives "1",
                    // and rooted 0 gives "0".
                    params.put("rooted", rootedFlag == '1' ? "1" : "0");
                }
                return;
            case 6:
                UrlResolver resolver = (UrlResolver) this.target;
                Context resolveContext = (Context) this.argument;
                resolver.getClass();
                // Runs a RedirectRequest for resolver.url and takes the response body as the
                // resolved URL. A null body is passed on as null.
                String resolvedUrl = (String) new RedirectRequest().execute(resolveContext, resolver.url, null, null).body;
                // The follow-up task (kind 7, same resolver) is posted only while a click is
                // pending; otherwise the resolved URL is dropped.
                if (resolver.pendingClick != null) {
                    AppContextWrapper.post(new CallbackTask(7, resolver, resolvedUrl));
                    return;
                }
                return;
            case 7:
                UrlResolver urlResolver = (UrlResolver) this.target;
                String finalUrl = (String) this.argument;
                // Checked again here, so if the pending click was cleared after case 6 posted this
                // task, nothing happens.
                PendingClick pendingClick = urlResolver.pendingClick;
                if (pendingClick != null) {
                    ClickHandler clickHandler = (ClickHandler) pendingClick.handler;
                    AdBanner adBanner = (AdBanner) pendingClick.banner;
                    Context clickContext = (Context) pendingClick.context;
                    clickHandler.getClass();
                    // A null or empty URL opens nothing, but the cleanup below still runs. Deep
                    // links go to DeepLinkAction and all other URLs go to UrlAction.
                    if (!TextUtils.isEmpty(finalUrl)) {
                        if (UrlResolver.isDeepLink(finalUrl)) {
                            new DeepLinkAction(adBanner, finalUrl).execute(clickContext);
                        } else {
                            new UrlAction(adBanner, finalUrl).execute(clickContext);
                        }
                    }
                    // Removing the banner and clearing pendingClick makes any later kind-7 task
                    // for this resolver a no-op.
                    ClickHandler.activeBanners.remove(adBanner);
                    urlResolver.pendingClick = null;
                    return;
                }
                return;
            case 8:
                // Finishes showing a banner. It creates the view tracker, keeps the container only
                // through a WeakReference, swaps the progress bar for the container, and replaces
                // the viewability tracker.
                BannerPresenter presenter = (BannerPresenter) this.target;
                ProgressBar progressBar = (ProgressBar) this.argument;
                View containerView = (BannerContainerView) presenter.containerView;
                AdBanner banner = (StandardBanner) presenter.banner;
                presenter.viewTracker = ViewTrackerFactory.create(banner, 1, null, containerView.getContext());
                presenter.viewReference = new WeakReference<>(containerView);
                progressBar.setVisibility(View.GONE);
                containerView.setVisibility(View.VISIBLE);
                ViewabilityTracker previousTracker = (ViewabilityTracker) presenter.viewabilityTracker;
                // The old tracker is stopped before it is replaced, so only one tracker runs for
                // this presenter.
                if (previousTracker != null) {
                    previousTracker.stop();
                }
                ViewabilityTracker viewabilityTracker = new ViewabilityTracker(banner.statHolder, banner.viewabilitySettings, true);
                presenter.viewabilityTracker = viewabilityTracker;
                // Tracking starts only when the presenter is attached. Otherwise the new tracker
                // is stored without being started.
                if (presenter.attached) {
                    viewabilityTracker.start(containerView);
                    return;
                }
                return;
            case 9:
                // Sends a metrics message the same way case 3 sends error logs, but to the metrics
                // endpoint. Params become top-level keys and events become an array of type/value
                // objects. For example, params {a:1} and events {show:2} give
                // {"a":1,"events":[{"type":"show","value":2}]}.
                AdSessionContext adSessionContext = (AdSessionContext) this.target;
                Context metricsContext = (Context) this.argument;
                adSessionContext.getClass();
                JSONObject metricsObject = new JSONObject();
                try {
                    // Keys are cast to String. A non-String key throws ClassCastException, which
                    // the catch below swallows, so only part of the JSON is sent.
                    for (Map.Entry param : (Set<Map.Entry>) adSessionContext.params.entrySet()) {
                        metricsObject.put((String) param.getKey(), param.getValue());
                    }
                    JSONArray jSONArray = new JSONArray();
                    // "events" is written after the params, so a param with that name is
                    // overwritten by the array.
                    metricsObject.put("events", jSONArray);
                    for (Map.Entry event : (Set<Map.Entry>) adSessionContext.events.entrySet()) {
                        JSONObject eventObject = new JSONObject();
                        eventObject.put("type", event.getKey());
                        eventObject.put("value", event.getValue());
                        jSONArray.put(eventObject);
                    }
                } catch (Throwable unused) {
                }
                String metricsJson = metricsObject.toString();
                ViewBindings.debug(null, "MetricMessage: Send metrics message - \n " + metricsJson);
                new CommandCallback(0).send(metricsContext, "https://ad.mail.ru/sdk/ms/", Base64.encodeToString(metricsJson.getBytes(StandardCharsets.UTF_8), 0), null);
                return;
            case 10:
                MraidExpandHandler expandHandler = (MraidExpandHandler) this.target;
                String expandContent = (String) this.argument;
                expandHandler.getClass();
                // Non-empty content is loaded into the MRAID bridge. Null or empty content reports
                // an "expand" error to the bridge and dismisses the dialog.
                if (!TextUtils.isEmpty(expandContent)) {
                    ((MraidBridge) expandHandler.bridge).loadContent(expandContent);
                    return;
                }
                ((MraidBridge) expandHandler.bridge).sendError("expand", "Failed to handling mraid");
                ((AdDialog) expandHandler.dialog).dismiss();
                return;
            case 11:
                // This case and the cases after it only unpack target and argument and pass them
                // to a static helper on the named class. Their behaviour lives in those helpers.
                BiddingBaseManager.b((BiddingBaseManager) this.target, (String) this.argument);
                return;
            case 12:
                BiddingBaseManager.c((BiddingBaseManager) this.target, (BiddingSignals) this.argument);
                return;
            case 13:
                ShowOperationState.a((ShowOperationState) this.target, (UnityAds.UnityAdsShowCompletionState) this.argument);
                return;
            case 14:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.argument);
                return;
            case 15:
                // Here target is an Integer value rather than the object the helper acts on.
                Store.a((Integer) this.target, (String) this.argument);
                return;
            case 16:
                BannerAdImpl$adPlayCallback$1.e((BannerAdImpl) this.target, (VungleError) this.argument);
                return;
            case 17:
                VungleInitializer.a((VungleInitializer) this.target, (VungleError) this.argument);
                return;
            case 18:
                BaseAdLoader$assetDownloadListener$1.b((BaseAdLoader) this.target, (DownloadRequest) this.argument);
                return;
            case 19:
                TpatSender.b((TpatSender) this.target, (String) this.argument);
                return;
            case 20:
                FilePreferences.a((FilePreferences) this.target, (Serializable) this.argument);
                return;
            case 21:
                AndroidPlatform.b((AndroidPlatform) this.target, (PlatformCallback) this.argument);
                return;
            case 22:
                UnclosedAdDetector.b((UnclosedAdDetector) this.target, (String) this.argument);
                return;
            case 23:
                VungleWebClient.b((VungleWebClient) this.target, (WebView) this.argument);
                return;
            default:
                // Every unlisted kind ends up here. Unlike the other cases, target is cast to
                // Context and argument to ActivityManager.
                ActivityManager.a((Context) this.target, (ActivityManager) this.argument);
                return;
        }
    }
}
