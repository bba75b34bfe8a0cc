/*
 * Lifecycle calls and view accessors that an ad presenter provides.
 */
package ads.mediation;

import android.view.View;

public interface AdPresenter {

  void pause();

  void stop();

  void destroy();

  void dismiss();

  View getContentView();

  View getCloseButton();
}
