/*
 * Handles the click actions of the text-to-audio screen; kind picks the action. The voice branches
 * are kinds 0 to 4 plus any unlisted kind. Each one logs an analytics event and needs non-blank
 * text and a fragment that is ready and not processing. It then stops playback, records a voice
 * name, schedules work on the main thread and re-evaluates canGenerate and the save button. Kind 5
 * closes the screen. Kind 6 opens a rename dialog whose confirm button saves the audio. All shared
 * state lives on the fragment, which this class reads and writes directly.
 */
package app.telrolix.helpers

import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import app.databinding.RenameDialogBinding
import app.databinding.TelroLixBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio2.currentDateTime
import app.audio2.logException
import app.audio2.showToast

/**
 * invoke dispatches on kind. The etText text comes from binding, while fragment.binding receives
 * the save-button and canGenerate updates, and processAudio is given both layouts.
 */
class VoiceSelectAction(
	private val kind: Int,
	private val binding: TelroLixBinding,
	private val fragment: TextToAudioFragment
) : () -> Unit {
	override fun invoke() {
		when (kind) {
			0 -> {
				fragment.mainActivity?.logAnalyticsEvent("male_audio_click")

				try {
					// Trimming means text made only of whitespace counts as empty and shows the
					// please_add_text toast.
					if (binding.etText.text.trim().isNotEmpty()) {
						// A run that is still processing, or a fragment that is not yet ready,
						// blocks a new voice and shows the loading toast instead.
						if (!fragment.isProcessing && fragment.isReady) {
							// The !! is covered by the preceding null check. The repeated isReady
							// test is already true at this point.
							if (fragment.mediaPlayer != null && fragment.isReady && fragment.mediaPlayer!!.isPlaying) {
								fragment.stopPlayback()
							}
							fragment.voiceName = fragment.getString(R.string.male)
							// Kind 0 does not call processAudio. It refreshes the waveform for
							// tvMale, hides the keyboard and updates the text UI inside a
							// coroutine. That coroutine is queued on the main dispatcher, so its
							// body runs after the rest of invoke.
							CoroutineScope(Dispatchers.Main).launch {
								fragment.updateWaveForm(binding.tvMale)
								fragment.hideKeyboard(binding.etText)
								fragment.updateTextUIUsingViewModel()
							}
							// After refreshTextState, the trimmed text decides the outcome.
							// Non-blank text enables the save background and sets canGenerate to
							// true, and blank text disables both. The same step ends every voice
							// branch.
							if (binding.etText.text?.isNotEmpty() == true) {
								fragment.refreshTextState()
								val txt = fragment.binding.etText.text.toString().trim()
								if (txt.isNotEmpty()) {
									fragment.onTextNotBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
									fragment.canGenerate = true
								} else {
									fragment.onTextBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
									fragment.canGenerate = false
								}
							}
						} else fragment.context?.showToast(fragment.getString(R.string.loading))
					} else fragment.context?.showToast(fragment.getString(R.string.please_add_text))
				} catch (e: Exception) {
					// Any exception is logged and swallowed, so state already set in this branch,
					// such as voiceName, stays changed.
					e.logException()
				}
			}

			1 -> {
				fragment.mainActivity?.logAnalyticsEvent("robot_audio_click")

				try {
					if (binding.etText.text.trim().isNotEmpty()) {
						if (!fragment.isProcessing && fragment.isReady) {
							if (fragment.mediaPlayer != null && fragment.isReady && fragment.mediaPlayer!!.isPlaying) {
								fragment.stopPlayback()
							}
							fragment.voiceName = fragment.getString(R.string.robot)
							CoroutineScope(Dispatchers.Main).launch {
								// isProcessing becomes true only once the coroutine body runs, and
								// nothing in this class sets it back to false.
								fragment.isProcessing = true
								try {
									// The robot voice passes 0.4f as the third argument with the
									// fragment's pitch and speed unscaled.
									fragment.processAudio(fragment.binding, binding, 0.4f, fragment.pitch , fragment.speed )
								} catch (e: Exception) {
									e.logException()
								}
							}
							if (binding.etText.text?.isNotEmpty() == true) {
								fragment.refreshTextState()
								val txt = fragment.binding.etText.text.toString().trim()
								if (txt.isNotEmpty()) {
									fragment.onTextNotBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
									fragment.canGenerate = true
								} else {
									fragment.onTextBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
									fragment.canGenerate = false
								}
							}
						} else fragment.context?.showToast(fragment.getString(R.string.loading))
					} else fragment.context?.showToast(fragment.getString(R.string.please_add_text))
				} catch (e: Exception) {
					e.logException()
				}
			}

			2 -> {
				fragment.mainActivity?.logAnalyticsEvent("girl_audio_click")

				try {
					if (binding.etText.text.trim().isNotEmpty()) {
						if (!fragment.isProcessing && fragment.isReady) {
							if (fragment.mediaPlayer != null && fragment.isReady) {
								// Logs readiness and playing state before the nested stop check.
								// These are the only log lines in the voice branches.
								Log.d("AUDIO EDITOR TAG", "onViewCreated: ${fragment.isReady}")
								Log.d("AUDIO EDITOR TAG", "onViewCreated: ${fragment.mediaPlayer!!.isPlaying}")
								if (fragment.mediaPlayer!!.isPlaying) {
									fragment.stopPlayback()
								}
							}
							fragment.voiceName = fragment.getString(R.string.girl)
							CoroutineScope(Dispatchers.Main).launch {
								fragment.isProcessing = true
								try {
									// The girl voice scales pitch by 1.4, so a pitch of 1.0
									// becomes 1.4, and it passes isFemale = true.
									fragment.processAudio(
										fragment.binding,
										binding,
										0.4f,
										fragment.pitch * 1.4f ,
										fragment.speed
										, isFemale = true)
								} catch (e: Exception) {
									e.logException()
								}
							}
							if (binding.etText.text?.isNotEmpty() == true) {
								fragment.refreshTextState()
								val txt = fragment.binding.etText.text.toString().trim()
								if (txt.isNotEmpty()) {
									fragment.onTextNotBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
									fragment.canGenerate = true
								} else {
									fragment.onTextBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
									fragment.canGenerate = false
								}
							}
						} else fragment.context?.showToast(fragment.getString(R.string.loading))
					} else fragment.context?.showToast(fragment.getString(R.string.please_add_text))
				} catch (e: Exception) {
					e.logException()
				}
			}

			3 -> {
				fragment.mainActivity?.logAnalyticsEvent("boy_audio_click")
				try {
					if (binding.etText.text.trim().isNotEmpty()) {
						if (!fragment.isProcessing && fragment.isReady) {
							if (fragment.mediaPlayer != null && fragment.isReady && fragment.mediaPlayer!!.isPlaying) {
								fragment.stopPlayback()
							}
							fragment.voiceName = fragment.getString(R.string.boy)
							CoroutineScope(Dispatchers.Main).launch {
								fragment.isProcessing = true
								try {
									// The boy voice scales pitch by 0.4, so a pitch of 1.0 becomes
									// 0.4, with isFemale = false.
									fragment.processAudio(
										fragment.binding,
										binding,
										0.4f,
										fragment.pitch * 0.4f ,
										fragment.speed
										, isFemale = false)
								} catch (e: Exception) {
									e.logException()
								}
							}
							if (binding.etText.text?.isNotEmpty() == true) {
								fragment.refreshTextState()
								val txt = fragment.binding.etText.text.toString().trim()
								if (txt.isNotEmpty()) {
									fragment.onTextNotBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
									fragment.canGenerate = true
								} else {
									fragment.onTextBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
									fragment.canGenerate = false
								}
							}
						} else fragment.context?.showToast(fragment.getString(R.string.loading))
					} else fragment.context?.showToast(fragment.getString(R.string.please_add_text))
				} catch (e: Exception) {
					e.logException()
				}
			}
			4 -> {

				fragment.mainActivity?.logAnalyticsEvent("custom_audio_click")
				try {
					if (binding.etText.text.trim().isNotEmpty()) {
						if (!fragment.isProcessing && fragment.isReady) {
							if (fragment.mediaPlayer != null && fragment.isReady && fragment.mediaPlayer!!.isPlaying) {
								fragment.stopPlayback()
							}
							// The custom voice clears voiceName. Unlike the other processing
							// kinds, it updates the text UI synchronously before launching.
							fragment.voiceName = ""

							fragment.updateTextUIUsingViewModel()
							CoroutineScope(Dispatchers.Main).launch {
								fragment.isProcessing = true
								try {
									// Named arguments skip the third parameter, so its default
									// applies, and pitch and speed pass through unscaled.
									fragment.processAudio(
										fragment.binding,
										binding,
										pitch = fragment.pitch,
										speed = fragment.speed, isFemale = false
									)
								} catch (e: Exception) {
									e.logException()
								}
							}
							if (binding.etText.text?.isNotEmpty() == true) {
								fragment.refreshTextState()
								val txt = fragment.binding.etText.text.toString().trim()
								if (txt.isNotEmpty()) {
									fragment.onTextNotBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
									fragment.canGenerate = true
								} else {
									fragment.onTextBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
									fragment.canGenerate = false
								}
							}
						} else fragment.context?.showToast(fragment.getString(R.string.loading))
					} else fragment.context?.showToast(fragment.getString(R.string.please_add_text))
				} catch (e: Exception) {
					e.logException()
				}

			}

			5 -> {
				// Kind 5 needs no text or readiness. It logs the event, hides the keyboard for
				// etText and closes the screen.
				fragment.mainActivity?.logAnalyticsEvent("quit_text_to_audio")

				fragment.context
				fragment.hideKeyboard(binding.etText)
				fragment.closeScreen()
			}

			6 -> {
				fragment.mainActivity?.logAnalyticsEvent("next_button _click_in_text_to_audio")

				// canGenerate is only set to true by a voice click that found non-blank text. A
				// ready fragment is required next, otherwise the preparing_audio toast appears.
				if (fragment.canGenerate) {
					if (fragment.isReady) {
						fragment.hideKeyboard(binding.etText)

						// With a null media player, the click ends here without a dialog or a
						// toast.
						if (fragment.mediaPlayer != null) {
							fragment.mainActivity?.logAnalyticsEvent("rename_text_to_audio_file")

							// by lazy defers inflation until root is read below. The Ref.ObjectRef
							// holders give the click and dismiss lambdas a shared mutable slot for
							// the dialog and its view.
							val renameDialogBinding by lazy {
								RenameDialogBinding.inflate(
									LayoutInflater.from(fragment.context)
								)
							}

							val renameAlertDialog = Ref.ObjectRef<AlertDialog?>()
							val dialogView = Ref.ObjectRef<ConstraintLayout?>()
							// builder is null when the fragment has no context, which leaves
							// renameAlertDialog.element null.
							val builder = fragment.context?.let {
								AlertDialog.Builder(
									it,
									R.style.CustomAlertDialogStyle
								)
							}
							val view = renameDialogBinding.root
							builder?.setView(view)
							renameAlertDialog.element = builder?.create()
							dialogView.element = view
							// The default name is audio_editor_ followed by currentDateTime(). The
							// cursor is placed at its end, and the whole text is selected when the
							// field gains focus.
							val generatedName =
								("audio_editor_${currentDateTime()}").toString()
							renameDialogBinding.nameInput.setText(generatedName)
							renameDialogBinding.nameInput.setSelection(renameDialogBinding.nameInput.length())
							renameDialogBinding.nameInput.setSelectAllOnFocus(true)
							fragment.context?.let { ctx ->
								renameDialogBinding.nameInput.setHighlightColor(
									ContextCompat.getColor(
										ctx, R.color.thirtyPrecentAppBlue
									)
								)
							}


							// Confirm acts only while the dialog is showing, so taps after
							// dismissal do nothing. It dismisses first and then saves using the
							// trimmed name, the fragment layout, the readiness flag and the
							// current player.
							renameDialogBinding.confirmText.setOnClickListener {
								if (renameAlertDialog.element?.isShowing == true) {
									renameAlertDialog.element!!.dismiss()


									val trimmedInput =
										renameDialogBinding.nameInput.text.toString().trim()

									fragment.saveEditedAudio(
										fragment,
										fragment.binding,
										fragment.isReady,
										fragment.mediaPlayer,
										trimmedInput
									)
								}
							}
							// Cancel dismisses the dialog and then replaces the dismiss listener
							// with one that also clears both holders.
							renameDialogBinding.cancelText.setOnClickListener {
								if (renameAlertDialog.element?.isShowing == true) {
									renameAlertDialog.element?.dismiss()
									renameAlertDialog.element?.setOnDismissListener(object :
										DialogInterface.OnDismissListener {
										override fun onDismiss(dialog: DialogInterface?) {
											renameAlertDialog.element = null
											dialogView.element = null
										}
									})
								}
							}
							// Clears both holders on any dismissal, whether from confirm or from
							// any other way the dialog closes.
							renameAlertDialog.element?.setOnDismissListener {
								renameAlertDialog.element = null
								dialogView.element = null
							}


							// The !! throws when no dialog was created, for example with a null
							// context. This branch has no try/catch.
							renameAlertDialog.element!!.show()
						}
					} else fragment.context?.showToast(fragment.getString(R.string.preparing_audio))
				} else fragment.context?.showToast(fragment.getString(R.string.please_add_text_to_generate_audio))
			}
			else ->{
				// Any kind not matched above uses the female voice. It passes 0.4f, unscaled pitch
				// and speed, and the default isFemale.
				fragment.mainActivity?.logAnalyticsEvent("female_audio_click")

				try {
					if (binding.etText.text.trim().isNotEmpty()) {
						if (!fragment.isProcessing && fragment.isReady) {
							// The safe call stops playback only for a non-null player that is
							// playing, without the repeated isReady test of the other branches.
							if (fragment.mediaPlayer?.isPlaying == true) {
								fragment.stopPlayback()
							}

							fragment.voiceName = fragment.getString(R.string.female)

							CoroutineScope(Dispatchers.Main).launch {
								fragment.isProcessing = true
								try {
									fragment.processAudio(
										fragment.binding,
										binding,
										0.4f,
										fragment.pitch,
										fragment.speed,
									)
								} catch (e: Exception) {
									e.logException()
								}
							}
							if (binding.etText.text?.isNotEmpty() == true) {
								fragment.refreshTextState()
								val txt = fragment.binding.etText.text.toString()
									.trim()

								if (txt.isNotEmpty()) {
									fragment.onTextNotBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg)
									fragment.canGenerate = true
								} else {
									fragment.onTextBlank()
									fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
									fragment.canGenerate = false
								}
							}
						} else fragment.context?.showToast(fragment.getString(R.string.loading))
					} else fragment.context?.showToast(
						fragment.getString(
							R.string.please_add_text
						)
					)
				} catch (e: Exception) {
					e.logException()
				}
			}
		}
	}
}
