package host;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's MediaPlayer keeps the PlaybackParams it is given (the speed of a preview); Robolectric's
 * gives null. Registered for every run in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class PlaybackParamsPlayer extends ShadowMediaPlayer {
    /**
     * Speed 1 from the start, so a read before any set gives normal speed instead of null.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams p) {
        params = p;
    }
}
