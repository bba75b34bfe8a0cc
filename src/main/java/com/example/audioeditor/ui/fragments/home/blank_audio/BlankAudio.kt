package com.example.audioeditor.ui.fragments.home.blank_audio

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R

/**
 * Makes the blank (silent) audio: FFmpeg's lavfi source aevalsrc=0 for the chosen seconds, encoded
 * at the chosen sample rate and channel count into Music/<name>.<format>. The result comes back
 * to the fragment (onSuccess / onFailure, then onGenerationSuccess / onGenerationError).
 */
class BlankAudio(private val fragment: BlankAudioFragment) {

    fun processAudio(channels: String, duration: Int, sampleRate: String, extension: String, name: String) {
        val context = fragment.context ?: return
        // No duration chosen: nothing to generate
        if (duration <= 0) {
            AppUtils.showToast(context, "Please select a duration")
            fragment.isSaving = false
            return
        }
        when (AppUtils.validateFileName(name, extension)) {
            "Enter valid name" -> {
                AppUtils.showToast(context, "Please write a valid name!")
                fragment.isSaving = false
            }
            "File exists" -> {
                AppUtils.showToast(context, "File with this name already exists.")
                fragment.isSaving = false
            }
            else -> {
                fragment.mainActivity?.logAnalyticsEvent("generation_blank_audio_loading")
                // MP3 is encoded as mp3, AAC and M4A as aac (in an .m4a or .aac file)
                val codec = if (extension.lowercase() == "mp3") "mp3" else "aac"
                val command = " -f lavfi -i aevalsrc=0:d=$duration -c:a $codec -ar $sampleRate -ac $channels"
                val outputFile = AppUtils.createOutputFile(context, name.trim(), extension.lowercase())
                fragment.outputFile = outputFile
                fragment.fileName = outputFile.path
                fragment.quitDialog = AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
                    .setView(fragment.progressBinding.root)
                    .setCancelable(false)
                    .create()
                fragment.progressBinding.root.visibility = View.VISIBLE
                fragment.progressBinding.savingText.text = fragment.getString(R.string.generating)
                fragment.quitDialog?.show()
                AppUtils.executeCommand(arrayOf(command, "-y", "\"${outputFile.path}\""), fragment)
            }
        }
    }
}
