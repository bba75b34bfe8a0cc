/*
 * Starts speech synthesis of the fragment's etText contents into a freshly created output file,
 * then posts the fragment's progressUpdater after 100 ms; run is a plain function and does not
 * suspend.
 */
package app.telrolix.helpers

import android.util.Log
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import java.util.HashMap

class GenerateAudioCoroutine(private val fragment: TextToAudioFragment) {
    fun run()
    {
        fragment.resetState()
        // The previous output is removed so that the non-empty check in TelroLixTask cannot
        // pass on stale audio.
        fragment.outputFile?.delete()
        // If the fragment has no context, outputFile and outputPath both become null.
        fragment.outputFile = fragment.context?.let {
            AppUtils.createOutputFile(it, fragment.fileName as String, null)
        }

        val outputPath = fragment.outputFile?.path

        val text: String = fragment.binding.etText.text.toString()
        val properties = HashMap<String, String>()
        properties.put("utteranceId", "Are you up yet?")

        fragment.textToSpeech.synthesizeToFile(text, properties, outputPath)
        Log.d( "TAG", "generateAudio: " + fragment.textToSpeech.voices)

        fragment.handler.postDelayed(fragment.progressUpdater, 100)

    }

}
