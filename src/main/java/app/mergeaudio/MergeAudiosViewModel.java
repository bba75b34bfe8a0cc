package app.mergeaudio;

import androidx.lifecycle.a1_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds screen state: a loading flag, the selected audios and the full audio list.
 */
public final class MergeAudiosViewModel extends a1_2 {
    public boolean isLoading;
    /**
     * Both lists start empty rather than null.
     */
    public List selectedAudios = new ArrayList();
    public List audioList = new ArrayList();
}
