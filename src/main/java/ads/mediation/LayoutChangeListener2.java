/*
 * On every layout change of the observed view, drops the presenter's resize properties, recomputes
 * its metrics and pushes them through the bridge; the layout coordinates passed in are not read.
 */
package ads.mediation;

import android.view.View;

import mraid.MraidBridgeHolder;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final MraidBridgeHolder callback;
    public final MraidPresenter owner;

    public LayoutChangeListener2(MraidPresenter mraidPresenter, MraidBridgeHolder mraidBridgeHolder) {
        this.owner = mraidPresenter;
        this.callback = mraidBridgeHolder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        MraidPresenter mraidPresenter = this.owner;
        // Once this is null, onResize in MraidBridgeListener refuses to resize until
        // setResizeProperties is called again for the new layout.
        mraidPresenter.resizeProperties = null;
        mraidPresenter.updateMetrics();
        this.callback.sendMetrics(mraidPresenter.metrics);
    }
}
