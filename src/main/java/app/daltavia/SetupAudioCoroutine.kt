/*
 * Prepares the fragment's audio: picks the saved output format, loads the file passed in the
 * arguments into a media player, shows its title and reads any embedded cover art. The format
 * comes from shared preferences and the file path from the "audio_path" argument. A missing path
 * or a missing file only produces a toast, leaving audioUri and the player unset.
 */
package app.daltavia

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.audio2.AppUtils
import java.io.File

suspend fun DaltaViaFragment.setupAudioCoroutine() {
    val sharedPreferences = activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)

// Retrieve a value
    val retrievedValue = sharedPreferences?.getString("formatValue", null)
    // With no saved format the default "MP3" is stored as "mp3", so audioFormat is always
    // lowercase on both branches.
    if (retrievedValue == null) {
        audioFormat = "MP3"
        audioFormat = audioFormat.lowercase()
        Log.d("TAG", "setDataAndViews: $audioFormat ")
    } else {
        audioFormat = retrievedValue
        audioFormat = audioFormat.lowercase()
        Log.d("TAG", "setDataAndViews: $audioFormat ")
    }
    audioFile =
        arguments?.getParcelable("audio_path")
    val filePath = audioFile?.data
    if (filePath != null) {
        val file = File(filePath)
        // audioUri is assigned only when the file exists, so later code can rely on it pointing at
        // a real file.
        if (file.exists()) {
            val uri = Uri.fromFile(file)
            audioUri = uri
            createMediaPlayer(uri)
            if (audioUri != null) {
                withContext(Dispatchers.Main) {
                    activity?.title = audioFile?.title
                }
            }
        } else {
            context?.let {
                AppUtils.showToast(
                    it,
                    getString(R.string.file_does_not_exist)
                )
            }
        }
    } else {
        context?.let {
            AppUtils.showToast(
                it,
                getString(R.string.kindly_select_an_audio_file_first)
            )
        }
    }
    // Runs on the main thread; albumCover stays unchanged when the file is gone and becomes null
    // when the file has no embedded picture.
    withContext(Dispatchers.Main) {
        audioFile?.data?.let { path ->
            val file = File(path)
            if (file.exists()) {
                val metaRetriever = MediaMetadataRetriever()
                metaRetriever.setDataSource(file.absolutePath)

                albumCover = metaRetriever.embeddedPicture?.let { it ->
                    BitmapFactory.decodeByteArray(it, 0, it.size)
                }
            }
        }
    }
}
