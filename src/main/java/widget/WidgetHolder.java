package widget;

import android.view.View;

/** Holds an ad widget's content view, whose parent is redrawn as the widget animates. */
public class WidgetHolder {
    /**
     * Final: one content view per holder, set at construction.
     */
    public final View contentView;

    public WidgetHolder(View contentView) {
        this.contentView = contentView;
    }
}
