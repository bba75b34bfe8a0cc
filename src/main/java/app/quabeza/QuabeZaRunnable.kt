package app.quabeza

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment
import java.io.File

/**
 * The split screen's posted steps, by id. 0: after a split, the players and waveforms for the two
 * parts; 1: after a failed split, the dialog closes and touch comes back; 2: after a split, the
 * dialog closes; 3 to 9: a waveform has loaded its samples (3 to 6 the first, 7 and 9 the second),
 * so it is shown and the preparing dialog closes.
 */
class QuabeZaRunnable(val fragment: QuabeZaFragment, val id: Int) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                // Part 1 goes through preparePlayer (mediaPlayer1, its PreparedListener loads the
                // first waveform); part 2 gets its own player for the second waveform.
                fragment.preparePlayer(Uri.fromFile(File(fragment.split1Path)), fragment.split1Path, false)
                // The earlier second player is released before it is replaced, so splitting again
                // does not leave the old one holding its resources.
                fragment.mediaPlayer2?.release()
                // If setDataSource or prepare throws, mediaPlayer2 stays null, and the second
                // waveform's seek listener then returns early.
                fragment.mediaPlayer2 = try {
                    MediaPlayer().apply {
                        setDataSource(fragment.split2Path)
                        // prepare() is synchronous, so the player is ready before this block
                        // returns.
                        prepare()
                        setOnCompletionListener(QuabeZaCompletionListener(fragment, 2))
                    }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                    null
                }
                fragment.binding.waveform2.visibility = View.VISIBLE
                fragment.binding.waveform2.setSampleFromPath(fragment.split2Path) {
                    // This runs step 7 straight from the load callback rather than posting it.
                    QuabeZaRunnable(fragment, 7).run()
                }
            }
            1 -> {
                AppUtils.dismissDialog(fragment.dialog, fragment.dialogView)
                fragment.exitFullscreen()
            }
            2 -> AppUtils.dismissDialog(fragment.dialog, fragment.dialogView)
            else -> {
                // Any id from 7 up, 8 included, shows the second waveform. Ids 3 to 6 show the
                // first.
                if (id >= 7) {
                    fragment.binding.waveform2.visibility = View.VISIBLE
                } else {
                    fragment.binding.waveform.visibility = View.VISIBLE
                }
                AppUtils.dismissDialog(fragment.dialog, fragment.dialogView)
                fragment.exitFullscreen()
            }
        }
    }
}
