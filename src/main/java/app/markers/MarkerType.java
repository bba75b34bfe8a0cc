/*
 * Holds two shared MarkerType instances, first and second, extending VideoResult.
 */
package app.markers;

public final class MarkerType extends VideoResult {

    public static final MarkerType first = new MarkerType();
    public static final MarkerType second = new MarkerType();
}
