package app.paint;

/** Told of the AnalogController knob's new progress while it is turned. */
public interface OnProgressChangedListener {
    /**
     * Called repeatedly during one turn with the knob's new integer progress.
     */
    void onProgressChanged(int progress);
}
