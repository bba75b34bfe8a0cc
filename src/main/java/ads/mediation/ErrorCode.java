/*
 * Defines why an ad response gave no ad, as fixed code and message pairs numbered 1000 to 1015.
 * AdRequest and AdParserUtils hand these to a handler's setFailure, and the constructor can also
 * build other pairs.
 */
package ads.mediation;

/** Why an ad response gave no ad: a code and a message. */
public final class ErrorCode {
    /**
     * Each constant is one shared instance, so a handler's stored failure can be compared by
     * reference. For example, after AdRequest.loadNextBanners, failure == ErrorCode.NO_FILL holds.
     */
    public static final ErrorCode EMPTY_RESPONSE = new ErrorCode(1000, "Empty response");
    public static final ErrorCode INVALID_RESPONSE = new ErrorCode(1001, "Invalid response");
    public static final ErrorCode JSON_ERROR = new ErrorCode(1002, "JSON parsing error");
    public static final ErrorCode NO_SECTION = new ErrorCode(1003, "No section in response");
    public static final ErrorCode NO_SLOT = new ErrorCode(1004, "No slot in response");
    public static final ErrorCode NO_BANNERS = new ErrorCode(1005, "No banners in response");
    public static final ErrorCode NO_VALID_BANNER = new ErrorCode(1006, "No valid banner");
    public static final ErrorCode NO_FILL = new ErrorCode(1007, "No fill");
    public static final ErrorCode UNKNOWN_BANNER_TYPE = new ErrorCode(1008, "Unknown banner type");
    public static final ErrorCode MISSING_SOURCE = new ErrorCode(1009, "Missing source");
    public static final ErrorCode MISSING_HTML_SOURCE = new ErrorCode(1010, "Missing HTML source");
    public static final ErrorCode MISSING_IMAGES = new ErrorCode(1011, "Missing images");
    public static final ErrorCode MISSING_URL = new ErrorCode(1012, "Missing URL");
    public static final ErrorCode EMPTY_VAST = new ErrorCode(1013, "Empty VAST");
    public static final ErrorCode REDIRECT_LIMIT = new ErrorCode(1014, "Redirect limit exceeded");
    public static final ErrorCode LOAD_ERROR = new ErrorCode(1015, "Load error");

    /**
     * Both fields are final and set only in the constructor, so no caller can alter the shared
     * constants.
     */
    public final int code;
    public final String message;

    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Shows both fields for logs. For example, NO_FILL prints ErrorCode{code=1007, message='No
     * fill'}.
     */
    @Override
    public String toString() {
        return "ErrorCode{code=" + code + ", message='" + message + "'}";
    }
}
