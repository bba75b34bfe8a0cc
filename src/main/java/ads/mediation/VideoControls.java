/*
 * Commands a video surface accepts: loading a URL, playback, replay, volume and mute, sizing,
 * skipping and closing.
 */
package ads.mediation;

public interface VideoControls {
    void close();

    void finish();

    void loadUrl(String url);

    void mute();

    void play();

    void replay();

    void setSize(float width, float height);

    void setVolume(float volume);

    void skip();

    void unmute();
};
