/*
 * Turns a tap in the audio-selection screens into an action. The class is called as a one-argument
 * function, and its mode decides whether the argument is an audio file or a folder. A folder opens
 * the folder-audios screen, passing the folder and the current selection mode. An audio file is
 * first checked for existence, size and duration. The selection mode, read from the hosting
 * fragment, then either toggles the file in that fragment's multi-select list or opens a feature
 * screen with the file as its argument. Navigation happens only while the current destination is
 * the audio-selection screen, so repeated taps after leaving it do nothing.
 */
package app.audio.folders

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.tasks.LogHelper
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import androidx.fragment.app.Fragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import java.io.File

/**
 * The fragment must be an AudioFoldersSelectionFragment or an AllAudiosSelectionFragment. The
 * selection mode, the toggle and the dialog lookup fall back to casting to the latter, so any
 * other fragment throws a ClassCastException.
 */
class FolderSelectionHandler(
    private val fragment: Fragment,
    private val mode: Int
) : (Any?) -> Unit {

    // The tab the pick came from: the folders tab, or the all-audios tab (through DispatchHandler).
    private val selectionMode: Int
        get() = (fragment as? AudioFoldersSelectionFragment)?.selectionMode ?: (fragment as AllAudiosSelectionFragment).selectionMode
    /**
     * Null while the fragment has no activity, but the cast still throws if the activity is of
     * another type.
     */
    private val mainActivity: MainActivity?
        get() = fragment.activity as MainActivity?

    private fun toggleAudioSelection(audioModel: AudioModel): Unit =
        if (fragment is AudioFoldersSelectionFragment) AudioFoldersSelectionFragment.toggleAudioSelection(fragment, audioModel)
        else AllAudiosSelectionFragment.toggleAudioSelection(fragment as AllAudiosSelectionFragment, audioModel)

    // Mode 1 handles a picked audio file; every other mode opens a folder.
    override fun invoke(audioFolderModel: Any?) {
        when (mode) {
            // The cast relies on the caller pairing mode 1 with AudioModel items. A mismatched or
            // null argument throws here, and invoke does not catch it.
            1 -> handleAudio(audioFolderModel as AudioModel)
            else -> openFolderAudios(audioFolderModel as AudioFolderModel)
        }
    }

    private fun openFolderAudios(audioFolder: AudioFolderModel) {
        val activity = mainActivity
        // Any exception from finding the controller or navigating is swallowed, so the tap simply
        // has no effect.
        try {
            val navController = fragment.findNavController()
            val currentDestinationId = navController.currentDestination?.id
            // Once a first tap has left the audio-selection screen, this check fails and a second
            // tap is dropped.
            if (currentDestinationId == R.id.audioSelectionFragment) {
                navController.navigate(
                    R.id.folderAudiosSelectionFragment,
                    androidx.core.os.bundleOf(
                        "folderData" to audioFolder,
                        "selected_feature" to selectionMode
                    ),
                    null
                )
            }
        } catch (e: Exception) {
        }
    }

    private fun handleAudio(audioModel: AudioModel) {
        val startFragmentId = mainActivity?.let { MainActivity.startFragmentId }
        try {
            // The model's data is used as a file path, and a missing file stops the pick before
            // any mode runs.
            val file = File(audioModel.data)
            if (!file.exists()) {
                fragment.context?.let { AppUtils.showToast(it, "File not found!") }
                return
            }

            // 104857600 bytes is 100 × 1024 × 1024, so a file of exactly 100 MiB is already
            // rejected.
            if (file.length() >= 104857600L) {
                fragment.context?.let { AppUtils.showToast(it, "Maximum file size allowed is 100MB.") }
                return
            }

            val duration = audioModel.duration
            // This and the two checks above apply to every mode, including the ones that only
            // toggle selection.
            if (duration <= 10) {
                fragment.context?.let { AppUtils.showToast(it, "Audio Duration too small.") }
                return
            }

            // Only some modes pass these options; the rest navigate with null options.
            val defaultOptions = AppUtils.defaultNavOptions
            // Modes 1, 55, 5 and 111 only toggle the file in the host fragment's selection, and
            // the other listed modes navigate. A mode not listed falls through and does nothing.
            when (selectionMode) {
                1 -> toggleAudioSelection(audioModel)
                55 -> toggleAudioSelection(audioModel)
                9 -> {
                    // 3600000 is one hour in milliseconds, matching the toast, so a file of
                    // exactly one hour passes.
                    if (duration > 3600000) {
                        // The dialog is closed one second later on the main thread, after the
                        // toast below has already been shown.
                        Handler(Looper.getMainLooper()).postDelayed({ AppUtils.dismissDialog(null, ((fragment as? AudioFoldersSelectionFragment)?.dialogBinding ?: (fragment as AllAudiosSelectionFragment).dialogBinding).root) }, 1000L)
                        fragment.context?.let { AppUtils.showToast(it, "Duration must be less than 1 hour.") }
                        return
                    }
                    val mainActivity = fragment.getActivity() as MainActivity?
                    (fragment as? AudioFoldersSelectionFragment)?.mainActivity = mainActivity
                    // The chosen audio is stored on the activity before navigating, in addition to
                    // the "audio_path" argument.
                    mainActivity?.primaryLoader = audioModel
                    navigate(R.id.audioToVideo, bundleOf("audio_path" to audioModel), null)
                }
                2 -> {
                    mainActivity?.primaryLoader = audioModel
                    navigate(R.id.trimAudioFragment, bundleOf("audio_path" to audioModel), null)
                }
                7 -> {
                    mainActivity?.primaryLoader = audioModel
                    navigate(R.id.convertFormat, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                11 -> {
                    mainActivity?.primaryLoader = audioModel
                    navigate(R.id.velvaRaFragment, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                3 -> navigate(R.id.insertAudioFragment, bundleOf("audio_path" to audioModel), null)
                4 -> navigate(R.id.quabeZaFragment, bundleOf("audio_path" to audioModel), null)
                1111 -> navigate(R.id.mixAudioFragment, bundleOf("audio_path" to audioModel), null)
                15 -> {
                    // 26214400 bytes is 25 × 1024 × 1024. This stricter limit applies on top of
                    // the 100 MiB check, in the same form for modes 15, 16, 17, 19, 21, 22 and 23.
                    if (file.length() >= 26214400L) {
                        fragment.context?.let { AppUtils.showToast(it, "File should less than 25MB") }
                        return
                    }
                    navigate(R.id.equalizerFragment, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                16 -> {
                    if (file.length() >= 26214400L) {
                        fragment.context?.let { AppUtils.showToast(it, "File should less than 25MB") }
                        return
                    }
                    navigate(R.id.alveLioFragment, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                17 -> {
                    if (file.length() >= 26214400L) {
                        fragment.context?.let { AppUtils.showToast(it, "File should less than 25MB") }
                        return
                    }
                    navigate(R.id.audioSpeedFragment, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                19 -> {
                    if (file.length() >= 26214400L) {
                        fragment.context?.let { AppUtils.showToast(it, "File should less than 25MB") }
                        return
                    }
                    navigate(R.id.valroRex, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                20 -> {
                    // 20971520 bytes is 20 × 1024 × 1024, the lowest limit, and it is used only by
                    // mode 20.
                    if (file.length() >= 20971520L) {
                        fragment.context?.let { AppUtils.showToast(it, "File should less than 20MB") }
                        return
                    }
                    navigate(R.id.LRSplitter, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                21 -> {
                    if (file.length() >= 26214400L) {
                        fragment.context?.let { AppUtils.showToast(it, "File should less than 25MB") }
                        return
                    }
                    navigate(R.id.jalleRia, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                22 -> {
                    if (file.length() >= 26214400L) {
                        fragment.context?.let { AppUtils.showToast(it, "File should less than 25MB") }
                        return
                    }
                    navigate(R.id.pelvaTroFragment, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                23 -> {
                    if (file.length() >= 26214400L) {
                        fragment.context?.let { AppUtils.showToast(it, "File should less than 25MB") }
                        return
                    }
                    navigate(R.id.daltaViaFragment, bundleOf("audio_path" to audioModel), defaultOptions)
                }
                5 -> toggleAudioSelection(audioModel)
                111 -> toggleAudioSelection(audioModel)
                33 -> {
                    val mainActivity = this.mainActivity
                    // Reuses the activity's existing pending list when there is one, or starts a
                    // new list. The file is appended without checking for duplicates.
                    val pendingEvents = mainActivity?.pendingEvents?.value as MutableList<AudioModel>? ?: mutableListOf()
                    pendingEvents.add(audioModel)
                    // The list is written back so the holder ends up with it even when it was
                    // newly created above.
                    mainActivity?.pendingEvents?.value = pendingEvents
                    println("This is updated list\t${mainActivity?.pendingEvents?.value}")
                    // The pop is inclusive, so the audio-selection screen leaves the back stack as
                    // part of this navigation.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.audioSelectionFragment, true)
                        .build()
                    // False stops navigate from popping the back stack itself, since the
                    // NavOptions above already do the pop.
                    navigate(R.id.action_audioSelectionFragment_to_insertAudioFragment, Bundle(), navOptions, false)
                }
            }
        } catch (e: Exception) {
            // Failures here, such as file access errors, are logged and the tap ends without
            // navigating.
            LogHelper.logError(e, StringBuilder("initObservers: Exception: "), "AUDIO EDITOR TAG")
        }
    }

    /**
     * Navigates only while the current destination is the audio-selection screen. By default it
     * first pops that screen inclusively, so the feature screen takes its place on the back stack.
     * Exceptions are swallowed, as in openFolderAudios.
     */
    private fun navigate(@IdRes actionId: Int, args: Bundle, navOptions: NavOptions?, popUpToDead: Boolean = true) {
        try {
            val navController = fragment.findNavController()
            val currentDestinationId = navController.currentDestination?.id
            if (currentDestinationId == R.id.audioSelectionFragment) {
                if (popUpToDead) {
                    navController.popBackStack(R.id.audioSelectionFragment, true)
                }
                navController.navigate(actionId, args, navOptions)
            }
        } catch (e: Exception) {
        }
    }
}
