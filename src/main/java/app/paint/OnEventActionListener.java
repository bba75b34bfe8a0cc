package app.paint;

/** Told of each touch action (MotionEvent.getAction()) on the AnalogController knob. */
public interface OnEventActionListener {
    /**
     * action is the MotionEvent action constant, such as ACTION_DOWN or ACTION_UP.
     */
    void onAction(int action);
}
