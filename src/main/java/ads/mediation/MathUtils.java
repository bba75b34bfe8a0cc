package ads.mediation;

/** Comparisons of the ad engine: -1, 0 or 1. */
public final class MathUtils {
    private MathUtils() {}

    public static int compareFloats(float a, float b) {
        // Float.compare orders NaN above everything and -0.0 below 0.0, unlike < and ==.
        return Float.compare(a, b) < 0 ? -1 : (Float.compare(a, b) == 0 ? 0 : 1);
    }
}
