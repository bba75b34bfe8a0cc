package ads.mediation;

import common.BaseTask;

/**
 * Supplies the event handler, shoppable data task and promo request for one ad.
 */
public interface AdDataProvider {
    AdEventHandler getBanner();
    BaseTask getShoppableData();
    HttpRequest getPromo();
    boolean isReady();
}
