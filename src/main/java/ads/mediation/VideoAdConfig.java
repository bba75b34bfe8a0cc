package ads.mediation;

/** The video of an ad and how it is played in the video dialog. */
public class VideoAdConfig {
    /**
     * Plain fields with Java defaults: null URL, no autoplay, not muted.
     */
    public String videoUrl;
    public boolean autoPlay;
    public boolean muted;
}
