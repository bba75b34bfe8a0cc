package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import android.content.Intent;
import androidx.lifecycle.MutableLiveData;
import app.audio.model2.AudioModel;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * refreshing starts true and the other flags start false. Every state holder starts at null except
 * flagState.
 */
public final class AudioSelectionViewModel extends ViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(null);
    public boolean refreshing = true;
    public int selectedIndex;
    public boolean visible;
    public final MutableLiveData titleState = new MutableLiveData(null);
    /** Set true after a rename in a player, so the library lists reload. */
    public final MutableLiveData refreshList = new MutableLiveData(null);
    /** The library lists' reload requests and spinner, and the video list's message, selection and list states. */
    public final MutableLiveData rescanFile = new MutableLiveData(null);
    public final MutableLiveData rescanDir = new MutableLiveData(null);
    public final MutableLiveData<Boolean> showProgress = new MutableLiveData<>(null);
    public final MutableLiveData messageState = new MutableLiveData(null);
    public final MutableLiveData selectedState = new MutableLiveData(null);
    public final MutableLiveData listState = new MutableLiveData(null);
    /** Set true after a rename or a change of order, so the lists reload. */
    public final MutableLiveData<Boolean> renameResult = new MutableLiveData<>(null);
    public final MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>(null);
    /** Set true once the recording editor's discarded file is deleted. */
    public final MutableLiveData<Boolean> clearEditFileBin = new MutableLiveData<>(null);
    public final MutableLiveData<Boolean> sortOrderState = new MutableLiveData<>(null);
    public final MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>(null);
    /** Whether the video list has loaded once. */
    public boolean isLoaded;

    public void setRefresh(boolean value) {
        refreshList.setValue(value);
    }
    public final MutableLiveData progressState = new MutableLiveData(null);
    public final MutableLiveData errorState = new MutableLiveData(null);
    public final MutableLiveData contentState = new MutableLiveData(null);
    /**
     * Its initial value is FALSE rather than null.
     */
    public final MutableLiveData<Boolean> flagState = new MutableLiveData<>(Boolean.FALSE);

    /** The pickers' sort flags: audios (recent on/off), folders (ascending), items (the video folders' recent flag). */
    public final MutableLiveData<Boolean> audios = new MutableLiveData<>();
    public final MutableLiveData<Boolean> folders = new MutableLiveData<>();
    public final MutableLiveData<Boolean> items = new MutableLiveData<>();
    /** Search texts the tabs filter by. */
    public final MutableLiveData<String> selectedItem = new MutableLiveData<>();
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    public final MutableLiveData<String> imageList = new MutableLiveData<>();
    /** The picked image, as the result intent of the image picker. */
    public final MutableLiveData<Intent> selectedIntent = new MutableLiveData<>();
    /** Whether the image picker shows its search and sort buttons. */
    public final MutableLiveData<Boolean> selectionState = new MutableLiveData<>();
    public final MutableLiveData<List<?>> folderList = new MutableLiveData<>();
    public final MutableLiveData<Object> videos = new MutableLiveData<>();
    public final MutableLiveData<Object> selectedVideos = new MutableLiveData<>();
    /** The video picker's search text. */
    public final MutableStateFlow<String> videoName = StateFlowKt.MutableStateFlow("");
    /** The audio picker's lists and their search results. */
    public List<AudioModel> allAudiosList = new ArrayList<>();
    public List<AudioModel> folderAudiosList = new ArrayList<>();
    public List<AudioModel> allAudiosSearchList = new ArrayList<>();
    public List<AudioModel> folderSearchList = new ArrayList<>();

    public final MutableLiveData getContentState() {
        return this.contentState;
    }

    // Members that the audio picker's sort dialog calls
    /** Whether the picker's tab is restored after sorting, and the chosen order. */
    public final MutableLiveData<Boolean> restoreLiveData = new MutableLiveData<>(null);
    public final MutableLiveData<Boolean> ascendingLiveData = new MutableLiveData<>(null);
    // Member that the audio list helpers call: whether the audio list has been loaded.
    public boolean listLoaded;
    // Members that the image picker's sort dialog (imageselection) sets: title order or recently
    // added, and the direction of the title order.
    public final MutableLiveData<Boolean> isTitleSort = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isAscending = new MutableLiveData<>();
}
