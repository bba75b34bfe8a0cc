// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served; its native library cannot load on the JVM): runs Debian's ffmpeg.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One ffmpeg run: the arguments, the process's combined stdout+stderr, its exit code and its state.
 * The getters are safe to call from any thread once the session has completed.
 */
public class FFmpegSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long sessionId = NEXT_ID.getAndIncrement();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String output = "";
    private volatile String failStackTrace;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        this.arguments = arguments.clone();
        this.completeCallback = completeCallback;
    }

    /** Runs ffmpeg to the end on the calling thread. */
    void run() {
        state = SessionState.RUNNING;
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("ffmpegkit.ffmpeg", "ffmpeg"));
        List<String> given = Arrays.asList(arguments);
        if (!given.contains("-nostdin")) cmd.add("-nostdin");
        if (!given.contains("-hide_banner")) cmd.add("-hide_banner");
        cmd.addAll(given);
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectErrorStream(true);
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process process = pb.start();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(buf);
            }
            int exit = process.waitFor();
            output = buf.toString(StandardCharsets.UTF_8);
            returnCode = new ReturnCode(exit);
            state = SessionState.COMPLETED;
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            failStackTrace = sw.toString();
            output = String.valueOf(e);
            state = SessionState.FAILED;
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
        }
    }

    FFmpegSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }

    public long getSessionId() {
        return sessionId;
    }

    /** The arguments joined with single spaces (as given, without -nostdin/-hide_banner). */
    public String getCommand() {
        return String.join(" ", arguments);
    }

    public SessionState getState() {
        return state;
    }

    /** Null until ffmpeg has exited, and when it could not be started. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** ffmpeg's stdout and stderr, interleaved as written. */
    public String getOutput() {
        return output;
    }

    public String getAllLogsAsString() {
        return output;
    }

    /** The stack trace of the exception that kept ffmpeg from running, else null. */
    public String getFailStackTrace() {
        return failStackTrace;
    }

    @Override
    public String toString() {
        return "FFmpegSession{sessionId=" + sessionId + ", state=" + state + ", returnCode=" + returnCode
                + ", command='" + getCommand() + "'}";
    }
}
