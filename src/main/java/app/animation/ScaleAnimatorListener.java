/*
 * Forwards each animation frame's current float value, together with the fixed scale given at
 * construction, to the ScaleTarget's updateScale.
 */
package app.animation;

import android.animation.ValueAnimator;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final float scale;
    public final ScaleTarget target;

    public ScaleAnimatorListener(ScaleTarget scaleTarget, float f) {
        this.target = scaleTarget;
        this.scale = f;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an animator built over Float values, such as ValueAnimator.ofFloat;
        // any other value type throws ClassCastException here.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.target.updateScale(floatValue, this.scale);
    }
}
