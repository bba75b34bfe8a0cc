/*
 * Builds the size message from a string resource plus the given size text and " MB", stores it on
 * the fragment and shows it in sizeInfo; EstimateCompressedSizeCoroutine calls it on the main
 * dispatcher.
 */
package app.velvara

import android.view.View
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import java.util.Locale
import java.util.UnknownFormatConversionException

class UpdateSizeTextCoroutine(
    val fragment: AudioCompressFragment,
    val sizeMb: String,
) {
    fun run() {
        try {
            fragment.sizeMessage = "${fragment.getString(R.string.size_will_be_about_mb_after_compression)} $sizeMb MB"
            fragment.binding.sizeInfo.text = fragment.sizeMessage
        } catch (ignored: UnknownFormatConversionException) {
        }
        // A null or non-mp3 format leaves visibility as it was.
        if (fragment.outputFormat?.lowercase(Locale.ROOT) == "mp3") {
            fragment.binding.sizeInfo.visibility = View.VISIBLE
        }
    }
}
