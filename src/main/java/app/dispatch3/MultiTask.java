/*
 * Packages one of thirty deferred calls into a single Runnable: an int kind plus three untyped
 * argument slots, which run() casts to the types that kind expects. Most kinds only forward their
 * three arguments to a static helper of an ad or tracking library. Kinds 14 to 18 carry their own
 * logic: sending a normalized URL, starting a context load, delivering a one-shot result,
 * collecting location, Wi-Fi and cell data into a timed result stored on the collector, and
 * compressing native-ad details into a token that is posted to a fixed endpoint. Callers must pair
 * each kind with arguments of the right types in the right slots.
 */
package app.dispatch3;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.inmobi.media.D7;
import com.inmobi.media.S9;
import com.inmobi.media.i5_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.x7_2;
import com.ironsource.ck;
import com.ironsource.j4_2;
import com.ironsource.j4_2$c;
import com.ironsource.jf_2;
import com.ironsource.lk;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mi_2;
import com.ironsource.nk;
import com.ironsource.pi_2;
import com.ironsource.q5_2;
import com.ironsource.w4_2;
import com.ironsource.w6_2;
import com.ironsource.wl;
import com.my.tracker.campaign.CampaignService;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.network.TpatSender;
import com.vungle.ads.internal.util.ImageLoader;

import callbacks.Action;
import callbacks.AdEventListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.mediation.AdExtras;
import adsdk.AdSession;
import adsdk.CellEnvironment;
import adsdk.CellInfo;
import adsdk.ContextLoader;
import ads.mediation.ErrorCode;
import adsdk.InstanceIds;
import adsdk.Permissions;
import ads.mediation.ResultCallback;

import settings.RequestInfo;

import content.DisclaimerInfo;

import model.NativeAdData;

public final class MultiTask implements Runnable {

    /**
     * Selects the branch taken by run(). Values 0 to 28 each have their own case; every other
     * value, negatives included, goes to the default branch.
     */
    public final int kind;
    /**
     * The three slots are typed only by the casts in run(). A mismatch with the kind therefore
     * appears as a ClassCastException when the task runs, not when it is built.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor: nothing is validated here, so the caller must place each argument in
     * the slot that the chosen kind reads.
     */
    public MultiTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case first casts its slots into typed locals and only then calls out. A wrong-type
        // slot therefore fails before that branch has any side effect.
        switch (this.kind) {
            case 0:
                {
                    i5_2 self = (i5_2) this.first;
                    S9 type = (S9) this.second;
                    Context ctx = (Context) this.third;
                    i5_2.a(self, type, ctx);
                    break;
                }
            case 1:
                {
                    w0_2 self = (w0_2) this.first;
                    Action action = (Action) this.second;
                    AdEventListener listener = (AdEventListener) this.third;
                    w0_2.a(self, action, listener);
                    break;
                }
            case 2:
                {
                    x7_2 self = (x7_2) this.first;
                    D7 type = (D7) this.second;
                    ViewGroup vg = (ViewGroup) this.third;
                    x7_2.a(self, type, vg);
                    break;
                }
            case 3:
                {
                    ck self = (ck) this.first;
                    Activity act = (Activity) this.second;
                    String id = (String) this.third;
                    ck.y(self, act, id);
                    break;
                }
            case 4:
                {
                    ck self = (ck) this.first;
                    LevelPlayAdError error = (LevelPlayAdError) this.second;
                    LevelPlayAdInfo info = (LevelPlayAdInfo) this.third;
                    ck.z(self, error, info);
                    break;
                }
            case 5:
                {
                    j4_2 self = (j4_2) this.first;
                    String id = (String) this.second;
                    j4_2.d_2 listener = (j4_2.d_2) this.third;
                    // Case 5 calls the static b on j4_2$c, passing the j4_2 instance as an
                    // argument rather than calling a method of j4_2 itself.
                    j4_2$c.b(self, id, listener);
                    break;
                }
            case 6:
                {
                    // Case 6 expects the error in the first slot and the lk instance in the
                    // second, which is the reverse of case 7, where the lk instance comes first.
                    IronSourceError error = (IronSourceError) this.first;
                    lk self = (lk) this.second;
                    LevelPlayAdInfo info = (LevelPlayAdInfo) this.third;
                    lk.g(error, self, info);
                    break;
                }
            case 7:
                {
                    lk self = (lk) this.first;
                    String id = (String) this.second;
                    Activity act = (Activity) this.third;
                    lk.j(self, id, act);
                    break;
                }
            case 8:
                {
                    // Case 8 reads the context from the third slot. The dedicated constructor
                    // below fills the slots in exactly this layout.
                    Context ctx = (Context) this.third;
                    LevelPlayInitRequest req = (LevelPlayInitRequest) this.first;
                    LevelPlayInitListener listener = (LevelPlayInitListener) this.second;
                    nk.d(ctx, req, listener);
                    break;
                }
            case 9:
                {
                    InitRequest req = (InitRequest) this.first;
                    Context ctx = (Context) this.third;
                    InitListener listener = (InitListener) this.second;
                    pi_2.d(req, ctx, listener);
                    break;
                }
            case 10:
                {
                    q5_2 self = (q5_2) this.first;
                    View v = (View) this.second;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.third;
                    q5_2.L(self, v, params);
                    break;
                }
            case 11:
                {
                    w4_2 self = (w4_2) this.first;
                    ImpressionDataListener listener = (ImpressionDataListener) this.second;
                    ImpressionData data = (ImpressionData) this.third;
                    w4_2.b(self, listener, data);
                    break;
                }
            case 12:
                {
                    w6_2 self = (w6_2) this.first;
                    mi_2 mi = (mi_2) this.second;
                    jf_2 jf = (jf_2) this.third;
                    w6_2.b(self, mi, jf);
                    break;
                }
            case 13:
                {
                    wl self = (wl) this.first;
                    AdapterNativeAdData data = (AdapterNativeAdData) this.second;
                    AdapterNativeAdViewBinder binder = (AdapterNativeAdViewBinder) this.third;
                    wl.Q(self, data, binder);
                    break;
                }
            case 14:
                {
                    androidx.work.a_2 serializer = (androidx.work.a_2) this.first;
                    String url = (String) this.second;
                    Context ctx = (Context) this.third;
                    // Calling getClass() is a bare null check: a null first slot throws
                    // NullPointerException here, before the URL is used.
                    serializer.getClass();
                    String normalized = androidx.work.a_2.a(url, true);
                    // A request is sent only when a_2.a returns a non-null string; a null result
                    // ends this case silently.
                    if (normalized != null) {
                        adsdk.StatRequest sender = new adsdk.StatRequest();
                        sender.send(ctx, normalized, null, null);
                    }
                    break;
                }
            case 15:
                {
                    ContextLoader loader = (ContextLoader) this.first;
                    AdSession session = (AdSession) this.second;
                    Context ctx = (Context) this.third;
                    // The same null-check idiom applies: a null loader fails here instead of
                    // inside load.
                    loader.getClass();
                    // The continuation receives the same loader, session and context as this call,
                    // plus the literal 10, passed as is.
                    loader.load(session, ctx, new tasks.TaskContinuation(10, loader, session, ctx));
                    break;
                }
            case 16:
                {
                    ContextLoader loader = (ContextLoader) this.first;
                    AdExtras extras = (AdExtras) this.second;
                    ErrorCode error = (ErrorCode) this.third;
                    // Delivers the result at most once. The callback is read, invoked and then
                    // cleared, so running this task again finds null and does nothing. If onResult
                    // throws, the field is left set.
                    ResultCallback callback = loader.callback;
                    if (callback != null) {
                        callback.onResult(extras, error);
                        loader.callback = null;
                    }
                    break;
                }
            case 17:
                {
                    adsdk.EnvironmentCollector self = (adsdk.EnvironmentCollector) this.first;
                    RequestInfo requestInfo = (RequestInfo) this.second;
                    Context ctx = (Context) this.third;
                    self.getClass();
                    // The start time uses uptimeMillis, so the elapsed time stored with the result
                    // is unaffected by wall-clock changes.
                    long start = SystemClock.uptimeMillis();
                    // Even when collection is disabled, a result is published: an empty map with
                    // its elapsed time replaces whatever params held before.
                    if (!requestInfo.enabled) {
                        // params is assigned while holding self's monitor, just as in the enabled
                        // path. Code that reads it under the same lock sees a fully built result.
                        synchronized (self) {
                            long end = SystemClock.uptimeMillis();
                            self.params = new results.TimedResult(new HashMap(), end - start, 3);
                        }
                    } else {
                        HashMap info = new HashMap();
                        // Location keys are added only if the permission helper agrees and the
                        // location service is available; otherwise the map simply lacks them.
                        if (adsdk.EnvironmentCollector.hasLocationPermission(ctx)) {
                            LocationManager lm = (LocationManager) ctx.getSystemService("location");
                            if (lm != null) {
                                // best starts as null, so the first provider with a last-known fix
                                // is always taken. The two seed values matter only for later
                                // comparisons.
                                Location best = null;
                                float bestAccuracy = Float.MAX_VALUE;
                                long bestTime = 0L;
                                String bestProvider = null;
                                for (String provider : lm.getAllProviders()) {
                                    try {
                                        Location loc = lm.getLastKnownLocation(provider);
                                        if (loc == null) {
                                            continue;
                                        }
                                        StringBuilder sb = new StringBuilder();
                                        util.ViewBindings.log(null, sb.append("EnvironmentParamsDataProvider: LocationProvider - ").append(provider).toString());
                                        float accuracy = loc.getAccuracy();
                                        long time = loc.getTime();
                                        // Replace the current pick only by a newer and more accurate fix
                                        if (best == null || (time > bestTime && accuracy < bestAccuracy)) {
                                            // Example: fixes of (time 5000, accuracy 20) and then
                                            // (time 9000, accuracy 35). The second is newer but
                                            // less accurate, so the first is kept.
                                            best = loc;
                                            bestAccuracy = accuracy;
                                            bestTime = time;
                                            bestProvider = provider;
                                        }
                                    } catch (Throwable t) {
                                        util.ViewBindings.log(null, "EnvironmentParamsDataProvider: No permissions for get geo data");
                                    }
                                }
                                if (best != null) {
                                    StringBuilder sb2 = new StringBuilder();
                                    // Produces latitude,longitude,accuracy,speed,seconds. Seconds
                                    // is bestTime divided by 1000 with truncation, so 9876 ms
                                    // gives 9.
                                    sb2.append(best.getLatitude()).append(',').append(best.getLongitude()).append(',').append(best.getAccuracy())
                                            .append(',').append(best.getSpeed()).append(',').append(bestTime / 1000L);
                                    String locStr = sb2.toString();
                                    info.put("location", locStr);
                                    util.ViewBindings.log(null, "EnvironmentParamsDataProvider: Location - " + locStr);
                                    // location_provider names the provider whose fix won, so both
                                    // keys are always present together.
                                    info.put("location_provider", bestProvider);
                                }
                            }
                        }
                        // Wi-Fi and cell data are collected only when networkEnabled is set,
                        // independently of the location step above.
                        if (requestInfo.networkEnabled) {
                            if (Permissions.isGranted("android.permission.ACCESS_WIFI_STATE", ctx)) {
                                List scanResults = null;
                                WifiInfo wifiInfo = null;
                                try {
                                    WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService("wifi");
                                    if (wm != null && wm.isWifiEnabled()) {
                                        wifiInfo = wm.getConnectionInfo();
                                        // Reading scan results also requires location permission.
                                        // Without it, only the connected network's info is
                                        // recorded.
                                        if (adsdk.EnvironmentCollector.hasLocationPermission(ctx)) {
                                            scanResults = wm.getScanResults();
                                        }
                                        if (scanResults != null) {
                                            // The list is sorted in place before it is capped, so
                                            // the sort order decides which five entries survive.
                                            Collections.sort(scanResults, new com.my.tracker.obfuscated.k1_2(1));
                                        }
                                    }
                                } catch (Throwable t) {
                                    // Failures are logged only. Whatever was already read before
                                    // the failure, such as wifiInfo or an unsorted scan list, is
                                    // still used below.
                                    util.ViewBindings.log(null, "EnvironmentParamsDataProvider$WiFiEnvironment: No permissions for access to wifi state");
                                }
                                if (wifiInfo != null) {
                                    String bssid = wifiInfo.getBSSID();
                                    String ssid = wifiInfo.getSSID();
                                    // Null BSSID or SSID values are replaced with empty strings,
                                    // so the joined value never contains the text null.
                                    if (bssid == null) {
                                        bssid = "";
                                    }
                                    if (ssid == null) {
                                        ssid = "";
                                    }
                                    int speed = wifiInfo.getLinkSpeed();
                                    int networkId = wifiInfo.getNetworkId();
                                    int rssi = wifiInfo.getRssi();
                                    // Format is bssid,ssid,rssi,networkId,linkSpeed: rssi is
                                    // placed before the network id even though it is read last.
                                    String wifiStr = bssid + "," + ssid + "," + rssi + "," + networkId + "," + speed;
                                    info.put("wifi", wifiStr);
                                    // The IP address is only logged; it is never put into the map.
                                    int ip = wifiInfo.getIpAddress();
                                    util.ViewBindings.log(null, "EnvironmentParamsDataProvider: ip - " + ip);
                                    util.ViewBindings.log(null, "EnvironmentParamsDataProvider: wifi - " + wifiStr);
                                }
                                if (scanResults != null) {
                                    // At most five scan results are kept. With 8 results, keys
                                    // wifi1 to wifi5 are written; with 2, only wifi1 and wifi2.
                                    int n = Math.min(scanResults.size(), 5);
                                    for (int i = 0; i < n; i++) {
                                        ScanResult sr = (ScanResult) scanResults.get(i);
                                        util.ViewBindings.log(null, "" + sr.level);
                                        String bssid = sr.BSSID;
                                        String ssid = sr.SSID;
                                        if (bssid == null) {
                                            bssid = "";
                                        }
                                        if (ssid == null) {
                                            ssid = "";
                                        }
                                        String line = bssid + "," + ssid + "," + sr.level;
                                        info.put("wifi" + (i + 1), line);
                                        util.ViewBindings.log(null, "EnvironmentParamsDataProvider: wifi" + (i + 1) + " - " + line);
                                    }
                                }
                            }
                            // Cell collection checks the coarse-location permission directly, not
                            // through the helper used for location above.
                            if (Permissions.isGranted("android.permission.ACCESS_COARSE_LOCATION", ctx)) {
                                CellEnvironment cellLocator = new CellEnvironment(ctx);
                                java.util.List cells = cellLocator.cells;
                                // A null or empty cell list adds no keys.
                                if (cells != null) {
                                    for (int i = 0; i < cells.size(); i++) {
                                        StringBuilder keyBuilder = new StringBuilder();
                                        keyBuilder.append("cell");
                                        // The first cell has no numeric suffix: indices 0, 1 and 2
                                        // give the keys cell, cell1 and cell2.
                                        Object suffix = i == 0 ? "" : i;
                                        keyBuilder.append(suffix);
                                        String key = keyBuilder.toString();
                                        CellInfo cell = (CellInfo) cells.get(i);
                                        info.put(key, cell.format());
                                    }
                                }
                            }
                        }
                        synchronized (self) {
                            long end = SystemClock.uptimeMillis();
                            // The elapsed time covers every step above, including the location,
                            // Wi-Fi and cell lookups.
                            self.params = new results.TimedResult(info, end - start, 3);
                        }
                    }
                    break;
                }
            case 18:
                {
                    String network = (String) this.first;
                    NativeAdData data = (NativeAdData) this.second;
                    Context ctx = (Context) this.third;
                    String navigationType = data.navigationType;
                    String storeType = data.storeType;
                    String title = data.title;
                    String ctaText = data.ctaText;
                    String domain = data.domain;
                    String ageRestrictions = data.ageRestrictions;
                    String disclaimer = data.disclaimer;
                    String description = data.description;
                    String_json:
                    {
                        String json = null;
                        try {
                            org.json.JSONObject obj = new org.json.JSONObject();
                            // Keys set with JSONObject.put are dropped when the value is null; the
                            // other string fields are handed to c_2.M along with the object and
                            // key.
                            obj.put("instance_id", InstanceIds.holder.source.getInstanceId(ctx));
                            obj.put("network", network);
                            obj.put("navigationType", navigationType);
                            com.bumptech.glide.c_2.M(obj, "storeType", storeType);
                            com.bumptech.glide.c_2.M(obj, "title", title);
                            com.bumptech.glide.c_2.M(obj, "ctaText", ctaText);
                            com.bumptech.glide.c_2.M(obj, "domain", domain);
                            com.bumptech.glide.c_2.M(obj, "ageRestrictions", ageRestrictions);
                            com.bumptech.glide.c_2.M(obj, "disclaimer", disclaimer);
                            DisclaimerInfo info = data.disclaimerInfo;
                            // The nested disclaimerInfo object is added only when the ad has one.
                            if (info != null) {
                                org.json.JSONObject infoObj = new org.json.JSONObject();
                                infoObj.put("disclaimerType", info.type);
                                infoObj.put("disclaimerText", info.text);
                                obj.put("disclaimerInfo", infoObj);
                            }
                            float rating = data.rating;
                            // Rating and votes are written only when positive, and as strings: a
                            // rating of 4.5 becomes "4.5", while 0 votes leaves the key out.
                            if (rating > 0.0f) {
                                obj.put("rating", String.valueOf(rating));
                            }
                            int votes = data.votes;
                            if (votes > 0) {
                                obj.put("votes", String.valueOf(votes));
                            }
                            com.bumptech.glide.c_2.M(obj, "description", description);
                            boolean hasVideo = data.hasVideo;
                            // hasVideo is written only when true, with the string value "true";
                            // when false the key is absent.
                            if (hasVideo) obj.put("hasVideo", "true");
                            json = obj.toString();
                        } catch (org.json.JSONException e) {
                            // A JSONException abandons the whole case: the labeled break skips
                            // compression and the network send.
                            break String_json;
                        }
                        String token;
                        if (json == null) {
                            break String_json;
                        }
                        // Deflate the JSON and Base64-encode it (flag 2 = NO_WRAP)
                        try {
                            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
                            try {
                                // Bytes written here are deflated, the compressed output is
                                // Base64-encoded, and the resulting text collects in bos.
                                java.util.zip.DeflaterOutputStream deflater =
                                    new java.util.zip.DeflaterOutputStream(new android.util.Base64OutputStream(bos, 2));
                                try {
                                    deflater.write(json.getBytes());
                                    // Closing the deflater before reading bos is required. Closing
                                    // writes the final compressed block and lets the Base64 stream
                                    // emit its last characters, so reading earlier would give a
                                    // truncated token.
                                    deflater.close();
                                    token = bos.toString();
                                } catch (Throwable t) {
                                    try {
                                        deflater.close();
                                    } catch (Throwable closeErr) {
                                        t.addSuppressed(closeErr);
                                    }
                                    throw t;
                                }
                                deflater.close();
                                bos.close();
                            } catch (Throwable t) {
                                try {
                                    bos.close();
                                } catch (Throwable closeErr) {
                                    t.addSuppressed(closeErr);
                                }
                                throw t;
                            }
                        } catch (Throwable e) {
                            // A compression failure is logged and the token falls back to an empty
                            // string. Unlike a JSON failure, the request is still sent.
                            errors.ErrorLog.logError(e, new StringBuilder("EncryptionUtils: Cannot obtain bidder token - "), null);
                            token = "";
                        }
                        // A new request object is created for each send and posts the token to a
                        // fixed endpoint for the given context.
                        adsdk.AdContextRequest net = new adsdk.AdContextRequest(0);
                        net.send(ctx, "https://ad.mail.ru/mobile/adcontext", token, null);
                    }
                    break;
                }
            case 19:
                {
                    CampaignService campaign = (CampaignService) this.first;
                    String referrer = (String) this.second;
                    Runnable done = (Runnable) this.third;
                    // Cases 19 to 28 only forward their three slots, in slot order, to one static
                    // helper each.
                    CampaignService.a(campaign, referrer, done);
                    break;
                }
            case 20:
                {
                    LoadOperationState state = (LoadOperationState) this.first;
                    UnityAds.UnityAdsLoadError error = (UnityAds.UnityAdsLoadError) this.second;
                    String message = (String) this.third;
                    LoadOperationState.b(state, error, message);
                    break;
                }
            case 21:
                {
                    IUnityAdsInitializationListener listener = (IUnityAdsInitializationListener) this.first;
                    UnityAds.UnityAdsInitializationError error = (UnityAds.UnityAdsInitializationError) this.second;
                    String message = (String) this.third;
                    SdkProperties.a(listener, error, message);
                    break;
                }
            case 22:
                {
                    WebView wv = (WebView) this.first;
                    String script = (String) this.second;
                    ValueCallback cb = (ValueCallback) this.third;
                    WebView.a(wv, script, cb);
                    break;
                }
            case 23:
                {
                    AssetDownloader downloader = (AssetDownloader) this.first;
                    DownloadRequest request = (DownloadRequest) this.second;
                    AssetDownloadListener listener = (AssetDownloadListener) this.third;
                    AssetDownloader.a(downloader, request, listener);
                    break;
                }
            case 24:
                {
                    DefaultAdLoader loader = (DefaultAdLoader) this.first;
                    Placement placement = (Placement) this.second;
                    Response response = (Response) this.third;
                    DefaultAdLoader$fetchAdMetadata$1.a(loader, placement, response);
                    break;
                }
            case 25:
                {
                    DefaultAdLoader loader = (DefaultAdLoader) this.first;
                    Throwable t = (Throwable) this.second;
                    Placement placement = (Placement) this.third;
                    DefaultAdLoader$fetchAdMetadata$1.b(loader, t, placement);
                    break;
                }
            case 26:
                {
                    AssetDownloadListener.DownloadError error = (AssetDownloadListener.DownloadError) this.first;
                    DownloadRequest request = (DownloadRequest) this.second;
                    File file = (File) this.third;
                    MraidJsLoader$downloadJs$1$2.a(error, request, file);
                    break;
                }
            case 27:
                {
                    File target = (File) this.first;
                    File file = (File) this.second;
                    File js = (File) this.third;
                    MraidJsLoader$downloadJs$1$2.b(target, file, js);
                    break;
                }
            case 28:
                {
                    TpatSender sender = (TpatSender) this.first;
                    String url = (String) this.second;
                    String body = (String) this.third;
                    TpatSender.a(sender, url, body);
                    break;
                }
            default:
                {
                    // Any kind outside 0 to 28 is treated as an image-loader call. An unknown kind
                    // paired with other arguments therefore fails with ClassCastException.
                    String name = (String) this.first;
                    ImageLoader loader = (ImageLoader) this.second;
                    AdEventListener listener = (AdEventListener) this.third;
                    ImageLoader.a(name, loader, listener);
                    break;
                }
        }
    }

    /**
     * The arguments arrive as context, request, listener but are stored in third, first and
     * second, which is the layout that case 8 reads.
     */
    public MultiTask(Context ctx, LevelPlayInitRequest req, LevelPlayInitListener listener) {
        this.kind = 8;
        this.third = ctx;
        this.first = req;
        this.second = listener;
    }

    /**
     * The request goes to first, the context to third and the listener to second, matching the
     * casts in case 9.
     */
    public MultiTask(InitRequest req, Context ctx, InitListener listener) {
        this.kind = 9;
        this.first = req;
        this.third = ctx;
        this.second = listener;
    }
}
