/*
 * Passes MediaPlayer video size changes, with the new width and height, to f8_2.c for kind 0 and
 * to m6_2.a otherwise. The stored View is cast to the class that matches the kind, so a mismatch
 * throws ClassCastException on the first size change.
 */
package app.dispatch3;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.f8_2;
import com.inmobi.media.m6_2;

public final class VideoSizeDispatcher implements MediaPlayer.OnVideoSizeChangedListener {
    public final View view;

    public final int kind;

    public VideoSizeDispatcher(View view, int callbackKind) {
        this.kind = callbackKind;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        int kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0: f8_2.c((f8_2) view, player, width, height);  break;
            default: m6_2.a((m6_2) view, player, width, height);
        }
    }
}
