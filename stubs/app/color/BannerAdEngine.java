/*
 * Builds one fixed set of viewing conditions. make multiplies the white point by a 3x3 matrix,
 * picks c from the surround factor f (2.0 gives f = 1.0, so c = 0.69), and clamps the degree of
 * adaptation to 0..1. It then derives the luminance factors and the achromatic white response aw
 * from these values.
 */
package app.color;

/**
 * Stand-in for the viewing conditions the copy of androidx.core's CamColor reads under this name
 * (androidx.core's ViewingConditions, package-private there): the default is a D65 white point,
 * adapting luminance of 200/pi * Y(L*=50)/100, background L* 50, average surround.
 */
public final class BannerAdEngine {
    public static final BannerAdEngine DEFAULT_CONDITIONS = make(
            new float[]{95.047f, 100.0f, 108.883f},
            (float) (200.0f / Math.PI * yFromLStar(50.0f) / 100.0f), 50.0f, 2.0f, false);

    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float n;
    public final float[] rgbD;
    public final float fl;
    public final float fl4;
    public final float z;

    private BannerAdEngine(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD,
            float fl, float fl4, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.fl4 = fl4;
        this.z = z;
    }

    private static float yFromLStar(float lstar) {
        float ke = 8.0f;
        if (lstar > ke) {
            return (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0f;
        }
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    private static BannerAdEngine make(float[] whitepoint, float adaptingLuminance, float backgroundLstar,
            float surround, boolean discountingIlluminant) {
        float[][] matrix = kotlin.jvm.internal.k_2.a;
        float rW = whitepoint[0] * matrix[0][0] + whitepoint[1] * matrix[0][1] + whitepoint[2] * matrix[0][2];
        float gW = whitepoint[0] * matrix[1][0] + whitepoint[1] * matrix[1][1] + whitepoint[2] * matrix[1][2];
        float bW = whitepoint[0] * matrix[2][0] + whitepoint[1] * matrix[2][1] + whitepoint[2] * matrix[2][2];
        float f = 0.8f + (surround / 10.0f);
        float c = (f >= 0.9f) ? lerp(0.59f, 0.69f, ((f - 0.9f) * 10.0f)) : lerp(0.525f, 0.59f, ((f - 0.8f) * 10.0f));
        float d = discountingIlluminant ? 1.0f
                : f * (1.0f - ((1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)));
        d = (d > 1.0) ? 1.0f : (d < 0.0) ? 0.0f : d;
        float[] rgbD = new float[]{d * (100.0f / rW) + 1.0f - d, d * (100.0f / gW) + 1.0f - d,
                d * (100.0f / bW) + 1.0f - d};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance));
        float n = yFromLStar(backgroundLstar) / whitepoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbAFactors = new float[]{(float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42), (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)};
        float[] rgbA = new float[]{(400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
                (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f), (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)};
        float aw = ((2.0f * rgbA[0]) + rgbA[1] + (0.05f * rgbA[2])) * nbb;
        return new BannerAdEngine(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }
}
