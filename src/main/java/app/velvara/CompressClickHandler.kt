/*
 * Runs one of many compress-screen actions through a single zero-argument callable, with the
 * integer mode choosing the branch. The option modes log an analytics event, mark a view with
 * selectOption, and store a sample rate or bitrate as a string on the fragment. They then pass the
 * current audioUri to processAudio when one is set. Mode 8 is the save flow: it checks the
 * metadata state, may show a size warning once, then opens the rename dialog or reports a missing
 * input file. The binding modes inflate a new layout binding on each call, so callers wrap them in
 * lazy to keep one instance; all other state lives on the fragment.
 */
package app.velvara

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import app.databinding.VelvaRaBinding
import app.databinding.DialogFileLocationBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.home.DialogDismissListener
import app.action.DeferredAction
import app.common.StringUtils
import app.audio2.AppUtils
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Click actions and binding factories of the compress screen; [mode] selects which one runs.
 * Modes 1..19 return Unit, the other modes return an inflated binding.
 */
class CompressClickHandler(val fragment: AudioCompressFragment, val mode: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each call runs exactly one branch chosen by mode and reads or writes the fragment's fields
     * and views directly. Because it touches views, like any Android view code it belongs on the
     * main thread.
     */
    override fun invoke(): Any? {
        val compressFragment = fragment
        return when (mode) {
            // Mode 0 inflates the screen's main binding. Every call builds a new view tree, so two
            // calls never return the same instance.
            0 -> VelvaRaBinding.inflate(compressFragment.layoutInflater)
            1 -> {
                // The single sample-rate modes (1 and 14 to 19) share one order: log, mark the
                // option, store the rate in hertz as a string, refresh the estimate, then
                // reprocess. Here 8 kHz is stored as "8000".
                val mainActivity = compressFragment.mainActivity
                mainActivity?.logAnalyticsEvent("audio_frequency_set_8kHz")
                val tv8khz = compressFragment.binding.tv8khz
                compressFragment.selectOption(tv8khz, "SampleRate")
                compressFragment.sampleRate = "8000"
                // refreshEstimate runs after sampleRate is assigned, so it reads the new value
                // rather than the previous choice.
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                // With no audio chosen yet, only the selection and the estimate change and
                // processAudio is skipped.
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            2 -> {
                // Bitrate modes 2 to 7 follow the same steps as the sample-rate modes but write
                // bitrate in kb/s, from "320" in this mode down to "64" in mode 7.
                val mainActivity = compressFragment.mainActivity
                mainActivity?.logAnalyticsEvent("audio_bitrate_set_320kbs")
                val tv320kbs = compressFragment.binding.tv320kbs
                compressFragment.selectOption(tv320kbs, "Bitrate")
                // Every bitrate written in this handler is a plain integer string, and mode 8
                // relies on that when it calls toInt on bitrate.
                compressFragment.bitrate = "320"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            3 -> {
                val mainActivity = compressFragment.mainActivity
                mainActivity?.logAnalyticsEvent("audio_bitrate_set_256kbs")
                val tv256kbs = compressFragment.binding.tv256kbs
                compressFragment.selectOption(tv256kbs, "Bitrate")
                compressFragment.bitrate = "256"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            4 -> {
                val mainActivity = compressFragment.mainActivity
                mainActivity?.logAnalyticsEvent("audio_bitrate_set_192kbs")
                val tv192kbs = compressFragment.binding.tv192kbs
                compressFragment.selectOption(tv192kbs, "Bitrate")
                compressFragment.bitrate = "192"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            5 -> {
                val mainActivity = compressFragment.mainActivity
                mainActivity?.logAnalyticsEvent("audio_bitrate_set_128kbs")
                val tv128kbs = compressFragment.binding.tv128kbs
                compressFragment.selectOption(tv128kbs, "Bitrate")
                compressFragment.bitrate = "128"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            6 -> {
                val mainActivity = compressFragment.mainActivity
                mainActivity?.logAnalyticsEvent("audio_bitrate_set_96kbs")
                val tv96kbs = compressFragment.binding.tv96kbs
                compressFragment.selectOption(tv96kbs, "Bitrate")
                compressFragment.bitrate = "96"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            7 -> {
                val mainActivity = compressFragment.mainActivity
                mainActivity?.logAnalyticsEvent("audio_bitrate_set_64kbs")
                val tv64kbs = compressFragment.binding.tv64kbs
                compressFragment.selectOption(tv64kbs, "Bitrate")
                compressFragment.bitrate = "64"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            // Mode 8 handles the save click. isMetadataProcessed works as three states: null means
            // metadata is still loading and only a wait toast appears; false skips the size
            // warning; true allows it.
            8 -> {
                val context = compressFragment.context
                // Example: bitrate "192", originalBitrate 128, the flag false and metadata true
                // shows the warning. Because the flag is set before the dialog appears, the next
                // save click goes to the rename branch even if the bitrate stays 192.
                if (compressFragment.isMetadataProcessed != null) {
                    // Warn once when the chosen bitrate is above the source file's bitrate
                    if (compressFragment.bitrate.toInt() > compressFragment.originalBitrate && !compressFragment.showCreateSizeBiggerWarning && compressFragment.isMetadataProcessed != false) {
                        // The dialog goes into an ObjectRef so that this code, the OK action and
                        // the dismiss listener all hold the same mutable box instead of separate
                        // copies of the reference.
                        val dialogRef = Ref.ObjectRef<Any?>()
                        // Mode 23 matches no listed branch, so the lazy initializer falls to else
                        // and inflates DialogFileLocationBinding. Every sizeBinding.value read
                        // below returns that one instance.
                        val sizeBinding =
                            lazy(CompressClickHandler(compressFragment, 23))
                        val dialogContext = compressFragment.context
                        // The builder is null when the fragment has no context. The safe calls on
                        // it then skip both setView and create.
                        val builder: AlertDialog.Builder? =
                            if (dialogContext != null) AlertDialog.Builder(
                                dialogContext,
                                R.style.CustomAlertDialogStyle
                            ) else null
                        (sizeBinding.value as DialogFileLocationBinding).tvFileLocation.setText(compressFragment.getString(R.string.file_size_after_compression))
                        // Worked example: with originalBitrate 128, the text is the first string,
                        // then "128 kb/s", then the second string. No separator is added between
                        // the first string and the number.
                        val message =
                            compressFragment.getString(R.string.selected_audio_s_bitrate_is) + compressFragment.originalBitrate + " kb/s" + compressFragment.getString(
                                R.string.by_selecting_bitrate_greater_than_this_will_lead_to_creation_of_larger_file_in_size_than_your_current_selected_audio
                            )
                        (sizeBinding.value as DialogFileLocationBinding).tvLocationValue.setText(message)
                        // The same root is given to the builder, to the OK action and to the
                        // dismiss listener, so it is read once into a local.
                        val dialogRoot = (sizeBinding.value as DialogFileLocationBinding).root
                        builder?.setView(dialogRoot)
                        dialogRef.element = builder?.create()
                        // The warning is not offered again while this flag stays true, even if the
                        // user closes it without pressing OK.
                        compressFragment.showCreateSizeBiggerWarning = true
                        val tvOk = (sizeBinding.value as DialogFileLocationBinding).tvOk
                        // DeferredAction gets code 3, the shared dialog holder and the root view;
                        // the integer selects its behaviour in the same way as mode does in this
                        // class.
                        val action = DeferredAction(
                            3,
                            compressFragment,
                            dialogRef,
                            dialogRoot
                        )
                        AppUtils.setClickAction(tvOk, action)
                        (dialogRef.element as Dialog?)?.setOnDismissListener(
                            DialogDismissListener(
                                dialogRef,
                                dialogRoot,
                                1
                            )
                        )
                        (dialogRef.element as AlertDialog).show()
                    } else {
                        // Reached when no warning is needed: the flag is already set, the bitrate
                        // is not above originalBitrate, or isMetadataProcessed is false.
                        val audioModel = compressFragment.audioModel
                        // A null audioModel or a null data path makes valid false, the same result
                        // as a path that fileExists rejects.
                        val valid = audioModel?.data?.let { StringUtils.fileExists(it) } == true
                        if (valid) {
                            val mainActivity = compressFragment.mainActivity
                            mainActivity?.logAnalyticsEvent("rename_compressed_file")
                            val dialogContext = compressFragment.context
                            val builder: AlertDialog.Builder? =
                                if (dialogContext != null) AlertDialog.Builder(
                                    dialogContext,
                                    R.style.CustomAlertDialogStyle
                                ) else null
                            // renameBinding is reused on each save click. Its root is kept in
                            // renameDialogView so dismiss handling can detach it before it is set
                            // as a dialog view again.
                            val renameRoot = compressFragment.renameBinding.root
                            compressFragment.renameDialogView = renameRoot
                            builder?.setView(renameRoot)
                            compressFragment.renameDialog = builder?.create()
                            // The default name is the fixed prefix followed by whatever
                            // AppUtils.fileNameSuffix returns.
                            val fileName = "audio_editor_" + AppUtils.fileNameSuffix()
                            compressFragment.renameBinding.nameInput.setText(fileName)
                            // The cursor goes to the end of the default name. selectAllOnFocus
                            // then makes a later focus select the whole name, so typing replaces
                            // it.
                            compressFragment.renameBinding.nameInput.setSelection(compressFragment.renameBinding.nameInput.length())
                            compressFragment.renameBinding.nameInput.setSelectAllOnFocus(true)
                            val highlightContext = compressFragment.context
                            // Without a context the highlight colour is left as it was, and the
                            // dialog still opens.
                            if (highlightContext != null) {
                                compressFragment.renameBinding.nameInput.setHighlightColor(
                                    ContextCompat.getColor(
                                        highlightContext,
                                        R.color.thirtyPrecentAppBlue
                                    )
                                )
                            }
                            // Confirm gets code 0 and cancel gets code 1. The quit dialog uses
                            // codes 2 and 3 of the same class, and only that integer tells the
                            // four button listeners apart.
                            compressFragment.renameBinding.confirmText.setOnClickListener(ClickListener(compressFragment, 0))
                            compressFragment.renameBinding.cancelText.setOnClickListener(ClickListener(compressFragment, 1))
                            // DismissCallback code 0 is used here and code 1 in the quit flow, so
                            // each dialog has its own dismiss branch.
                            compressFragment.renameDialog?.setOnDismissListener(
                                DismissCallback(
                                    compressFragment,
                                    0
                                )
                            )
                            compressFragment.renameDialog!!.show()
                        } else {
                            // When the input file is missing, the user first gets a toast, and
                            // then navigation may move back.
                            val toastContext = compressFragment.context
                            if (toastContext != null) {
                                AppUtils.showToast(
                                    toastContext,
                                    compressFragment.getString(R.string.input_file_not_found)
                                )
                            }
                            // findNavController throws IllegalStateException when the fragment has
                            // no NavController. The empty catch then leaves the toast as the only
                            // visible result.
                            try {
                                val navController = compressFragment.findNavController()
                                val destination = navController.currentDestination
                                // A null destination counts as not matching. Only when the current
                                // destination is audioToVideo does the stack pop to
                                // homeScreenFragment, and inclusive false keeps home on the stack.
                                val isAudioToVideo = if (destination == null || destination.id != R.id.audioToVideo) 0 else 1
                                if (isAudioToVideo != 0) {
                                    navController.popBackStack(R.id.homeScreenFragment, false)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else {
                    // Reached while isMetadataProcessed is still null. No dialog opens, so the
                    // user has to tap save again once metadata has loaded.
                    val toastContext = compressFragment.context
                    if (toastContext != null) {
                        AppUtils.showToast(
                            toastContext,
                            compressFragment.getString(R.string.please_wait_fetching_audio_s_metadata)
                        )
                    }
                }
                Unit
            }

            9 -> {
                val mainActivity = compressFragment.mainActivity
                // Mode 9 opens the quit confirmation.
                mainActivity?.logAnalyticsEvent("quit_compress_audio")
                val context = compressFragment.context
                val builder: AlertDialog.Builder? =
                    if (context != null) AlertDialog.Builder(context, R.style.CustomAlertDialogStyle) else null
                // quitBinding is a shared lazy binding, so each quit click re-adds the same root
                // view. quitRoot is stored in quitDialogView the same way.
                val quitRoot = compressFragment.quitBinding.value.root
                // The root is stored before the dialog is created, so dismiss handling can reach
                // the view the dialog is using.
                compressFragment.quitDialogView = quitRoot
                builder?.setView(quitRoot)
                compressFragment.quitDialog = builder?.create()
                // The message is written after create. The dialog shows this same root view, so
                // the text is already set when show runs.
                compressFragment.quitBinding.value.tvMessage.text = compressFragment.context?.getString(R.string.are_you_sure_you_want_to_quit)
                val btnCancel = compressFragment.quitBinding.value.cancelText
                // Cancel and confirm get codes 2 and 3, which differ from the rename dialog's 0
                // and 1.
                val clickListener = ClickListener(
                    compressFragment,
                    2
                )
                btnCancel.setOnClickListener(clickListener)
                compressFragment.quitBinding.value.confirmText.setOnClickListener(ClickListener(compressFragment, 3))
                compressFragment.quitDialog?.setOnDismissListener(
                    DismissCallback(
                        compressFragment,
                        1
                    )
                )
                // The safe call means that without a context no dialog is created and nothing is
                // shown.
                compressFragment.quitDialog?.show()
                Unit
            }

            10 -> {
                val mainActivity = compressFragment.mainActivity
                // Mode 10 toggles playback with three cases: a paused player starts, a playing
                // player pauses, and a null player does nothing.
                mainActivity?.logAnalyticsEvent("play_button_click_in_compress_audio")
                compressFragment.context
                val player = compressFragment.mediaPlayer
                val handler = compressFragment.handler
                val progressUpdater = compressFragment.progressUpdater
                if (player != null && !player.isPlaying) {
                    player.start()
                    compressFragment.binding.btnPlayPause.setImageResource(R.drawable.ic_pause)
                    // Only the first progressUpdater run is scheduled here, 100 ms after start.
                    // The pause branch cancels any run still pending on the same handler.
                    handler.postDelayed(progressUpdater, 100L)
                    Unit
                } else if (player != null && player.isPlaying) {
                    player.pause()
                    compressFragment.binding.btnPlayPause.setImageResource(R.drawable.ic_play)
                    // removeCallbacks drops the pending progressUpdater run, so the progress
                    // display stops changing while playback is paused.
                    handler.removeCallbacks(progressUpdater)
                    Unit
                } else {
                    Unit
                }
            }

            11 -> {
                // Quality presets 11 to 13 each set three options at once: low is 8000 Hz and 64
                // kb/s, mid is 22050 Hz and 192 kb/s, high is 48000 Hz and 320 kb/s. Unlike the
                // single-option modes, no refreshEstimate call is made in these branches.
                val mainActivity = compressFragment.mainActivity
                mainActivity?.logAnalyticsEvent("audio_quality_set_low")
                compressFragment.context
                val tvLowQuality = compressFragment.binding.tvLowQuality
                // All three groups are marked before any field changes, so the views and the
                // stored values agree by the time processAudio runs.
                compressFragment.selectOption(tvLowQuality, "AudioQuality")
                val tv8khz = compressFragment.binding.tv8khz
                compressFragment.selectOption(tv8khz, "SampleRate")
                val tv64kbs = compressFragment.binding.tv64kbs
                compressFragment.selectOption(tv64kbs, "Bitrate")
                // audioQuality is stored as the word "low", while the rate and bitrate stay
                // numeric strings.
                compressFragment.audioQuality = "low"
                compressFragment.sampleRate = "8000"
                compressFragment.bitrate = "64"
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            12 -> {
                val mainActivity = compressFragment.mainActivity
                // The mid preset uses 22050 Hz, the same value that mode 17 stores.
                mainActivity?.logAnalyticsEvent("audio_quality_set_med")
                compressFragment.context
                val tvMidQuality = compressFragment.binding.tvMidQuality
                compressFragment.selectOption(tvMidQuality, "AudioQuality")
                val tv22khz = compressFragment.binding.tv22khz
                compressFragment.selectOption(tv22khz, "SampleRate")
                val tv192kbs = compressFragment.binding.tv192kbs
                compressFragment.selectOption(tv192kbs, "Bitrate")
                compressFragment.audioQuality = "mid"
                compressFragment.sampleRate = "22050"
                compressFragment.bitrate = "192"
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            13 -> {
                val mainActivity = compressFragment.mainActivity
                // The high preset matches modes 14 and 2: 48000 Hz and 320 kb/s.
                mainActivity?.logAnalyticsEvent("audio_quality_set_high")
                compressFragment.context
                val tvHighQuality = compressFragment.binding.tvHighQuality
                compressFragment.selectOption(tvHighQuality, "AudioQuality")
                val tv48khz = compressFragment.binding.tv48khz
                compressFragment.selectOption(tv48khz, "SampleRate")
                val tv320kbs = compressFragment.binding.tv320kbs
                compressFragment.selectOption(tv320kbs, "Bitrate")
                compressFragment.audioQuality = "high"
                compressFragment.sampleRate = "48000"
                compressFragment.bitrate = "320"
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            14 -> {
                val mainActivity = compressFragment.mainActivity
                // The event name says 48kHz, and the stored value is "48000".
                mainActivity?.logAnalyticsEvent("audio_frequency_set_48kHz")
                val tv48khz = compressFragment.binding.tv48khz
                compressFragment.selectOption(tv48khz, "SampleRate")
                compressFragment.sampleRate = "48000"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            15 -> {
                val mainActivity = compressFragment.mainActivity
                // The event name says 44kHz, but the stored value is the exact rate "44100".
                mainActivity?.logAnalyticsEvent("audio_frequency_set_44kHz")
                val tv44khz = compressFragment.binding.tv44khz
                compressFragment.selectOption(tv44khz, "SampleRate")
                compressFragment.sampleRate = "44100"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            16 -> {
                val mainActivity = compressFragment.mainActivity
                // For the 32 kHz button the stored value is "32000"; the refresh and reprocess
                // steps match mode 1.
                mainActivity?.logAnalyticsEvent("audio_frequency_set_32kHz")
                val tv32khz = compressFragment.binding.tv32khz
                compressFragment.selectOption(tv32khz, "SampleRate")
                compressFragment.sampleRate = "32000"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            17 -> {
                val mainActivity = compressFragment.mainActivity
                // The event name says 22kHz, but the stored value is "22050", the same rate the
                // mid preset uses.
                mainActivity?.logAnalyticsEvent("audio_frequency_set_22kHz")
                val tv22khz = compressFragment.binding.tv22khz
                compressFragment.selectOption(tv22khz, "SampleRate")
                compressFragment.sampleRate = "22050"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            18 -> {
                val mainActivity = compressFragment.mainActivity
                // For the 16 kHz button the stored value is "16000", stored as a string like every
                // other rate here.
                mainActivity?.logAnalyticsEvent("audio_frequency_set_16kHz")
                val tv16khz = compressFragment.binding.tv16khz
                compressFragment.selectOption(tv16khz, "SampleRate")
                compressFragment.sampleRate = "16000"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            19 -> {
                val mainActivity = compressFragment.mainActivity
                // The event name says 11kHz, but the stored value is "11025".
                mainActivity?.logAnalyticsEvent("audio_frequency_set_11kHz")
                val tv11khz = compressFragment.binding.tv11khz
                compressFragment.selectOption(tv11khz, "SampleRate")
                compressFragment.sampleRate = "11025"
                AudioCompressFragment.refreshEstimate(compressFragment)
                val audioUri = compressFragment.audioUri
                if (audioUri != null) {
                    compressFragment.processAudio(audioUri)
                }
                Unit
            }

            // Modes 20 to 22 each inflate a new dialog binding from the fragment's layoutInflater.
            // Callers that need one reusable view have to cache the result, for example with lazy.
            20 -> QuitDialogBinding.inflate(compressFragment.layoutInflater)
            21 -> RenameDialogBinding.inflate(compressFragment.layoutInflater)
            22 -> SavingDialogBinding.inflate(compressFragment.layoutInflater)
            else -> DialogFileLocationBinding.inflate(compressFragment.layoutInflater)
        }
    }
}
