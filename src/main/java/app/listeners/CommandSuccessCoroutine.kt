package app.listeners

import android.net.Uri
import android.util.Log
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs after a command succeeds. The isVolumeAdjusted and isTrimmed flags pick which output file
 * becomes the new source and history entry.
 */
suspend fun AudioToVideo.commandSuccessCoroutine() {
    if (isVolumeAdjusted) {
        Log.d("AUDIO EDITOR TAG", "onCommandExecutionSuccess: volume 1st")
        // trimValue records the applied volume, so pressing done again with the same value is
        // rejected as unchanged.
        trimValue = volumeValue
        // artistName holds the volume command's output path, not a name.
        videoUri = Uri.fromFile(File(artistName))
        imageName = "volume"
        addPathToHistory(artistName)
        withContext(Dispatchers.Main){ volumeChangeCoroutine() }
    }
    if (isTrimmed) {
        Log.d("AUDIO EDITOR TAG", "onCommandExecutionSuccess: trim 1st")
        // songTitle holds the trim command's output path.
        videoUri = Uri.fromFile(File(songTitle))
        imageName = "trim"
        addPathToHistory(songTitle)
        withContext(Dispatchers.Main){ trimCoroutine() }
    }
}

/** After a volume edit: the preview player is rebuilt on the edited file (artistName). */
suspend fun AudioToVideo.volumeChangeCoroutine() {
    setTouchFlag(true)
    preparePlayer(videoUri, artistName)
}

/** After a trim: the preview player is rebuilt on the trimmed file (songTitle). */
suspend fun AudioToVideo.trimCoroutine() {
    setTouchFlag(true)
    preparePlayer(videoUri, songTitle)
}
