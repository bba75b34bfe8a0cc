/*
 * Interpolator that maps progress linearly into the range from 0.4 to 1 and ignores its second
 * argument; for example, f = 0.5 gives 0.5 * 0.6 + 0.4 = 0.7.
 */
package app.animation;

import android.view.animation.LinearInterpolator;

import sqlite.BaseInterpolator;

public final class ScaleInterpolator extends BaseInterpolator {
    public ScaleInterpolator() {
        super(null);
    }

    @Override // sqlite.BaseInterpolator
    public final float interpolate(float f, float f2) {
        LinearInterpolator linearInterpolator = (LinearInterpolator) com.google.android.material.animation.AnimationUtils.LINEAR_INTERPOLATOR;
        // Maps 0..1 onto 0.4..1
        return (f * 0.6f) + 0.4f;
    }
}
