/*
 * Reads the system display's density and dpi once, when the class first loads; later density
 * changes leave these constants unchanged.
 */
package ads.mediation;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's density, read once. */
public final class ScaleConstants {
    public static final float density;
    public static final int densityDpi;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        densityDpi = metrics.densityDpi;
    }

    private ScaleConstants() {}
}
