/*
 * Packs several recorder-screen jobs into one no-argument function object, chosen by kind. Some
 * kinds build and return view bindings or the progress timer. Others start the microphone
 * permission flow, resume or stop a recording, or open the discard dialog, and those return Unit.
 * Because it is a () -> Any, an instance can be handed to lazy, as the discard dialog does with
 * kind 5, and callers cast the result to the type they expect.
 */
package recorder.ui

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.databinding.RecorderBinding
import app.databinding.SavingDialogBinding
import app.databinding.TwoTextBinding
import app.flow.RecordingHandler
import com.permissionx.guolindev.PermissionX
import app.audio.selection.DismissActionListener
import com.airbnb.lottie.LottieAnimationView
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.recorderwaveform.MovingWaveform
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class RecorderFunction(
    private val fragment: RecorderFragment,
    private val kind: Int
) : Lambda<Any>(0) , () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The layout is inflated with no parent, and the views are then looked up one by
                // one. id always holds the view being checked, so the exception below names the
                // first one that is missing.
                val inflate = fragment.layoutInflater.inflate(
                    R.layout.fragment_recorder, null, false)
                // Id of the view that is checked next, reported if it is missing
                var id = R.id.btnCancel
                val buttonCancel = ViewBindings.findChildViewById<ImageView>(inflate, R.id.btnCancel)
                if (buttonCancel != null) {
                    id = R.id.btnPlayPause
                    val buttonPause = ViewBindings.findChildViewById<ImageView>(inflate, R.id.btnPlayPause)
                    if (buttonPause != null) {
                        id = R.id.btnRecord
                        val buttonRecord = ViewBindings.findChildViewById<ImageView>(inflate, R.id.btnRecord)
                        if (buttonRecord != null) {
                            id = R.id.ivArrows
                            val spinner = ViewBindings.findChildViewById<LottieAnimationView>(inflate, R.id.ivArrows)
                            if (spinner != null) {
                                id = R.id.materialCardView
                                val frameCard = ViewBindings.findChildViewById<MaterialCardView>(inflate, R.id.materialCardView)
                                if (frameCard != null) {
                                    id = R.id.tvRecorderStatus
                                    val textRecording = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvRecorderStatus)
                                    if (textRecording != null) {
                                        id = R.id.tvRecordingTime
                                        val textTimer = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvRecordingTime)
                                        if (textTimer != null) {
                                            id = R.id.tvTapToRecord
                                            val textTapStart = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvTapToRecord)
                                            if (textTapStart != null) {
                                                id = R.id.waveform
                                                val audioWaveLine = ViewBindings.findChildViewById<MovingWaveform>(inflate, R.id.waveform)
                                                if (audioWaveLine != null) {
                                                    // The root is cast to ScrollView, so the layout's
                                                    // root must be one or the cast throws.
                                                    return RecorderBinding(
                                                        inflate as ScrollView, buttonCancel, buttonPause,
                                                        buttonRecord,
                                                        spinner,
                                                        frameCard,
                                                        textRecording,
                                                        textTimer,
                                                        textTapStart,
                                                        audioWaveLine
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. For example, if btnRecord is absent,
                // id still holds R.id.btnRecord and its resource name goes into the message.
                val missingId = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ${missingId}")
            }

            1 -> {

                val mainActivity = fragment.mainActivity

                // This handler is wrapped into the result callback, which checks
                // requiredPermissions once this request succeeds.
                val recordingHandler = RecordingHandler(fragment,15)

                val context = fragment.context

                // Without a context no request is started and nothing is reported back.
                if (context != null) {
                    val builder = PermissionX.init(fragment)
                        .permissions(Manifest.permission.RECORD_AUDIO)

                    val lightBlue = ContextCompat.getColor(context, R.color.textColorBlack)
                    val whiteColor = ContextCompat.getColor(context, R.color.white)
                    builder.setDialogTintColor(lightBlue, whiteColor)

                    builder.onExplainRequestReason(PermissionRationale(fragment, 0))
                    builder.onForwardToSettings(PermissionRationale(fragment, 1))
                    builder.request(PermissionResultCallback(fragment,recordingHandler))
                }

            }

            2 -> {

                val mainActivity = fragment.mainActivity

                // Resumes only from a paused state. A running recording is stopped instead, and
                // when neither flag is set nothing happens.
                if (fragment.isPaused) {
                    // Resume recording
                    fragment.recorder.resume()
                    fragment.isPaused = false
                    fragment.recorderBinding.pauseButton.setImageResource(R.drawable.ic_pause_light_blue)
                    fragment.recorderBinding.waveform.visibility = View.GONE
                    val timer = fragment.progressTimer.value
                    // The runnable adds to the existing elapsed value, so the displayed time
                    // carries on from the stored count and first updates one interval (100 ms)
                    // later.
                    timer.handler.postDelayed(timer.runnable, timer.interval)
                } else if (fragment.isRecording) {
                    fragment.stopRecording()
                }
            }

            3 -> {
                // Stop recording and ask whether to discard it
                fragment.mainActivity?.logAnalyticsEvent("pause_record_click")

                // Only a running recording opens the dialog; otherwise just the analytics event is
                // logged.
                if (fragment.isRecording) {
                    // Set before stopRecording and the dialog so that DiscardDialogListener can
                    // tell this flow apart: with "pressed", its discard button does not pop the
                    // navigation stack.
                    fragment.discardState = "pressed"

                    fragment.stopRecording()

                    val dialog = Ref.ObjectRef<AlertDialog>()
                    // lazy caches its first result, so every binding.value below is the same
                    // TwoTextBinding whose root is set on the dialog. Calling RecorderFunction
                    // again would inflate a new layout that is never shown.
                    val binding = lazy(RecorderFunction(fragment, 5))
                    val builder = fragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }

                    val dialogView = (binding.value as TwoTextBinding).root
                    builder?.setView(dialogView)

                    // The holder is filled before the listeners are created, and the listeners
                    // read it when clicked, so both buttons dismiss this dialog.
                    dialog.element = builder?.create()

                    (binding.value as TwoTextBinding).cancelText.setOnClickListener(DiscardDialogListener(fragment, dialog, dialogView, 0))

                    (binding.value as TwoTextBinding).discardText.setOnClickListener(DiscardDialogListener(fragment, dialog, dialogView, 1))

                    dialog.element?.setOnDismissListener(DismissActionListener(9, fragment, dialog, dialogView))

                    dialog.element!!.show()
                }
            }

            4 -> {
                // Kinds 4 and 5 inflate with the fragment's layoutInflater and return the binding
                // without attaching it to a parent.
                return SavingDialogBinding.inflate(fragment.layoutInflater)
            }

            5 -> {
                return TwoTextBinding.inflate(fragment.layoutInflater)
            }

            else -> {
                // progress timer object
                val progressTimer = ProgressTimer(fragment)
                // Any kind not matched above, for example 6, returns a new ProgressTimer that has
                // not started ticking.
                return progressTimer
            }
        }
        // Kinds 1, 2 and 3 fall through to here and return Unit.
        return Unit
    }

}
