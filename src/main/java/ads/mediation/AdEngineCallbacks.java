/*
 * Lifecycle contract for an ad engine: start, pause, resume, stop, reset and destroy, plus volume,
 * URL and listener wiring.
 */
package ads.mediation;

public interface AdEngineCallbacks {
    void destroy();

    float getVolume();

    String getUrl();

    void pause();

    void reset();

    void resume();

    void setCallback(AdEventListener adEventListener);

    void setListener(ads.view.AdContainerEvent adContainerEvent);

    void start();

    void stop();
};
