/*
 * Checks whether the merged audio is short enough to draw a waveform for. If it is, the trim sheet
 * switches from its loader to the waveform and crop window, and loading starts from a file path or
 * else from a content URI. The returned load task is stored on the fragment as waveformTask. Audio
 * of one hour or longer gets a toast and a cleared waveform instead. Every exception, including
 * one from reading the duration, is swallowed here.
 */
package app.mergeaudio

import android.media.MediaPlayer
import android.net.Uri
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import app.audio2.AppUtils

/**
 * The player only supplies the duration; all views come from fragment.trimBinding.
 */
fun loadWaveformData(
    player : MediaPlayer,
    uri : Uri?,
    fragment: MergeAudiosFragment,
    path : String?
)
{
    // If reading the duration throws, the function returns with no view changed.
    val duration = try {
        player.duration
    } catch (e: Exception) {
        return
    }

    // 3_600_000 ms is exactly one hour: a clip of 3_599_000 ms loads, while one of 3_600_000 ms
    // takes the else branch.
    if (duration < 3_600_000) { // less than 1 hour
        when {
            // A non-null path wins over the uri. If both are null, no branch matches and the
            // loader stays as it was.
            path != null -> {
                try {
                    AppUtils.hideView(fragment.trimBinding.loader)
                    AppUtils.showView(fragment.trimBinding.waveformBottomSheet)
                    AppUtils.showView(fragment.trimBinding.cropWindowTrimBottomSheet)
                    fragment.resetWaveform()

                    // The callback is action id 4, which, when invoked, goes through runAction to
                    // openShareDialog on the UI thread.
                    fragment.waveformTask = fragment.trimBinding.waveformBottomSheet.loadFromPath(
                        path,
                        MergeAudiosAction(fragment, 4)
                    )

                } catch (e: Exception) {
                }
            }

            uri != null -> {
                try {
                    AppUtils.hideView(fragment.trimBinding.loader)
                    AppUtils.showView(fragment.trimBinding.waveformBottomSheet)
                    AppUtils.showView(fragment.trimBinding.cropWindowTrimBottomSheet)
                    fragment.resetWaveform()

                    // Same steps as the path branch, but the callback is action id 5, which
                    // reaches openSystemShareSheet.
                    fragment.waveformTask = fragment.trimBinding.waveformBottomSheet.loadFromUri(
                        uri,
                        MergeAudiosAction(fragment, 5)
                    )

                } catch (e: Exception) {
                }
            }
        }
    } else {
        try {
            fragment.context?.let {
                AppUtils.showToast(
                    it,
                    fragment.getString(R.string.sorry_waveform_cannot_be_created_as_duration_has_exceeded_the_limitation_of_1_5_hours)
                )
            }
            fragment.clearWaveform()
        } catch (e: Exception) {
        }
    }
}
