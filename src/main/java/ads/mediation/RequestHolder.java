package ads.mediation;

/** A banner request waiting for its next banners: the request and the engine that awaits them. */
public class RequestHolder {
    /**
     * Both fields start null and are set by whoever holds the request.
     */
    public AdRequest pendingRequest;
    public BaseAdEngine awaitedAdLoader;
}
