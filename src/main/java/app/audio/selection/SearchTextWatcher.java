/*
 * Debounces typing in a search field for one of seven screens. Each edit cancels the current Timer
 * and schedules a DelayedSearchTask on a new one, so only the task from the last edit in any 500
 * ms window runs. The constructor overload fixes the kind, which sets both the fragment cast and
 * the task type passed on. Each Timer owns a background thread, so the task runs off the thread
 * that delivered the edit.
 */
package app.audio.selection;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment;
import com.example.audioeditor.ui.fragments.library.LibraryFragment;

import java.util.Timer;

public final class SearchTextWatcher implements TextWatcher {
    public final Fragment fragment;
    /**
     * Kind codes 0 to 5 are passed to DelayedSearchTask unchanged; kind 6, from the
     * LibraryFragment overload, is sent as type 7.
     */
    public final int kind;
    /**
     * Delay in milliseconds between the last edit and the scheduled search.
     */
    public final long delayMillis = 500;
    /**
     * Replaced on every edit; the constructors create the first one so the first cancel has a live
     * target.
     */
    public Timer timer;

    public SearchTextWatcher(AudioSelectionFragment audioSelectionFragment) {
        this.kind = 0;
        this.fragment = audioSelectionFragment;
        this.timer = new Timer();
    }

    public SearchTextWatcher(FolderAudiosSelectionFragment fragment) {
        this.kind = 1;
        this.fragment = fragment;
        this.timer = new Timer();
    }

    public SearchTextWatcher(ImageSelectionFragment imageSelectionFragment) {
        this.kind = 2;
        this.fragment = imageSelectionFragment;
        this.timer = new Timer();
    }

    public SearchTextWatcher(FolderImagesSelectionFragment folderImagesSelectionFragment) {
        this.kind = 3;
        this.fragment = folderImagesSelectionFragment;
        this.timer = new Timer();
    }

    public SearchTextWatcher(VideoSelectionFragment videoSelectionFragment) {
        this.kind = 4;
        this.fragment = videoSelectionFragment;
        this.timer = new Timer();
    }

    public SearchTextWatcher(FolderVideosSelectionFragment folderVideosSelectionFragment) {
        this.kind = 5;
        this.fragment = folderVideosSelectionFragment;
        this.timer = new Timer();
    }

    public SearchTextWatcher(LibraryFragment fragment) {
        this.kind = 6;
        this.fragment = fragment;
        this.timer = new Timer();
    }

    // Restarts the delay on every edit so the search runs only after typing pauses.
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Fragment fragment = this.fragment;
        long j = this.delayMillis;
        switch (this.kind) {
            case 0:
                // A cancelled java.util.Timer rejects new tasks with IllegalStateException, so a
                // fresh Timer is built rather than reused.
                this.timer.cancel();
                Timer timer = new Timer();
                this.timer = timer;
                // Example: typing "a", "ab", "abc" 100 ms apart cancels the first two tasks; one
                // task runs 500 ms after "abc" and reads the field at that point.
                timer.schedule(new DelayedSearchTask((AudioSelectionFragment) fragment, 0), j);
                return;
            case 1:
                this.timer.cancel();
                Timer timer2 = new Timer();
                this.timer = timer2;
                timer2.schedule(new DelayedSearchTask((FolderAudiosSelectionFragment) fragment, 1), j);
                return;
            case 2:
                this.timer.cancel();
                Timer timer3 = new Timer();
                this.timer = timer3;
                timer3.schedule(new DelayedSearchTask((ImageSelectionFragment) fragment, 2), j);
                return;
            case 3:
                this.timer.cancel();
                Timer timer4 = new Timer();
                this.timer = timer4;
                timer4.schedule(new DelayedSearchTask((FolderImagesSelectionFragment) fragment, 3), j);
                return;
            case 4:
                this.timer.cancel();
                Timer timer5 = new Timer();
                this.timer = timer5;
                timer5.schedule(new DelayedSearchTask((VideoSelectionFragment) fragment, 4), j);
                return;
            case 5:
                this.timer.cancel();
                Timer timer6 = new Timer();
                this.timer = timer6;
                timer6.schedule(new DelayedSearchTask((FolderVideosSelectionFragment) fragment, 5), j);
                return;
            // Reached for kind 6, the only other value any constructor sets.
            default:
                this.timer.cancel();
                Timer timer7 = new Timer();
                this.timer = timer7;
                timer7.schedule(new DelayedSearchTask((LibraryFragment) fragment, 7), j);
                return;
        }
    }

    /**
     * Edits are handled only once complete, in afterTextChanged; nothing runs before or during the
     * change.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
