package referrer;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

import ads.mediation.AdEventListener;
import reflect.AdState;

/**
 * The Samsung install-referrer listener, as a proxy over the optional Samsung library: a finished
 * setup reads the referrer from client and hands it to the listener.
 */
public final class SamsungReferrerHandler implements InvocationHandler {
    public static final int logLevel = Log.INFO;
    public final Context context;
    public final AdEventListener listener;
    /**
     * Must be set before the setup callback arrives; on an OK code it is read by reflection.
     */
    public Object client;

    public SamsungReferrerHandler(Context context, AdEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Response code 0 is OK; any other code, or a failed read, hands on null. */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Only the setup callback is handled; any other method called on the proxy does nothing.
        if ("onInstallReferrerSetupFinished".equals(method.getName())) {
            HashMap referrer = null;
            // The code arrives boxed, so it is compared with Integer 0; a missing argument counts
            // as failure.
            if (args != null && args.length > 0 && Integer.valueOf(0).equals(args[0])) {
                try {
                    Object details = AdState.invokeMethod(client, "getInstallReferrer", new Object[0], null);
                    // Unlike the Play listener, this map gets no referrer_source entry.
                    referrer = new HashMap();
                    referrer.put("referrer", AdState.invokeMethod(details, "getInstallReferrer", new Object[0], null));
                    referrer.put("clickTimestampSeconds", AdState.invokeMethod(details, "getReferrerClickTimestampSeconds", new Object[0], null));
                    referrer.put("installBeginTimestampSeconds", AdState.invokeMethod(details, "getInstallBeginTimestampSeconds", new Object[0], null));
                } catch (Throwable th) {
                    // Any reflection failure, such as the library lacking a method, hands on null.
                    referrer = null;
                }
            }
            // The listener hears once per setup result, before the connection ends.
            listener.onCookies(referrer);
            try {
                // Ending goes through reflection too, and any failure is ignored.
                AdState.invokeMethod(client, "endConnection", new Object[0], null);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
