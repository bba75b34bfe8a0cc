package app.audio.selection;

import androidx.fragment.app.Fragment;
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment;
import com.example.audioeditor.ui.fragments.library.LibraryFragment;
import app.folders.FilterAudiosTask;
import library.support.ErrorTracker;
import dispatchers.AppDispatchers;
import coroutines.CoroutineBuilders;

/**
 * The types of DelayedSearchTask no screen of this build schedules: 1 (folder audios, written for
 * another version of that screen) and every type outside 0 to 6 (the library's 7).
 */
final class DelayedSearchTaskOtherKinds {
    static void run(Fragment fragment, int type) {
        switch (type) {
            case 1:
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new FilterAudiosTask((FolderAudiosSelectionFragment) fragment, null), 3);
                return;
            default:
                // Reached for every type outside 0 to 6; the library watcher relies on this by
                // passing 7.
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new ErrorTracker((LibraryFragment) fragment, null), 3);
                return;
        }
    }
}
