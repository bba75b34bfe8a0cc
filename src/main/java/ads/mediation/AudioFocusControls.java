/*
 * Joins audio focus change callbacks and the video control commands in one type.
 */
package ads.mediation;

import android.media.AudioManager;

public interface AudioFocusControls extends AudioManager.OnAudioFocusChangeListener, VideoControls {
};
