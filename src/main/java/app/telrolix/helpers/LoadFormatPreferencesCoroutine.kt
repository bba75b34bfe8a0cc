/*
 * Loads the saved output format from the AudioEditorPrefs shared preferences into the fragment and
 * stores a lowercased copy in format. If there is no saved value or no attached activity, it falls
 * back to MP3, so savedFormat becomes "MP3" and format becomes "mp3".
 */
package app.telrolix.helpers

import android.content.Context
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import media.util.DebugLog

internal fun loadFormatPreferences(fragment: TextToAudioFragment) {
    val pref = fragment.activity?.getSharedPreferences(
        "AudioEditorPrefs", Context.MODE_PRIVATE
    )
    fragment.savedFormat = pref?.getString("formatValue", null)

    fragment.savedFormat?.let {
        fragment.format = it
        fragment.format = fragment.format!!.lowercase()
        DebugLog.appendAndLog(StringBuilder("setDataAndViews: "), fragment.format!!, ' ', "TAG")
    } ?: run {
        fragment.savedFormat = "MP3"
        fragment.format = "MP3"
        fragment.format = fragment.format!!.lowercase()
        DebugLog.appendAndLog(StringBuilder("setDataAndViews: "), fragment.format!!, ' ', "TAG")
    }

}
