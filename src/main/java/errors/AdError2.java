package errors;

/** Why an ad failed: a code and a message. */
public class AdError2 {
    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // A null message prints as null inside the quotes.
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
