package app.quabeza

import app.audio2.AppUtils
import app.callbacks.AudioGenerationListener
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment
import java.io.File

/**
 * The m4a split's listener: the split command (cmd) wrote the parts in the source's format, so on
 * success each part is re-encoded to AAC into its m4a file (leftStreamName, rightStreamName), which
 * then become the split paths; the fragment hears the result as onSplitSuccess / onSplitFailed.
 */
class CommandCallback(val cmd: Array<String>, val fragment: QuabeZaFragment) : AudioGenerationListener {

    override fun onSuccess(path: String) {
        val parts = listOf(fragment.split1Path to fragment.leftStreamName, fragment.split2Path to fragment.rightStreamName)
            .filter { File(it.first).exists() }
        // Only parts whose files exist are encoded. With none, success is reported at once.
        encode(parts, 0)
    }

    override fun onFailure(error: String) {
        fragment.onSplitFailed(error)
    }

    /**
     * Encodes one part at a time, starting each next one from the previous success.
     */
    private fun encode(parts: List<Pair<String, String>>, index: Int) {
        if (index == parts.size) {
            // Sources are deleted and paths switched only after every part is encoded. A failure
            // midway leaves files and paths untouched.
            parts.forEach { (source, m4a) ->
                File(source).delete()
                if (source == fragment.split1Path) fragment.split1Path = m4a else fragment.split2Path = m4a
            }
            fragment.onSplitSuccess()
            return
        }
        val (source, m4a) = parts[index]
        AppUtils.executeCommand(arrayOf("-y", "-i", "\"$source\"", "-c:a", "aac", "\"$m4a\""), object : AudioGenerationListener {
            override fun onSuccess(path: String) = encode(parts, index + 1)
            override fun onFailure(error: String) = fragment.onSplitFailed(error)
        })
    }
}
