/*
 * Contract for playback UI that takes a color, a maximum time, the current time and a visibility
 * flag.
 */
package ads.mediation;

public interface PlaybackControls {
    void setColor(int i);

    void setMaxTime(float f);

    void setTimeChanged(float f);

    void setVisible(boolean z);
}
