package ads.mediation;

/** What an MRAID ad asked for when it resized (null once a layout change drops it). */
public class ResizeProperties {
}
