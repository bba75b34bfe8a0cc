/*
 * Pairs a value with an integer index as a common.Action; the constructor takes the value first.
 */
package app.audio.selection;

import common.Action;

public final class TaggedValue implements Action {
    public final int index;
    public final Object value;

    public TaggedValue(Object obj, int i) {
        this.index = i;
        this.value = obj;
    }
}
