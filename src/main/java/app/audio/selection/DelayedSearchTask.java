/*
 * Timer task that, once a debounce delay ends, runs the search or text-update step for one of
 * several screens. The type picks both the fragment class to cast to and the coroutine object
 * handed to CoroutineBuilders.launch, and each launch gets a new scope built over
 * AppDispatchers.dispatcher. SearchTextWatcher creates these tasks from its own kind codes, so the
 * codes here must stay in step with it.
 */
package app.audio.selection;

import androidx.fragment.app.Fragment;

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment;
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment;
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment;
import com.example.audioeditor.ui.fragments.library.LibraryFragment;

import java.util.TimerTask;

import app.telrolix.helpers.TextEnteredCoroutine;
import app.telrolix.helpers.TextClearedCoroutine;

import imageselection.SearchQueryUpdateCoroutine;
import app.folderimages.ResetFolderImagesSearch;
import videoselection.ui.VideoNameUpdater;
import app.ui.folder.FilterSearchSuspend;
import library.support.ErrorTracker;

import dispatchers.AppDispatchers;

import coroutines.CoroutineBuilders;

import kotlin.text.StringsKt;

public final class DelayedSearchTask extends TimerTask {
    /**
     * Screen code fixed at construction; the fragment must be of the class the matching case casts
     * to, or run throws ClassCastException.
     */
    public final int type;
    public final Fragment fragment;

    public DelayedSearchTask(Fragment fragment, int kind) {
        this.type = kind;
        this.fragment = fragment;
    }

    // Launches the fragment-specific coroutine selected by the type.
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        Fragment fragment = this.fragment;
        // run executes on the thread of the Timer that scheduled it, not on the thread that
        // scheduled it.
        switch (type) {
            case 0:
                // Example: an AudioSelectionFragment search scheduled as type 0 lands here and
                // launches SearchQueryCoroutine, which stores the trimmed query in the view model.
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new SearchQueryCoroutine((AudioSelectionFragment) fragment, null), 3);
                return;
            // Type 1 (folder audios: FilterAudiosTask, written for another version of that screen) is in
            // DelayedSearchTaskOtherKinds.java: nothing in the build schedules a task of that type.
            case 2:
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new SearchQueryUpdateCoroutine((ImageSelectionFragment) fragment, null), 3);
                return;
            case 3:
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new ResetFolderImagesSearch((FolderImagesSelectionFragment) fragment, null), 3);
                return;
            case 4:
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new VideoNameUpdater((VideoSelectionFragment) fragment, null), 3);
                return;
            case 5:
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new FilterSearchSuspend((FolderVideosSelectionFragment) fragment, null), 3);
                return;
            case 6:
                TextToAudioFragment telroLixFragment = (TextToAudioFragment) fragment;
                // Trims before measuring, so text of only spaces, such as "   ", counts as empty
                // and takes the cleared branch.
                if (StringsKt.trim(telroLixFragment.getBinding().etText.getText().toString()).toString().length() > 0) {
                    // Both branches end by recording the outcome in hasText, true here and false
                    // below, so the flag follows the latest trimmed text.
                    TextToAudioFragment.showTextActions(telroLixFragment);
                    TextToAudioFragment.enableActions(telroLixFragment);
                    CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new TextEnteredCoroutine(telroLixFragment, null), 3);
                    telroLixFragment.hasText = true;
                } else {
                    TextToAudioFragment.hideTextActions(telroLixFragment);
                    CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new TextClearedCoroutine(telroLixFragment, null), 3);
                    telroLixFragment.hasText = false;
                }
                return;
            // Reached by every type other than 0 and 2 to 6, including type 7, which
            // SearchTextWatcher schedules for LibraryFragment; the fragment is cast to
            // LibraryFragment.
            default:
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new ErrorTracker((LibraryFragment) fragment, null), 3);
                return;
        }
    }
}
