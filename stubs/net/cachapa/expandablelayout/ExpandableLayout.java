// Stand-in for net.cachapa:expandablelayout (not served here): the app's settings sheets only show and hide their
// sections, so this keeps setExpanded/isExpanded/toggle and collapses by hiding its content.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
        setVisibility(expand ? VISIBLE : GONE);
    }

    /**
     * Ignores animate and shows or hides at once, unlike the library, which animates.
     */
    public void setExpanded(boolean expand, boolean animate) {
        setExpanded(expand);
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void toggle() {
        setExpanded(!expanded);
    }
}
