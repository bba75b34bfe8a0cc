/*
 * Reads the MyTracker config id once, when the class is first initialized, into trackerId. An
 * empty id leaves it null, and any Throwable from the library is caught, logged and also leaves it
 * null instead of failing class initialization.
 */
package ads.mediation;

import android.text.TextUtils;

import logging.ViewBindings;

import com.my.tracker.MyTracker;

public abstract class MyTrackerHelper {
    public static final String trackerId;

    static {
        String str;
        try {
            str = MyTracker.getTrackerConfig().getId();
            if (TextUtils.isEmpty(str)) {
                ViewBindings.log(null, "MyTrackerHelper: myTracker id is empty");
                str = null;
            }
        } catch (Throwable th) {
            app.tasks.LogHelper.logException(th, new StringBuilder("MyTrackerHelper: Error occurred while working with myTracker, "), null);
            str = null;
        }
        trackerId = str;
    }
}
