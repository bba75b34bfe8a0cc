package ads.mediation;

import android.os.Handler;
import android.os.Looper;

/** Hosts one open-measurement session of a shown ad; handler runs its checks on the main thread. */
public class OmSessionHost {
    /**
     * One handler shared by all hosts; posted work runs on the main thread whatever thread posts
     * it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
