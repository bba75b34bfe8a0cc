package ads.mediation;

import android.content.Context;
import logging.ViewBindings;

/** One error of an ad to report: its name, message, code, slot and the URL it concerns. */
public class ErrorTracker {
    /**
     * Only name is fixed; the other fields are filled in after construction.
     */
    public final String name;
    public String message;
    public int code;
    public String imageUrl;
    public String slotId;

    public ErrorTracker(String name) {
        this.name = name;
    }

    /** Reports the error to the log (there is no ad server to send it to). */
    public void report(Context context) {
        // Fields still unset print as null, or 0 for code, so a partial report still logs.
        ViewBindings.warn(null, "Error " + name + " (code " + code + ", slot " + slotId + ", url " + imageUrl + "): " + message);
    }
}
