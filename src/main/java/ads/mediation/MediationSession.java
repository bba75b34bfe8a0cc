package ads.mediation;

/**
 * The mediation state of one ad request: the key of its slot in a response, and whether a response
 * without that slot may name mediated networks instead.
 */
public class MediationSession {
    /**
     * Both fields are final; a different slot or mediation policy needs a new session.
     */
    public final String slotKey;
    public final boolean allowMediation;

    public MediationSession(String slotKey, boolean allowMediation) {
        this.slotKey = slotKey;
        this.allowMediation = allowMediation;
    }
}
