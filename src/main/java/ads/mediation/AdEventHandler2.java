/*
 * Handles banner events for one AdHolder. Closing reports the holder's "closedByUser" stats and
 * cancels the presenter's refresh. A click notifies the listener, then goes through a new
 * ClickHandler. showAdChoices registers the video player's AdChoices view with the holder's
 * session before starting it.
 */
package ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.work.a_2;
import tasks.runner.MediationContext;

import java.util.ArrayList;

public final class AdEventHandler2 implements PromoEventListener {
  public final AdHolder adHolder;

  public AdEventHandler2(AdHolder adHolder) {
    this.adHolder = adHolder;
  }

  @Override
  public void onClosed(Context context) {
    AdHolder holder = this.adHolder;
    ArrayList closeStats = holder.statsHolder.settings.getStats("closedByUser");
    a_2.d(holder.appContext, closeStats);
    AdEventListener eventListener = holder.eventListener;
    if (eventListener != null) {
      // The listener must wrap a BannerPresenter; any other wrapped type throws ClassCastException
      // here.
      BannerPresenter presenter = (BannerPresenter) eventListener.wrapped;
      presenter.cancelRefresh();
    }
  }

  public void showAdChoices(WebView container) {
    OmSessionHost session = this.adHolder.omSessionHost;
    // The session and the player must both exist, or nothing is registered and the session is not
    // started.
    if (session == null) return;

    VideoPlayer player = this.adHolder.videoPlayer;
    if (player == null) return;

    session.registerObstructions(container, new MediationContext[] { new MediationContext(player.getView().getAdChoicesView(), 3) });
    session.start();
  }


  public void handleClick(BannerConfig adData, String clickUrl) {
    AdEventListener eventListener = this.adHolder.eventListener;
    if (eventListener != null) {
      eventListener.notifyAdClicked();
    }

    ClickHandler clickHandler = new ClickHandler();
    // A null or empty URL falls back to the default click handling for the ad data.
    if (TextUtils.isEmpty(clickUrl)) {
      clickHandler.handleDefault(adData, 1, this.adHolder.container.getContext());
    } else {
      View container = this.adHolder.container;
      clickHandler.handleUrl(adData, clickUrl, 1, container.getContext());
    }

  }
}
