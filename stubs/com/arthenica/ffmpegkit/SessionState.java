// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served; its native library cannot load on the JVM): runs Debian's ffmpeg.
package com.arthenica.ffmpegkit;

/** FAILED means ffmpeg could not be started at all; COMPLETED means it ran (whatever its exit code). */
public enum SessionState {
    CREATED,
    RUNNING,
    FAILED,
    COMPLETED
}
