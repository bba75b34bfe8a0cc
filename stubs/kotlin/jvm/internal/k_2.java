package kotlin.jvm.internal;

/**
 * Stand-in for the R8 static bag the copy of androidx.core's CamColor reads (its CamUtils
 * members, package-private in androidx.core): the sRGB/XYZ/CAM16 matrices and sRGB linearization.
 */
public final class k_2 {
    /** XYZ to CAM16 RGB (CamUtils.XYZ_TO_CAM16RGB). */
    public static final float[][] a = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    /** CAM16 RGB to XYZ (CamUtils.CAM16RGB_TO_XYZ). */
    public static final float[][] b = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}};
    /** Linear sRGB to XYZ (CamUtils.SRGB_TO_XYZ). */
    public static final float[][] d = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    private k_2() {
    }

    /** An 8-bit sRGB channel as linear light, 0 to 100 (CamUtils.linearized). */
    public static float N(int rgbComponent) {
        float normalized = rgbComponent / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }
}
