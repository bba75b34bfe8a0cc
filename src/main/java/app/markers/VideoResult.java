package app.markers;

/** Base of the marker kinds (MarkerType.first, MarkerType.second); it holds nothing itself. */
public abstract class VideoResult {
}
