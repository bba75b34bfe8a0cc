package app.audio.selection;

import androidx.fragment.app.Fragment;
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment;
import app.folders.FilterAudiosTask;
import dispatchers.AppDispatchers;
import coroutines.CoroutineBuilders;

/**
 * The type of DelayedSearchTask no screen of this build schedules: 1 (folder audios, written for
 * another version of that screen).
 */
final class DelayedSearchTaskOtherKinds {
    static void run(Fragment fragment, int type) {
        // Any other type does nothing.
        switch (type) {
            case 1:
                // fragment must be a FolderAudiosSelectionFragment. Any other type throws
                // ClassCastException before the launch.
                CoroutineBuilders.launch(CoroutineBuilders.createScope(AppDispatchers.dispatcher), null, 0, new FilterAudiosTask((FolderAudiosSelectionFragment) fragment, null), 3);
                return;
        }
    }
}
