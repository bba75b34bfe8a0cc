package ads.mediation;

import android.content.Context;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import callbacks.CookieCallback;

/**
 * Wraps one object in `wrapped`, and each method casts it to the type it needs (BannerPresenter,
 * Context, CookieHandler, CookieCallback, String, NativeCardView, InterstitialAdState). Calling a
 * method on an instance built around another type throws ClassCastException.
 */
public class AdEventListener implements CookieCallback {
    public static volatile AdEventListener instance;
    public final Object wrapped;

    public AdEventListener(Object value) {
        this.wrapped = value;
    }

    // The members other code needs (layout and measuring helpers, banner, native and interstitial
    // callbacks, cookies for HTTP, node info) are in AdEventListenerOtherKinds.java: nothing in the
    // build calls them. What is here is the Samsung install-referrer wrapper Singular's
    // BackgroundTask uses, and dpToPx, which ImagePreviewView uses.

    /**
     * A null map is forwarded as null. Otherwise every key gets a fixed prefix in a new map and
     * the input map stays unchanged. Keys must be Strings.
     */
    @Override
    public void onCookies(HashMap map) {
        CookieCallback callback;
        callback = (CookieCallback) wrapped;
        if (map == null) {
            callback.onCookies(null);
            return;
        }

        HashMap newCookies = new HashMap();
        Set<Map.Entry> entries = map.entrySet();
        for (Map.Entry entry : entries) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            newCookies.put("samsung_" + key, value);

        }
        callback.onCookies(newCookies);
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP. The cast truncates, e.g. 10dp at density 1.5 gives 15 and 3dp at
     * 1.5 gives 4.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(
                1, dp, context.getResources().getDisplayMetrics());
    }
}
