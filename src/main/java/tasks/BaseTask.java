package tasks;

import ads.mediation.AdEventHandler;
import ads.mediation.AdExtras;
import ads.mediation.AdRequestContext;
import ads.mediation.AdSessionContext;
import ads.mediation.MediationSession;
import android.content.Context;
import com.singular.sdk.internal.ConfigData;
import com.singular.sdk.internal.ConfigManagerRepo;
import config.MediationConfig;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import logging.ViewBindings;
import org.json.JSONObject;

/**
 * A loader of one ad format: requests its slot from the ad server (fetchResponse) and builds the
 * slot's content from the response. format is the ad format it loads. The attribution SDK's config
 * stores extend it too (requestConfig).
 */
public abstract class BaseTask {
    public final int format;

    protected BaseTask(int format) {
        this.format = format;
    }

    /**
     * Without an argument the format is 0. It cannot change after construction.
     */
    protected BaseTask() {
        this(0);
    }

    /** A config store that does not fetch has no config to give. */
    public void requestConfig(ConfigManagerRepo.CompletionHandler handler) {
        // A null handler is allowed, and then nothing is called.
        if (handler != null) {
            handler.onError();
        }
    }

    /** A config store that keeps nothing ignores a config handed to it. */
    public void applyConfig(ConfigData config) {
    }

    /**
     * By default the slot given is returned unchanged.
     */
    public AdExtras request(String url, AdRequestContext requestContext, AdExtras slot, MediationSession session, MediationConfig config, AdSessionContext sessionContext, ArrayList list, AdEventHandler handler, Context context) {
        return slot;
    }

    /** GETs url with the config's parameters and parses the JSON answer; null when there is none. */
    public static JSONObject fetchResponse(String url, MediationConfig config, AdSessionContext sessionContext, ArrayList list, AdEventHandler handler) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        StringBuilder full = new StringBuilder(url);
        if (config != null) {
            // The first added parameter uses ? unless url already has a query. For example, a?x=1
            // plus {k: "v w"} gives a?x=1&k=v%20w.
            char sep = url.indexOf('?') >= 0 ? '&' : '?';
            for (Map.Entry<String, String> e : config.params.entrySet()) {
                // Keys and values are percent-encoded, so an & or = inside them cannot split a
                // parameter.
                full.append(sep).append(android.net.Uri.encode(e.getKey())).append('=').append(android.net.Uri.encode(e.getValue()));
                sep = '&';
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(full.toString()).openConnection();
            // Both timeouts are 10 seconds, so a stalled server ends in the catch with null
            // instead of hanging.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, including other 2xx codes, gives null without the body
            // being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            String body = out.toString("UTF-8").trim();
            // A blank body gives null. Malformed JSON throws JSONException, which the catch also
            // turns into null.
            return body.isEmpty() ? null : new JSONObject(body);
        } catch (Exception e) {
            ViewBindings.log(null, "BaseTask: request failed - " + e);
            return null;
        } finally {
            // The connection is released on every path, including the early non-200 return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
