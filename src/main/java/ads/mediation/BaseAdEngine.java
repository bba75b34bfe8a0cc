package ads.mediation;

import android.content.Context;

/** An engine that asks the mediated networks for an ad, one request at a time. */
public abstract class BaseAdEngine {
    /** The context the engine works in, or null once it is gone. */
    public abstract Context getContext();

    /** Ends a network's request: success tells whether it brought an ad. */
    public abstract void finishRequest(AdRequest2 request, boolean success);
}
