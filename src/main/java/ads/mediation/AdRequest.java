package ads.mediation;

import android.content.Context;

/** A pending ad request, handed to a banner listener; loadNextBanners asks for the next ones. */
public class AdRequest {
    public final AdEventHandler handler = new AdEventHandler(this, 0);

    /** No ad server answers here: the request fails with no fill. */
    public void loadNextBanners(Context context) {
        // Repeated calls change nothing, because setFailure keeps only the first failure.
        handler.setFailure(ErrorCode.NO_FILL);
    }
}
