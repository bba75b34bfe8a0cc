package app.tasks;

import logging.ViewBindings;

/** Error logging of the ad engine: the message given, then what the throwable says. */
public final class LogHelper {
    private LogHelper() {}

    public static void logError(Throwable th, StringBuilder message, String prefix) {
        // This appends to the caller's builder, so reusing that builder carries this text along. A
        // null message is appended as "null".
        message.append(th.getMessage());
        ViewBindings.logError(prefix, message.toString());
    }

    /**
     * Same as logError.
     */
    public static void logException(Throwable th, StringBuilder message, String prefix) {
        logError(th, message, prefix);
    }

    /**
     * Same as logError.
     */
    public static void error(Throwable th, StringBuilder message, String prefix) {
        logError(th, message, prefix);
    }

    /** Logs message with value appended, at debug level under tag. */
    public static void logAppended(StringBuilder message, Object value, String tag) {
        message.append(value);
        android.util.Log.d(tag, message.toString());
    }

    public static String concat(String text, Object value) {
        // A null value is appended as "null".
        return text + value;
    }
}
