/*
 * Animator update callback that serves two kinds of owner, chosen by the mode given at
 * construction. Mode 0 treats the owner as an app bar behavior and the first view as the
 * coordinator, and passes the animated Integer value on every frame. Any other mode treats the
 * owner as an AnimationHelper and passes both views and the animated fraction.
 */
package appbar.behavior;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout$BaseBehavior;

import transition.AnimationHelper;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;
    public final View child;
    public final View view;

    public AnimationUpdateListener(View child, View view, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.child = child;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        int currentMode = this.mode;
        View secondView = view;
        View firstView = child;
        Object owner = target;
        switch (currentMode) {
            case 0:
                // If the mode does not match the owner's actual type, these casts throw
                // ClassCastException.
                AppBarLayout$BaseBehavior behavior = (AppBarLayout$BaseBehavior) owner;
                CoordinatorLayout coordinator = (CoordinatorLayout) firstView;
                StringUtils.assertViewNull(secondView);
                // The animated value must be an Integer, so the animator driving this mode has to
                // animate ints.
                behavior.w(coordinator, null, (Integer) animator.getAnimatedValue());
                break;
            default:
                AnimationHelper helper = (AnimationHelper) owner;
                // Uses the fraction rather than the raw value, so the animator's value type does
                // not matter in this branch.
                float fraction = animator.getAnimatedFraction();
                int helperMode = AnimationHelper.defaultMode;
                helper.applyFraction(firstView, secondView, fraction);
        }
    }
}
