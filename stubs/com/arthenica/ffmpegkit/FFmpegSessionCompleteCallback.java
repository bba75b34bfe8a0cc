// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served; its native library cannot load on the JVM): runs Debian's ffmpeg.
package com.arthenica.ffmpegkit;

/** Called once, on the background thread, with the finished session. */
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
