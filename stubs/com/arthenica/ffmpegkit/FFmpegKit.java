// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served; its native library cannot load on the JVM): runs Debian's ffmpeg.
package com.arthenica.ffmpegkit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ffmpeg with the given arguments. A String command line is split by
 * {@link FFmpegKitConfig#parseArguments(String)}; a String[] is passed as is. ffmpeg is started with
 * -nostdin and -hide_banner added in front; nothing else (not -y) is added.
 */
public final class FFmpegKit {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpegkit-stub");
        t.setDaemon(true);
        return t;
    });

    private FFmpegKit() {
    }

    /** Runs synchronously and returns the completed session. */
    public static FFmpegSession execute(String command) {
        return executeWithArguments(FFmpegKitConfig.parseArguments(command));
    }

    public static FFmpegSession executeWithArguments(String[] arguments) {
        FFmpegSession session = new FFmpegSession(arguments, null);
        session.run();
        return session;
    }

    /** Starts on a background thread; the callback gets the completed session on that thread. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback);
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
                                                          FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback);
        EXECUTOR.execute(() -> {
            session.run();
            FFmpegSessionCompleteCallback cb = session.getCompleteCallback();
            if (cb != null) {
                try {
                    cb.apply(session);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        return session;
    }
}
