/*
 * Extends the base settings with autoplay, title and volume options for video.
 */
package ads.mediation;

public final class VideoSettings extends BaseSettings {
   public boolean autoPlay;
   public String title;
   public float volume;
}
