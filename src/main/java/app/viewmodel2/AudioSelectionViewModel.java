package app.viewmodel2;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.g0_2;

/**
 * refreshing starts true and the other flags start false. Every state holder starts at null except
 * flagState.
 */
public final class AudioSelectionViewModel extends a1_2 {

    public boolean loading;
    public boolean refreshing = true;
    public int selectedIndex;
    public boolean visible;
    public final g0_2 titleState = new g0_2(null);
    public final g0_2 progressState = new g0_2(null);
    public final g0_2 errorState = new g0_2(null);
    public final g0_2 contentState = new g0_2(null);
    /**
     * Its initial value is FALSE rather than null.
     */
    public final g0_2 flagState = new g0_2(Boolean.FALSE);

    public final g0_2 getContentState() {
        return this.contentState;
    }
}
