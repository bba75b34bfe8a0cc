package app.audio.insert

import app.audio.model2.AudioModel
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment

/**
 * Observes the activity's pending picks (the audio picker adds each audio picked with code 33):
 * they become the insert screen's selected audios, the last one being the track to insert next.
 */
class InsertFlowCallback(val fragment: InsertAudioFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A value that is not a list is ignored and non-AudioModel items are dropped. An empty
        // result leaves the current selection as it is.
        val picks = (value as? List<*>)?.filterIsInstance<AudioModel>() ?: return
        if (picks.isEmpty()) return
        // toMutableList copies the list, so later changes to the observed list do not reach
        // selectedAudios.
        fragment.selectedAudios = picks.toMutableList<AudioModel?>()
        fragment.insertFlag = true
    }
}
