package ads.mediation;

/** An action posted to run later. */
public interface PendingAction {
    /**
     * Takes and returns nothing; any state lives in the implementing object.
     */
    void perform();
}
