/*
 * Declares what a provider exposes: a banner handler, shoppable task, promo request and readiness.
 */
package ads.mediation;

import tasks.BaseTask;

public interface AdDataProvider {
    AdEventHandler getBanner();
    BaseTask getShoppableData();
    HttpRequest getPromo();
    boolean isReady();
}
