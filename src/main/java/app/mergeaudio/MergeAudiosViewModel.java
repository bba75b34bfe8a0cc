/*
 * Keeps the merge screen's loading flag and its two audio lists across configuration changes.
 */
package app.mergeaudio;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public final class MergeAudiosViewModel extends ViewModel {
    public boolean isLoading;
    public List selectedAudios = new ArrayList();
    public List audioList = new ArrayList();
}
