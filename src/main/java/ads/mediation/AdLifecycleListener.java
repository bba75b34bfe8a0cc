/*
 * Callbacks an ad owner implements to hear load, impression, click, open, close, dismiss and error
 * events.
 */
package ads.mediation;

import errors.AdError2;

public interface AdLifecycleListener {
    void onLoaded();
    void onImpression();
    void onClicked();
    void onError(AdError2 error);
    void onAdOpened();
    void onAdClosed();

    void onDismiss();

}
