/*
 * Minimal player contract: exposes its view and handles preparing, playback, seeking and muting.
 */
package ads.mediation;

public interface VideoPlayer {
    PlayerView getView();

    void pause();

    void prepare();

    void seekTo(int position);

    void setMuted(boolean muted);

    void show();

    void start();
};
