/*
 * Holds the paints, path and shadow colors for drawing a shadow, plus gradient stop positions and
 * color slots shared by all instances.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawer {
    public static final float[] radialStops = {0.0f, 0.5f, 1.0f};
    /**
     * Zero-filled and static, so every instance shares these slots.
     */
    public static final int[] radialColors = new int[3];
    public static final float[] linearStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] linearColors = new int[4];
    public final Path path = new Path();
    public final Paint transparentPaint;
    public int midAlpha;
    public int mainAlpha;
    public int outerAlpha;
    public final Paint shadowPaint;
    public final Paint fillPaint;
    public final Paint outlinePaint;

    public ShadowDrawer() {
        Paint paint = new Paint();
        this.transparentPaint = paint;
        Paint paint2 = new Paint();
        this.shadowPaint = paint2;
        this.fillPaint = new Paint(4);
        // Must come after shadowPaint is assigned, since setShadowColor writes to it.
        setShadowColor(-16777216);
        paint.setColor(0);
        Paint paint3 = this.fillPaint;
        paint3.setStyle(Paint.Style.FILL);
        // Copies fillPaint as it stands, so the FILL style set just above carries over.
        this.outlinePaint = new Paint(paint3);
    }

    public final void setShadowColor(int color) {
        // Keeps the color's RGB and swaps only the alpha: 68 of 255 (about 27% opacity) here, 20
        // for midAlpha and 0 for outerAlpha.
        this.mainAlpha = ColorUtils.setAlphaComponent(color, 68);
        this.midAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.outerAlpha = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.mainAlpha);
    }
}
