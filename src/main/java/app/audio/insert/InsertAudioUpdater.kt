/*
 * Runnable posted to the UI thread that re-enables touches on the insert-audio fragment.
 */
package app.audio.insert

import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment

class InsertAudioUpdater(
    private val fragment: InsertAudioFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        fragment.unblockTouches()
    }
}
