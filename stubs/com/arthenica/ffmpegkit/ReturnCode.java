// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served; its native library cannot load on the JVM): runs Debian's ffmpeg.
package com.arthenica.ffmpegkit;

/** The exit code of an ffmpeg run. 0 is success; 255 is what ffmpeg exits with when interrupted (cancel). */
public final class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }

    public static boolean isCancel(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == CANCEL;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
