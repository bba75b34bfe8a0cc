/*
 * Adds a close-button gravity and a layout listener to the base view model. The listener is
 * created only when a close handler is given.
 */
package ads.mediation;

import jd.FolderViewModel;

public final class LayoutBinding extends FolderViewModel {
    public int gravity;
    public LayoutChangeListener layoutListener;

    public LayoutBinding(MraidBridgeListener close, se.LayoutSpec layoutSpec, AdActivityHandler logger) {
        super(close, layoutSpec, logger);
        if (close == null) {
            return;
        }
        this.layoutListener = new LayoutChangeListener(this);
    }
}
