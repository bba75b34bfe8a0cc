package app.mergeaudio

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment

/**
 * The merge screen's waveform-loaded callback (kind 2: loaded from a path, 3: from a uri, as
 * AudioLoadCoroutine passes them): the loading view goes and the waveform shows again.
 */
class RenameDialogAction(private val fragment: MergeAudiosFragment, private val kind: Int) : () -> Unit {
    /**
     * Both views are set on every call, so running it twice leaves the same state.
     */
    override fun invoke() {
        AppUtils.hide(fragment.mainBinding.loadingView)
        AppUtils.show(fragment.mainBinding.waveformView)
    }
}
