package app.ui.holder;

/** Hears the value a slider or ruler moves to. */
public interface ValueChangeListener {
    /**
     * Called with the new value. Its range is set by the sender.
     */
    void onValueChanged(float value);
}
