/*
 * Runs one splitter-screen action, or builds one view binding, chosen by the numeric mode when the
 * object is invoked as a no-argument function. invoke either returns a newly inflated binding for
 * the binding modes or calls performAction and returns Unit. performAction toggles one of the
 * fragment's three media players, quits, records a saved left or right stream, advances a step or
 * finishes. Every branch reads or changes state that the fragment owns: savedStreamCount, flags,
 * savedFiles, playbackHandler and the bindings. Modes 4 and 8 only get past their checks once mode
 * 6 or 7 has raised savedStreamCount.
 */
package app.splitter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import app.databinding.DiscardDialogBinding
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.SplitterBinding
import kotlin.jvm.internal.Lambda
import app.audio2.setClickListener
import app.audio2.showToast
import app.audio2.AppUtils.showToast

// Modes 3, 9, 10 and above create view bindings; the other modes run a UI action of the splitter screen.
class SplitterAction(val fragment: LRSplitterFragment, val mode: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Only invoke calls this, and only for modes 0, 1, 2 and 4 to 8. For any other mode no branch
     * matches and nothing happens.
     */
    private fun performAction() {
        when (mode) {
            // Mode 0 toggles mediaPlayer1 and swaps the icon on btnPlayPause. If mediaPlayer1 is
            // null, neither branch runs and the click does nothing.
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("play_splitting_audio_file")
                val context = fragment.context
                if (fragment.mediaPlayer1 != null && fragment.mediaPlayer1!!.isPlaying.not()) {
                    // preparePlayback runs before start, so the fragment's playback setup is done
                    // each time playback resumes.
                    fragment.preparePlayback()
                    fragment.mediaPlayer1!!.start()
                    fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_pause)
                    // The progress updater first runs 100 ms after playback starts.
                    fragment.playbackHandler.postDelayed(
                        fragment.playbackProgressUpdater,
                        100L
                    )
                } else if (fragment.mediaPlayer1 != null && fragment.mediaPlayer1!!.isPlaying) {
                    fragment.mediaPlayer1!!.pause()
                    fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_play)
                    // All three player modes post the same playbackProgressUpdater. Removing it
                    // here also drops any pending run queued by another mode.
                    fragment.playbackHandler.removeCallbacks(fragment.playbackProgressUpdater)
                }
            }
            // Same toggle as mode 0 for mediaPlayer2 and audioPlayBtn1, using the audio_pause_btn
            // and audio_play_btn icons. No analytics event is logged.
            1 -> {
                val context = fragment.context
                if (fragment.mediaPlayer2 != null && fragment.mediaPlayer2!!.isPlaying.not()) {
                    fragment.preparePlayback()
                    fragment.mediaPlayer2!!.start()
                    fragment.binding.audioPlayBtn1.setImageResource(R.drawable.audio_pause_btn)
                    fragment.playbackHandler.postDelayed(
                        fragment.playbackProgressUpdater,
                        100L
                    )
                } else if (fragment.mediaPlayer2 != null && fragment.mediaPlayer2!!.isPlaying) {
                    fragment.mediaPlayer2!!.pause()
                    fragment.binding.audioPlayBtn1.setImageResource(R.drawable.audio_play_btn)
                    fragment.playbackHandler.removeCallbacks(fragment.playbackProgressUpdater)
                }
            }
            // Same toggle for mediaPlayer3 and audioPlayBtn2.
            2 -> {
                val context = fragment.context
                if (fragment.mediaPlayer3 != null && fragment.mediaPlayer3!!.isPlaying.not()) {
                    fragment.preparePlayback()
                    fragment.mediaPlayer3!!.start()
                    fragment.binding.audioPlayBtn2.setImageResource(R.drawable.audio_pause_btn)
                    fragment.playbackHandler.postDelayed(
                        fragment.playbackProgressUpdater,
                        100L
                    )
                } else if (fragment.mediaPlayer3 != null && fragment.mediaPlayer3!!.isPlaying) {
                    fragment.mediaPlayer3!!.pause()
                    fragment.binding.audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                    fragment.playbackHandler.removeCallbacks(fragment.playbackProgressUpdater)
                }
            }
            // Mode 5 logs the event, then hands all quit handling to the fragment's quitSplitting.
            5 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_spliting_audio")
                fragment.quitSplitting()
            }
            6 -> {
                fragment.mainActivity?.logAnalyticsEvent("save_left_stream")
                // Hiding saveLBtn with GONE stops it from taking more clicks, so this button
                // cannot count the left stream twice.
                fragment.binding.savedLBtn.visibility = View.VISIBLE
                fragment.binding.saveLBtn.visibility = View.GONE
                // savedStreamCount and flags[0] must stay in step; mode 4 reads the count,
                // then the array to tell which stream is still unsaved.
                fragment.savedStreamCount++
                fragment.flags[0] = true
                // The path is recorded before moveToNextStep, so the next step already sees the
                // left file in savedFiles.
                fragment.savedFiles.add(fragment.leftStreamPath)
                fragment.moveToNextStep()
            }
            // Mirror of mode 6 for the right stream, using flags[1].
            7 -> {
                fragment.mainActivity?.logAnalyticsEvent("save_right_stream")
                fragment.binding.savedRBtn.visibility = View.VISIBLE
                fragment.binding.saveRBtn.visibility = View.GONE
                fragment.savedStreamCount++
                fragment.flags[1] = true
                fragment.savedFiles.add(fragment.rightStreamPath)
                fragment.moveToNextStep()
            }
            // Mode 8 moves on only when one or two streams are saved. For example, with just the
            // left saved the count is 1 and moveToNextStep runs. A count of 0, or any other value,
            // shows a toast instead.
            8 -> {
                fragment.mainActivity?.logAnalyticsEvent("next_button_click_splitter")
                when (fragment.savedStreamCount) {
                    1, 2 -> fragment.moveToNextStep()
                    else -> {
                        val context = fragment.context
                        // With no attached context there is no toast, and the click has no visible
                        // effect.
                        context?.let { showToast(it, fragment.getString(R.string.please_save_audio_s_first)) }
                    }
                }
            }
            // Mode 4 finishes at once when both streams are saved. With one saved it asks about
            // the other in a dialog, and with none it shows the same toast as mode 8.
            4 -> {
                when (fragment.savedStreamCount) {
                    2 -> fragment.finishSplitting()
                    1 -> {
                        Log.d("LR-Splitter", "One Saved")
                        var alertDialog: AlertDialog? = null
                        // The lazy binding is inflated on first access to value. Every later
                        // access returns that same instance, so the text, spans, listeners and
                        // dialog view all belong to one layout.
                        val alertDialogBinding = lazy { DiscardDialogBinding.inflate(fragment.layoutInflater) }
                        var action = ""
                        // flags[0] false means the left stream is unsaved, so that stream's
                        // message and name are chosen. Otherwise flags[1] is checked for the right
                        // stream.
                        if (fragment.flags[0] == false) {
                            alertDialogBinding.value.discardDialogMainTxt.setText(R.string.discard_dialog_left_stream_main_txt)
                            action = "Left Stream"
                        } else if (fragment.flags[1] == false) {
                            alertDialogBinding.value.discardDialogMainTxt.setText(R.string.discard_dialog_right_stream_main_txt)
                            action = "Right Stream"
                        }
                        // The span text is read after the message was set, so the index found
                        // below points into the same string the spans are applied to.
                        val spannableString =
                            SpannableString(alertDialogBinding.value.discardDialogMainTxt.text.toString())
                        val index =
                            alertDialogBinding.value.discardDialogMainTxt.text.toString().indexOf(action)
                        // Highlight the unsaved stream's name inside the dialog message
                        if (index != -1) {
                            spannableString.apply {
                                // Both spans cover the stream name. For example, if "Left Stream"
                                // started at index 8, each span would run from 8 to 19, because
                                // the name is 11 characters long.
                                setSpan(StyleSpan(Typeface.BOLD), index, index + action.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                                setSpan(ForegroundColorSpan(Color.DKGRAY), index, index + action.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                            alertDialogBinding.value.discardDialogMainTxt.text = spannableString
                        }
                        // If the fragment has no context, alertDialog stays null and the dismiss
                        // and show calls below do nothing because of the safe calls.
                        fragment.context?.let {
                            alertDialog = AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                                .setView(alertDialogBinding.value.root)
                                .create()
                        }
                        // Discard only closes the dialog and leaves savedStreamCount and flags
                        // unchanged.
                        alertDialogBinding.value.tvDiscardDD.setClickListener {
                            alertDialog?.dismiss()
                        }
                        // Save finishes splitting with the single stream already saved, then
                        // closes the dialog.
                        alertDialogBinding.value.tvSaveDD.setClickListener {
                            fragment.finishSplitting()
                            alertDialog?.dismiss()
                        }
                        alertDialog?.show()
                    }
                    else -> {
                        val context = fragment.context
                        context?.let { showToast(it, fragment.getString(R.string.please_save_audio_s_first)) }
                    }
                }
            }
        }
    }

    /**
     * Modes 3, 9 and 10 return their binding straight away. The else branch returns a
     * QuitDialogBinding for every value not listed, negatives included.
     */
    override fun invoke(): Any? {
        when (mode) {
            2 -> performAction()
            0 -> performAction()
            1 -> performAction()
            3 -> {
                return SplitterBinding.inflate(fragment.layoutInflater)
            }
            4 -> performAction()
            5 -> performAction()
            6 -> performAction()
            7 -> performAction()
            8 -> performAction()
            9 -> {
                return SavingDialogBinding.inflate(fragment.layoutInflater)
            }
            10 -> {
                return DiscardDialogBinding.inflate(fragment.layoutInflater)
            }
            else -> {
                return QuitDialogBinding.inflate(fragment.layoutInflater)
            }
        }
        // Action modes end here, so callers get Unit rather than a binding.
        return Unit
    }

}
