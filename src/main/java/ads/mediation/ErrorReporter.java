package ads.mediation;

/** Where an ad's errors are reported from: the slot and the code of the request. */
public class ErrorReporter {
    /**
     * Fixed at construction; another slot or request needs a new reporter.
     */
    public final int code;
    public final String slotId;

    public ErrorReporter(int code, String slotId) {
        this.code = code;
        this.slotId = slotId;
    }
}
