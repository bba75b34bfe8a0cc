package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * refreshing starts true and the other flags start false. Every state holder starts at null except
 * flagState.
 */
public final class AudioSelectionViewModel extends ViewModel {

    public boolean loading;
    public boolean refreshing = true;
    public int selectedIndex;
    public boolean visible;
    public final MutableLiveData titleState = new MutableLiveData(null);
    public final MutableLiveData progressState = new MutableLiveData(null);
    public final MutableLiveData errorState = new MutableLiveData(null);
    public final MutableLiveData contentState = new MutableLiveData(null);
    /**
     * Its initial value is FALSE rather than null.
     */
    public final MutableLiveData flagState = new MutableLiveData(Boolean.FALSE);

    public final MutableLiveData getContentState() {
        return this.contentState;
    }
}
