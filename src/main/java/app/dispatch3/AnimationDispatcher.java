/*
 * Routes ValueAnimator frame updates to one of three handlers, chosen by a kind fixed at
 * construction, and passes the stored view and the animator along. The untyped data field is cast
 * to the type each branch expects, so the kind and the data object must match or the update throws
 * ClassCastException.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.view.View;

import compat.WrapperDelegate;

import com.inmobi.media.F0;
import com.inmobi.media.c7_2;

import widget.WidgetHolder;

public final class AnimationDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object data;

    public final View view;

    public final int kind;

    public AnimationDispatcher(View view, int callbackKind, Object data) {
        this.kind = callbackKind;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int kind = this.kind;
        View view = this.view;
        Object data = this.data;
        switch (kind) {
            case 0: F0.b((c7_2) data, view, animator);  break;
            case 1: F0.a((c7_2) data, view, animator);  break;
            // Any kind other than 0 or 1 expects a WrapperDelegate that wraps a WidgetHolder, and
            // repaints the parent of its content view on each frame.
            default: {

            WrapperDelegate delegate = (WrapperDelegate) data;

            WidgetHolder widget = (WidgetHolder) delegate.delegate;
            View contentView = widget.contentView;
            ((View) contentView.getParent()).invalidate();

            break;
        }
        }
    }
}
