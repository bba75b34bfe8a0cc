package ads.mediation;

/** Told the outcome of one load: the loaded object, or a failure. */
public interface LoadCallback {
    void onSuccess(Object result);

    /**
     * Carries no cause; the receiver cannot tell why loading failed.
     */
    void onFailure();
}
