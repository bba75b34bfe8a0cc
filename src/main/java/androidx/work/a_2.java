package androidx.work;

import android.content.Context;
import ads.mediation.Stat;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands for R8's androidx.work.a_2: not WorkManager but an ad SDK's (myTarget) stat sender relocated here.
 * d() calls each stat's tracking URL in the background; a() makes a URL absolute.
 */
public final class a_2 {
    /**
     * A single thread for all sends, so the URLs of every d() call go out one at a time, in the
     * order the calls were made.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    private a_2() {}

    /** Calls the URLs of the given stats (null or empty: nothing to send). */
    public static void d(Context context, List<?> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        // The URL list is built on the calling thread, and the background task sees only this
        // finished list. Items that are not Stat, and URLs that a() rejects, are dropped here.
        final List<String> urls = new ArrayList<>();
        for (Object o : stats) {
            if (o instanceof Stat) {
                String url = a(((Stat) o).url, ((Stat) o).shouldRewrite);
                if (url != null) {
                    urls.add(url);
                }
            }
        }
        SENDER.execute(() -> {
            for (String url : urls) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setInstanceFollowRedirects(true);
                    // Reading the response code is what sends the request. The body is never read.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    logging.ViewBindings.log(null, "StatSender: unable to send stat " + url + " - " + e);
                }
            }
        });
    }

    /** The URL to call: protocol-relative URLs get https; anything that is not http(s) gives null. */
    public static String a(String url, boolean rewrite) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (rewrite && trimmed.startsWith("//")) {
            trimmed = "https:" + trimmed;
        }
        return trimmed.startsWith("http://") || trimmed.startsWith("https://") ? trimmed : null;
    }
}
