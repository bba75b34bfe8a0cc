/*
 * A named value called "orientation" that keeps the source string along with a separate
 * orientation string.
 */
package ads.mediation;

public final class OrientationFilter extends NamedValue {
    public final String orientation;

    public OrientationFilter(String source, String orientation) {
        super("orientation", source);
        this.orientation = orientation;
    }
}
