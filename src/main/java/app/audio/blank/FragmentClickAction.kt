/*
 * Handles clicks on the blank-audio settings screen and builds the views it needs, as a
 * zero-argument function object whose behaviour is picked by actionId. invoke routes most ids to
 * handleClick and returns Unit; ids 2, 10 and 15 return a freshly inflated binding; any other id
 * returns a ContextHolder, or null when the fragment has no context. The selection branches in
 * handleClick write the chosen format, channel, sample rate and duration into the fragment's label
 * fields. Branch 8 later reads those fields back to build an audio-generation command, so the
 * selections must happen before a save click to take effect. The four expandable sections el1 to
 * el4 act as an accordion: opening one collapses the other three.
 */
package app.audio.blank

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.AdLayoutBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.blank_audio.BlankAudioFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.shawnlin.numberpicker.NumberPicker
import app.context.ContextHolder
import app.databinding.EditorSettingsBinding
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import kotlin.jvm.internal.Lambda
import net.cachapa.expandablelayout.ExpandableLayout
import app.audio2.AppUtils
import util.ViewLookup

// Click handlers and lazy view providers of BlankAudioFragment, selected by actionId.
class FragmentClickAction(
    val fragment: BlankAudioFragment,
    val actionId: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Runs the click branch for actionId; it is only called from invoke. Every selection branch
     * follows one pattern: write the option's text into the section's value TextView, copy that
     * text into a fragment field, show only the chosen option's card arrow, reset the header arrow
     * to the down icon and collapse the section. Branch 8 reads the copied fragment fields rather
     * than the TextViews, apart from the file-name field.
     */
    private fun handleClick() {
        when (actionId) {
            // Mono choice: aCCardArrow1 marks Mono and aCCardArrow2 marks Stereo. channelLabel is
            // read back from the TextView, so it holds exactly the shown text, "Mono", which
            // branch 8 compares literally to pick a channel count of 1.
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("audio_channel_mono_selected")
                fragment.mainBinding.aCValue.text = "Mono"
                fragment.channelLabel = fragment.mainBinding.aCValue.text.toString()
                fragment.mainBinding.aCCardArrow1.visibility = View.VISIBLE
                fragment.mainBinding.aCCardArrow2.visibility = View.GONE
                fragment.mainBinding.aCArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                // Collapsing el2 here matches the down arrow set on the line above, so the header
                // icon and the section state stay in step.
                fragment.mainBinding.el2.setExpanded(false)
            }

            // Stereo choice, the mirror of branch 0; channelLabel becomes "Stereo", which branch 8
            // turns into a channel count of 2.
            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("audio_channel_stereo_selected")
                fragment.mainBinding.aCValue.text = "Stereo"
                fragment.channelLabel = fragment.mainBinding.aCValue.text.toString()
                fragment.mainBinding.aCCardArrow2.visibility = View.VISIBLE
                fragment.mainBinding.aCCardArrow1.visibility = View.GONE
                fragment.mainBinding.aCArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                fragment.mainBinding.el2.setExpanded(false)
            }

            // Duration header toggle. If el4 is open, the click commits the picker values and
            // closes it; if it is closed, the click opens it and collapses the other three
            // sections.
            3 -> {
                fragment.mainActivity?.logAnalyticsEvent("duration_blank_audio_set")
                if (fragment.mainBinding.el4.isExpanded) {
                    // Builds the label as the formatted minute value, a colon, then the formatted
                    // second value. Branch 8 splits this label on ":" and expects two integer
                    // parts, so the formatter's output must parse with toInt. For example, "2:30"
                    // later becomes 150 seconds.
                    fragment.mainBinding.dValue.text = "${fragment.pickerValueFormatter.format(fragment.mainBinding.minPicker.value)}:${
                        fragment.pickerValueFormatter.format(
                            fragment.mainBinding.secPicker.value
                        )
                    }"
                    // Capture the duration label when selected
                    fragment.durationLabel = fragment.mainBinding.dValue.text.toString()
                    // Shows the value again, since the opening branch below hides it while the
                    // pickers are visible.
                    fragment.mainBinding.dValue.visibility = View.VISIBLE
                    fragment.mainBinding.dArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.el4.setExpanded(false)
                } else {
                    // Opening path: the value text is hidden and dArrow becomes a check icon
                    // instead of an up arrow, so the header's own icon serves as the confirm
                    // control for the next click.
                    fragment.mainBinding.dValue.visibility = View.INVISIBLE
                    // The enabled or disabled check icon only mirrors enableSaveBtn; the same flag
                    // decides in branch 8 whether generation runs at all.
                    if (fragment.enableSaveBtn) {
                        fragment.mainBinding.dArrow.setImageResource(R.drawable.check_icon)
                    } else {
                        fragment.mainBinding.dArrow.setImageResource(R.drawable.check_icon_disabled)
                    }
                    // All other header arrows are reset and el1, el2 and el3 are collapsed before
                    // el4 expands, so at most one section is open once this branch finishes.
                    fragment.mainBinding.fFArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.sRArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.aCArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.el1.setExpanded(false)
                    fragment.mainBinding.el2.setExpanded(false)
                    fragment.mainBinding.el3.setExpanded(false)
                    fragment.mainBinding.el4.setExpanded(true)
                }
            }

            // File-format header toggle. Closing hides all three card arrows, so the next opening
            // works out the marker again from the current fFValue text.
            4 -> {
                val mainActivity = fragment.mainActivity
                if (fragment.mainBinding.el1.isExpanded) {
                    fragment.mainBinding.fFArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.fFCardArrow1.visibility = View.GONE
                    fragment.mainBinding.fFCardArrow2.visibility = View.GONE
                    fragment.mainBinding.fFCardArrow3.visibility = View.GONE
                    fragment.mainBinding.el1.setExpanded(false)
                } else {
                    // The comparisons are done on the lowercased text, so "MP3" and "mp3" both
                    // match. If fFValue matches none of the three formats, the card arrows keep
                    // whatever visibility they had before.
                    if (fragment.mainBinding.fFValue.text.toString().lowercase() == "mp3") {
                        fragment.mainBinding.fFCardArrow1.visibility = View.VISIBLE
                        fragment.mainBinding.fFCardArrow2.visibility = View.GONE
                        fragment.mainBinding.fFCardArrow3.visibility = View.GONE
                    }
                    if (fragment.mainBinding.fFValue.text.toString().lowercase() == "aac") {
                        fragment.mainBinding.fFCardArrow2.visibility = View.VISIBLE
                        fragment.mainBinding.fFCardArrow1.visibility = View.GONE
                        fragment.mainBinding.fFCardArrow3.visibility = View.GONE
                    }
                    if (fragment.mainBinding.fFValue.text.toString().lowercase() == "m4a") {
                        fragment.mainBinding.fFCardArrow3.visibility = View.VISIBLE
                        fragment.mainBinding.fFCardArrow1.visibility = View.GONE
                        fragment.mainBinding.fFCardArrow2.visibility = View.GONE
                    }
                    // The opened section gets the up arrow and the others get the down arrow. The
                    // other sections are then collapsed before el1 expands, which keeps the
                    // accordion rule.
                    fragment.mainBinding.fFArrow.setImageResource(R.drawable.arrow_up_drop_down_icon)
                    fragment.mainBinding.aCArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.dArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.sRArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.el2.setExpanded(false)
                    fragment.mainBinding.el3.setExpanded(false)
                    fragment.mainBinding.el4.setExpanded(false)
                    fragment.mainBinding.el1.setExpanded(true)
                }
            }

            // MP3 choice. fileFormat becomes "MP3", which branch 8 passes to the name check, uses
            // for the file extension and maps to the codec name.
            5 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_mp3_selected")
                fragment.mainBinding.fFValue.text = "MP3"
                fragment.fileFormat = fragment.mainBinding.fFValue.text.toString()
                fragment.mainBinding.fFCardArrow1.visibility = View.VISIBLE
                fragment.mainBinding.fFCardArrow2.visibility = View.GONE
                fragment.mainBinding.fFCardArrow3.visibility = View.GONE
                fragment.mainBinding.fFArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                fragment.mainBinding.el1.setExpanded(false)
            }

            // AAC choice. fileFormat becomes "AAC", which branch 8 maps to the codec name "AAC"
            // through an exact, case-sensitive comparison.
            6 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_aac_selected")
                fragment.mainBinding.fFValue.text = "AAC"
                fragment.fileFormat = fragment.mainBinding.fFValue.text.toString()
                fragment.mainBinding.fFCardArrow2.visibility = View.VISIBLE
                fragment.mainBinding.fFCardArrow1.visibility = View.GONE
                fragment.mainBinding.fFCardArrow3.visibility = View.GONE
                fragment.mainBinding.fFArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                fragment.mainBinding.el1.setExpanded(false)
            }

            // M4A choice. fileFormat becomes "M4A", which branch 8 also maps to the codec name
            // "AAC", while the output file still takes the lowercased "m4a" as its extension.
            7 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_m4a_selected")
                fragment.mainBinding.fFValue.text = "M4A"
                fragment.fileFormat = fragment.mainBinding.fFValue.text.toString()
                fragment.mainBinding.fFCardArrow3.visibility = View.VISIBLE
                fragment.mainBinding.fFCardArrow1.visibility = View.GONE
                fragment.mainBinding.fFCardArrow2.visibility = View.GONE
                fragment.mainBinding.fFArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                fragment.mainBinding.el1.setExpanded(false)
            }

            // Save click. It checks the file name, gathers the selected settings into a command,
            // creates the output file, runs the command, then shows a progress dialog that the
            // user cannot dismiss.
            8 -> {
                fragment.mainActivity?.logAnalyticsEvent("next_button_click_blank_audio")
                Log.d("AUDIO EDITOR TAG", "onViewCreated: enableSaveBtn ${fragment.enableSaveBtn}")
                // When enableSaveBtn is false, nothing is generated and only a toast asking for a
                // duration appears, provided a context exists.
                if (fragment.enableSaveBtn) {
                    // The name is read fresh from the EditText on every click, so edits made after
                    // an earlier failed attempt are picked up.
                    fragment.defaultFileName = fragment.mainBinding.fileNameET.text.toString()
                    // The branches match the exact strings that checkFileName returns. Any other
                    // returned string matches no branch, so the click then has no visible effect:
                    // no error, no file and no dialog.
                    when (val result = AppUtils.checkFileName(
                        fragment.defaultFileName,
                        fragment.fileFormat
                    )) {
                        "File exists" -> {
                            // Sets the error on the input field itself, so the message appears
                            // under the name the user typed.
                            fragment.mainBinding.fileNameET.error = "File with this name already exists."
                        }

                        "File doesnot exist" -> {
                            // The normalized name is used only to create the output file; the
                            // existence check above was run on the raw typed name.
                            val normalizedName =
                                AppUtils.buildOutputName(fragment.defaultFileName)
                            fragment.mainActivity?.logAnalyticsEvent("generation_blank_audio_loading")
                            // MP3 is matched in any case, but AAC and M4A only in upper case. Both
                            // of those map to "AAC", which is lowercased into the -c:a value
                            // "aac". A format that matches none of these leaves fileExtension as
                            // it was.
                            if (fragment.fileFormat.lowercase() == "mp3") {
                                fragment.fileExtension = "MP3"
                            } else if (fragment.fileFormat == "AAC" || fragment.fileFormat == "M4A") {
                                fragment.fileExtension = "AAC"
                            }

                            // Turns the channel label into the -ac count: "Mono" gives 1 and
                            // "Stereo" gives 2. Any other label keeps the previous channelIndex.
                            if (fragment.channelLabel == "Mono") {
                                fragment.channelIndex = 1
                            } else if (fragment.channelLabel == "Stereo") {
                                fragment.channelIndex = 2
                            }

                            // Strips the unit from the label, so "44100Hz" becomes "44100". A
                            // label without the suffix passes through unchanged.
                            fragment.sampleRate =
                                fragment.sampleRateLabel.removeSuffix("Hz")

                            // Example: "2:30" splits into ["2", "30"] and gives 2 * 60 + 30 = 150,
                            // stored as "150". A label with any other number of colons, or with a
                            // part that is not a number, gives null; the NumberFormatException is
                            // caught, not thrown.
                            val parts = fragment.durationLabel.split(":")
                            val durationInSeconds = if (parts.size == 2) {
                                try {
                                    val minutes = parts[0].toInt()
                                    val seconds = parts[1].toInt()
                                    (minutes * 60 + seconds).toString()
                                } catch (e: NumberFormatException) {
                                    null
                                }
                            } else {
                                null
                            }

                            // durationInSeconds is a nullable String, and calling toString on null
                            // yields the text "null". That text is what the d= parameter receives
                            // when parsing fails.
                            fragment.durationSeconds = durationInSeconds.toString()
                            // With 150 seconds, MP3, 44100 and Stereo, this yields " -f lavfi -i
                            // aevalsrc=0:d=150 -c:a mp3 -ar 44100 -ac 2". The lavfi aevalsrc
                            // source with the expression 0 produces silence lasting d seconds.
                            val command =
                                " -f lavfi -i aevalsrc=0:d=${fragment.durationSeconds} -c:a ${
                                    fragment.fileExtension.lowercase()
                                } " +
                                        "-ar ${fragment.sampleRate} -ac ${fragment.channelIndex}"

                            // Generate the output file path
                            fragment.context?.let {
                                // The output file and command run only while the fragment has a
                                // context. The lowercased format, such as "mp3", is passed along
                                // with the normalized name.
                                fragment.outputFile = AppUtils.createOutputFile(
                                    it,
                                    normalizedName,
                                    fragment.fileFormat.lowercase(),
                                    false
                                )
                                // The !! throws a NullPointerException if createOutputFile
                                // returned null. fileName keeps the full path, which becomes the
                                // last command argument.
                                fragment.fileName = fragment.outputFile!!.path

                                // Execute the FFmpeg command
                                val commandArray =
                                    arrayOf(command, "-y", fragment.fileName)
                                // The option string goes in as one array element, followed by
                                // "-y", which tells FFmpeg to overwrite an existing output, and
                                // then the path. The fragment itself is also handed to
                                // executeCommand.
                                AppUtils.executeCommand(commandArray, fragment)
                            }

                            // The progress dialog is stored in quitDialog and built around
                            // progressDialogBinding.root. setCancelable(false) stops back presses
                            // and outside taps from closing it. Without a context, quitDialog
                            // becomes null and the show call below is skipped.
                            fragment.quitDialog =
                                fragment.context?.let { ctx ->
                                    AlertDialogBuilder(ctx, R.style.CustomAlertDialogStyle)
                                        .setView(fragment.progressDialogBinding.root)
                                        .setCancelable(false)
                                        .create()
                                }
                            // The dialog is shown only after executeCommand has been called, so
                            // the command is already dispatched when the dialog appears.
                            fragment.quitDialog?.show()

                            // Display the generating message
                            if (fragment.context != null) {
                                // The progress text is set after show, on the same binding whose
                                // root the dialog displays.
                                AppUtils.setProgressText(
                                    fragment.progressDialogBinding,
                                    fragment.getString(R.string.generating)
                                )
                            }
                        }

                        "Enter valid name" -> {
                            // Shown when checkFileName rejects the name itself, as opposed to the
                            // "already exists" case above.
                            fragment.mainBinding.fileNameET.error = "Please write a valid name!"
                        }
                    }
                } else {
                    // Toast path for a save click while saving is disabled; it needs a context and
                    // does nothing otherwise.
                    fragment.context?.let {
                        AppUtils.showToast(it, "Please select a duration")
                    }
                }
            }

            // Quit click. It logs the event, then hands over to the fragment's static
            // showQuitDialog.
            9 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_blank_audio_feature")
                // Clearing focus first makes the file-name field give up input focus before the
                // dialog appears.
                fragment.mainBinding.fileNameET.clearFocus()
                BlankAudioFragment.showQuitDialog(fragment)
            }

            // Sample-rate header toggle with the same open and close pattern as branch 4. Here,
            // though, the displayed text is compared exactly and case-sensitively, including the
            // "Hz" suffix. Card arrow 1 marks 44100, 2 marks 22050 and 3 marks 48000.
            11 -> {
                val mainActivity = fragment.mainActivity
                if (fragment.mainBinding.el3.isExpanded) {
                    fragment.mainBinding.sRArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.sRCardArrow1.visibility = View.GONE
                    fragment.mainBinding.sRCardArrow2.visibility = View.GONE
                    fragment.mainBinding.sRCardArrow3.visibility = View.GONE
                    fragment.mainBinding.el3.setExpanded(false)
                } else {
                    if (fragment.mainBinding.sampleRateValue.text == "44100Hz") {
                        fragment.mainBinding.sRCardArrow1.visibility = View.VISIBLE
                        fragment.mainBinding.sRCardArrow2.visibility = View.GONE
                        fragment.mainBinding.sRCardArrow3.visibility = View.GONE
                    }
                    if (fragment.mainBinding.sampleRateValue.text == "22050Hz") {
                        fragment.mainBinding.sRCardArrow2.visibility = View.VISIBLE
                        fragment.mainBinding.sRCardArrow1.visibility = View.GONE
                        fragment.mainBinding.sRCardArrow3.visibility = View.GONE
                    }
                    if (fragment.mainBinding.sampleRateValue.text == "48000Hz") {
                        fragment.mainBinding.sRCardArrow3.visibility = View.VISIBLE
                        fragment.mainBinding.sRCardArrow1.visibility = View.GONE
                        fragment.mainBinding.sRCardArrow2.visibility = View.GONE
                    }
                    // Marks this section open and the others closed, then collapses el1, el2 and
                    // el4 before expanding el3.
                    fragment.mainBinding.sRArrow.setImageResource(R.drawable.arrow_up_drop_down_icon)
                    fragment.mainBinding.fFArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.dArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.aCArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                    fragment.mainBinding.el1.setExpanded(false)
                    fragment.mainBinding.el2.setExpanded(false)
                    fragment.mainBinding.el4.setExpanded(false)
                    fragment.mainBinding.el3.setExpanded(true)
                }
            }

            // 44100 choice. sampleRateLabel becomes "44100Hz", and branch 8 strips the suffix to
            // get the -ar value.
            12 -> {
                fragment.mainActivity?.logAnalyticsEvent("sample_rate_44100kHz_selected")
                fragment.mainBinding.sampleRateValue.text = "44100Hz"
                fragment.sampleRateLabel = fragment.mainBinding.sampleRateValue.text.toString()
                fragment.mainBinding.sRCardArrow1.visibility = View.VISIBLE
                fragment.mainBinding.sRCardArrow2.visibility = View.GONE
                fragment.mainBinding.sRCardArrow3.visibility = View.GONE
                fragment.mainBinding.sRArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                fragment.mainBinding.el3.setExpanded(false)
            }

            // 22050 choice, marked by card arrow 2. It stores "22050Hz" the same way.
            13 -> {
                fragment.mainActivity?.logAnalyticsEvent("sample_rate_22050kHz_selected")
                fragment.mainBinding.sampleRateValue.text = "22050Hz"
                fragment.sampleRateLabel = fragment.mainBinding.sampleRateValue.text.toString()
                fragment.mainBinding.sRCardArrow2.visibility = View.VISIBLE
                fragment.mainBinding.sRCardArrow1.visibility = View.GONE
                fragment.mainBinding.sRCardArrow3.visibility = View.GONE
                fragment.mainBinding.sRArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                fragment.mainBinding.el3.setExpanded(false)
            }

            else -> {
                // 48000 choice. Through invoke, id 14 is the only listed id without its own
                // branch, so it is the one that lands here.
                fragment.mainActivity?.logAnalyticsEvent("sample_rate_48000kHz_selected")
                fragment.mainBinding.sampleRateValue.text = "48000Hz"
                fragment.sampleRateLabel = fragment.mainBinding.sampleRateValue.text.toString()
                fragment.mainBinding.sRCardArrow3.visibility = View.VISIBLE
                fragment.mainBinding.sRCardArrow1.visibility = View.GONE
                fragment.mainBinding.sRCardArrow2.visibility = View.GONE
                fragment.mainBinding.sRArrow.setImageResource(R.drawable.arrow_down_drop_down_icon)
                fragment.mainBinding.el3.setExpanded(false)
            }
        }
    }

    /**
     * Entry point of the function type. The result depends on actionId: Unit after a click branch,
     * a view binding for ids 2, 10 and 15, otherwise a ContextHolder or null. Callers must cast
     * the result to the type they expect.
     */
    override fun invoke(): Any? {
        when (actionId) {
            // Every id here except 14 has its own branch in handleClick; 14 reaches its else
            // branch, which selects 48000Hz.
            0, 1, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14 -> {
                handleClick()
                return Unit
            }
            // Returns a new SavingDialogBinding, inflated with the fragment's layoutInflater, on
            // every call; nothing is cached here.
            10 -> {
                return SavingDialogBinding.inflate(fragment.layoutInflater)
            }
            // Returns a new QuitDialogBinding on every call, in the same way as id 10.
            15 -> {
                return QuitDialogBinding.inflate(fragment.layoutInflater)
            }
            // Builds an EditorSettingsBinding by hand. It inflates the layout, looks up each
            // expected child by id, and throws on the first one missing.
            2 -> {
                // The layout is inflated with a null parent and attachToRoot false, so the
                // returned root is detached and is placed nowhere by this call.
                val progressDialogLayout =
                    fragment.layoutInflater.inflate(R.layout.fragment_blank_audio, null, false)

                // Each lookup is cast with as to the expected nullable widget type. A missing id
                // gives null, which the chain below reports, but a view of another type under a
                // known id throws a ClassCastException right here.
                progressDialogLayout.let { root ->
                    val aCArrow = ViewLookup.findChildViewById(R.id.aCArrow, root) as ImageView?
                    val aCCardArrow1 = ViewLookup.findChildViewById(R.id.aCCard_arrow1, root) as ImageView?
                    val aCCardArrow2 = ViewLookup.findChildViewById(R.id.aCCard_arrow2, root) as ImageView?
                    val aCCardTitle1 = ViewLookup.findChildViewById(R.id.aCCard_title1, root) as TextView?
                    val aCCardTitle2 = ViewLookup.findChildViewById(R.id.aCCard_title2, root) as TextView?
                    val aCOpt1 = ViewLookup.findChildViewById(R.id.aCOpt1, root) as ConstraintLayout?
                    val aCOpt2 = ViewLookup.findChildViewById(R.id.aCOpt2, root) as ConstraintLayout?
                    val aCValue = ViewLookup.findChildViewById(R.id.aCValue, root) as TextView?
                    val audioChannelCH = ViewLookup.findChildViewById(R.id.audioChannelCH, root) as ConstraintLayout?
                    val audioChannelCHTitle =
                        ViewLookup.findChildViewById(R.id.audioChannelCHTitle, root) as TextView?
                    val audioChannelCL = ViewLookup.findChildViewById(R.id.audioChannelCL, root) as ConstraintLayout?
                    val audioChannelCV = ViewLookup.findChildViewById(R.id.audioChannelCV, root) as CardView?
                    val dArrow = ViewLookup.findChildViewById(R.id.dArrow, root) as ImageView?
                    val dValue = ViewLookup.findChildViewById(R.id.dValue, root) as TextView?
                    val dividerAC1 = ViewLookup.findChildViewById<View>(R.id.dividerAC1, root)
                    // Dividers are fetched through the generic View type parameter, so they need
                    // no cast.
                    val dividerAC2 = ViewLookup.findChildViewById<View>(R.id.dividerAC2, root)
                    val dividerFF1 = ViewLookup.findChildViewById<View>(R.id.dividerFF1, root)
                    val dividerFF2 = ViewLookup.findChildViewById<View>(R.id.dividerFF2, root)
                    val dividerFF3 = ViewLookup.findChildViewById<View>(R.id.dividerFF3, root)
                    val dividerSR1 = ViewLookup.findChildViewById<View>(R.id.dividerSR1, root)
                    val dividerSR2 = ViewLookup.findChildViewById<View>(R.id.dividerSR2, root)
                    val dividerSR3 = ViewLookup.findChildViewById<View>(R.id.dividerSR3, root)
                    val durationCH = ViewLookup.findChildViewById(R.id.durationCH, root) as ConstraintLayout?
                    val durationCHTitle = ViewLookup.findChildViewById(R.id.durationCHTitle, root) as TextView?
                    val durationCL = ViewLookup.findChildViewById(R.id.durationCL, root) as ConstraintLayout?
                    val durationCV = ViewLookup.findChildViewById(R.id.durationCV, root) as CardView?
                    val el1 = ViewLookup.findChildViewById(R.id.el1, root) as ExpandableLayout?
                    val el2 = ViewLookup.findChildViewById(R.id.el2, root) as ExpandableLayout?
                    val el3 = ViewLookup.findChildViewById(R.id.el3, root) as ExpandableLayout?
                    val el4 = ViewLookup.findChildViewById(R.id.el4, root) as ExpandableLayout?
                    val fFArrow = ViewLookup.findChildViewById(R.id.fFArrow, root) as ImageView?
                    val fFCardArrow1 = ViewLookup.findChildViewById(R.id.fFCard_arrow1, root) as ImageView?
                    val fFCardArrow2 = ViewLookup.findChildViewById(R.id.fFCard_arrow2, root) as ImageView?
                    val fFCardArrow3 = ViewLookup.findChildViewById(R.id.fFCard_arrow3, root) as ImageView?
                    val fFCardTitle1 = ViewLookup.findChildViewById(R.id.fFCard_title1, root) as TextView?
                    val fFCardTitle2 = ViewLookup.findChildViewById(R.id.fFCard_title2, root) as TextView?
                    val fFCardTitle3 = ViewLookup.findChildViewById(R.id.fFCard_title3, root) as TextView?
                    val fFOpt1 = ViewLookup.findChildViewById(R.id.fFOpt1, root) as ConstraintLayout?
                    val fFOpt2 = ViewLookup.findChildViewById(R.id.fFOpt2, root) as ConstraintLayout?
                    val fFOpt3 = ViewLookup.findChildViewById(R.id.fFOpt3, root) as ConstraintLayout?
                    val fFValue = ViewLookup.findChildViewById(R.id.fFValue, root) as TextView?
                    val fileFormatCH = ViewLookup.findChildViewById(R.id.fileFormatCH, root) as ConstraintLayout?
                    val fileFormatCHTitle =
                        ViewLookup.findChildViewById(R.id.fileFormatCHTitle, root) as TextView?
                    val fileFormatCL = ViewLookup.findChildViewById(R.id.fileFormatCL, root) as ConstraintLayout?
                    val fileFormatCV = ViewLookup.findChildViewById(R.id.fileFormatCV, root) as CardView?
                    val fileNameCL = ViewLookup.findChildViewById(R.id.fileNameCL, root) as ConstraintLayout?
                    val fileNameET = ViewLookup.findChildViewById(R.id.fileNameET, root) as TextInputEditText?
                    val fileNameTIL = ViewLookup.findChildViewById(R.id.fileNameTIL, root) as TextInputLayout?
                    val minCV = ViewLookup.findChildViewById(R.id.minCV, root) as CardView?
                    val minPicker = ViewLookup.findChildViewById(R.id.min_picker, root) as NumberPicker?
                    val includeNativeAdLayout = ViewLookup.findChildViewById<View>(R.id.native_ad_container3, root)
                    val pageTitleText = ViewLookup.findChildViewById(R.id.pageTitleText, root) as TextView?
                    val quitBtn = ViewLookup.findChildViewById(R.id.quitBtn, root) as ImageView?
                    val sRArrow = ViewLookup.findChildViewById(R.id.sRArrow, root) as ImageView?
                    val sRCardArrow1 = ViewLookup.findChildViewById(R.id.sRCard_arrow1, root) as ImageView?
                    val sRCardArrow2 = ViewLookup.findChildViewById(R.id.sRCard_arrow2, root) as ImageView?
                    val sRCardArrow3 = ViewLookup.findChildViewById(R.id.sRCard_arrow3, root) as ImageView?
                    val sRCardTitle1 = ViewLookup.findChildViewById(R.id.sRCard_title1, root) as TextView?
                    val sRCardTitle2 = ViewLookup.findChildViewById(R.id.sRCard_title2, root) as TextView?
                    val sRCardTitle3 = ViewLookup.findChildViewById(R.id.sRCard_title3, root) as TextView?
                    val sROpt1 = ViewLookup.findChildViewById(R.id.sROpt1, root) as ConstraintLayout?
                    val sROpt2 = ViewLookup.findChildViewById(R.id.sROpt2, root) as ConstraintLayout?
                    val sROpt3 = ViewLookup.findChildViewById(R.id.sROpt3, root) as ConstraintLayout?
                    val sRValue = ViewLookup.findChildViewById(R.id.sRValue, root) as TextView?
                    val sampleRateCH = ViewLookup.findChildViewById(R.id.sampleRateCH, root) as ConstraintLayout?
                    val sampleRateCHTitle =
                        ViewLookup.findChildViewById(R.id.sampleRateCHTitle, root) as TextView?
                    val sampleRateCL = ViewLookup.findChildViewById(R.id.sampleRateCL, root) as ConstraintLayout?
                    val sampleRateCV = ViewLookup.findChildViewById(R.id.sampleRateCV, root) as CardView?
                    val saveBtn = ViewLookup.findChildViewById(R.id.saveBtn, root) as TextView?
                    val scrollView2 = ViewLookup.findChildViewById(R.id.scrollView2, root) as ScrollView?
                    val secCV = ViewLookup.findChildViewById(R.id.secCV, root) as CardView?
                    val secPicker = ViewLookup.findChildViewById(R.id.sec_picker, root) as NumberPicker?
                    val textView10 = ViewLookup.findChildViewById(R.id.textView10, root) as TextView?
                    val textView11 = ViewLookup.findChildViewById(R.id.textView11, root) as TextView?
                    val textView8 = ViewLookup.findChildViewById(R.id.textView8, root) as TextView?
                    val topBar = ViewLookup.findChildViewById(R.id.topBar, root) as ConstraintLayout?

                    val missingId: String
                    // Checks the lookups in this fixed order, and only the first null one is
                    // named. resources.getResourceName gives the full "package:id/name" form. Each
                    // branch assigns missingId once, which Kotlin's definite assignment requires
                    // for the val.
                    if (aCArrow == null) {
                        missingId =
                            root.resources.getResourceName(R.id.aCArrow)
                    } else if (aCCardArrow1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.aCCard_arrow1)
                    } else if (aCCardArrow2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.aCCard_arrow2)
                    } else if (aCCardTitle1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.aCCard_title1)
                    } else if (aCCardTitle2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.aCCard_title2)
                    } else if (aCOpt1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.aCOpt1)
                    } else if (aCOpt2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.aCOpt2)
                    } else if (aCValue == null) {
                        missingId =
                            root.resources.getResourceName(R.id.aCValue)
                    } else if (audioChannelCH == null) {
                        missingId =
                            root.resources.getResourceName(R.id.audioChannelCH)
                    } else if (audioChannelCHTitle == null) {
                        missingId =
                            root.resources.getResourceName(R.id.audioChannelCHTitle)
                    } else if (audioChannelCL == null) {
                        missingId =
                            root.resources.getResourceName(R.id.audioChannelCL)
                    } else if (audioChannelCV == null) {
                        missingId =
                            root.resources.getResourceName(R.id.audioChannelCV)
                    } else if (dArrow == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dArrow)
                    } else if (dValue == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dValue)
                    } else if (dividerAC1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dividerAC1)
                    } else if (dividerAC2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dividerAC2)
                    } else if (dividerFF1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dividerFF1)
                    } else if (dividerFF2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dividerFF2)
                    } else if (dividerFF3 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dividerFF3)
                    } else if (dividerSR1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dividerSR1)
                    } else if (dividerSR2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dividerSR2)
                    } else if (dividerSR3 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.dividerSR3)
                    } else if (durationCH == null) {
                        missingId =
                            root.resources.getResourceName(R.id.durationCH)
                    } else if (durationCHTitle == null) {
                        missingId =
                            root.resources.getResourceName(R.id.durationCHTitle)
                    } else if (durationCL == null) {
                        missingId =
                            root.resources.getResourceName(R.id.durationCL)
                    } else if (durationCV == null) {
                        missingId =
                            root.resources.getResourceName(R.id.durationCV)
                    } else if (el1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.el1)
                    } else if (el2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.el2)
                    } else if (el3 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.el3)
                    } else if (el4 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.el4)
                    } else if (fFArrow == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFArrow)
                    } else if (fFCardArrow1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFCard_arrow1)
                    } else if (fFCardArrow2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFCard_arrow2)
                    } else if (fFCardArrow3 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFCard_arrow3)
                    } else if (fFCardTitle1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFCard_title1)
                    } else if (fFCardTitle2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFCard_title2)
                    } else if (fFCardTitle3 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFCard_title3)
                    } else if (fFOpt1 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFOpt1)
                    } else if (fFOpt2 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFOpt2)
                    } else if (fFOpt3 == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFOpt3)
                    } else if (fFValue == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fFValue)
                    } else if (fileFormatCH == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fileFormatCH)
                    } else if (fileFormatCHTitle == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fileFormatCHTitle)
                    } else if (fileFormatCL == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fileFormatCL)
                    } else if (fileFormatCV == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fileFormatCV)
                    } else if (fileNameCL == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fileNameCL)
                    } else if (fileNameET == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fileNameET)
                    } else if (fileNameTIL == null) {
                        missingId =
                            root.resources.getResourceName(R.id.fileNameTIL)
                    } else if (minCV == null) {
                        missingId =
                            root.resources.getResourceName(R.id.minCV)
                    } else if (minPicker == null) {
                        missingId =
                            root.resources.getResourceName(R.id.min_picker)
                    } else if (includeNativeAdLayout == null) {
                        missingId =
                            root.resources.getResourceName(R.id.native_ad_container3)
                    } else {
                        // The included ad container is bound to its own AdLayoutBinding and passed
                        // in as a nested binding. The bind runs before the remaining checks, so it
                        // happens even when a later view turns out to be missing.
                        val nativeAdBinding = AdLayoutBinding.bind(includeNativeAdLayout)
                        if (pageTitleText == null) {
                            missingId =
                                root.resources.getResourceName(R.id.pageTitleText)
                        } else if (quitBtn == null) {
                            missingId =
                                root.resources.getResourceName(R.id.quitBtn)
                        } else if (sRArrow == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sRArrow)
                        } else if (sRCardArrow1 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sRCard_arrow1)
                        } else if (sRCardArrow2 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sRCard_arrow2)
                        } else if (sRCardArrow3 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sRCard_arrow3)
                        } else if (sRCardTitle1 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sRCard_title1)
                        } else if (sRCardTitle2 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sRCard_title2)
                        } else if (sRCardTitle3 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sRCard_title3)
                        } else if (sROpt1 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sROpt1)
                        } else if (sROpt2 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sROpt2)
                        } else if (sROpt3 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sROpt3)
                        } else if (sRValue == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sRValue)
                        } else if (sampleRateCH == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sampleRateCH)
                        } else if (sampleRateCHTitle == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sampleRateCHTitle)
                        } else if (sampleRateCL == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sampleRateCL)
                        } else if (sampleRateCV == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sampleRateCV)
                        } else if (saveBtn == null) {
                            missingId =
                                root.resources.getResourceName(R.id.saveBtn)
                        } else if (scrollView2 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.scrollView2)
                        } else if (secCV == null) {
                            missingId =
                                root.resources.getResourceName(R.id.secCV)
                        } else if (secPicker == null) {
                            missingId =
                                root.resources.getResourceName(R.id.sec_picker)
                        } else if (textView10 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.textView10)
                        } else if (textView11 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.textView11)
                        } else if (textView8 == null) {
                            missingId =
                                root.resources.getResourceName(R.id.textView8)
                        } else if (topBar == null) {
                            missingId =
                                root.resources.getResourceName(R.id.topBar)
                        } else {
                            // Reached only when every lookup was non-null, so smart casts let the
                            // nullable locals pass as non-null arguments. Arguments are positional
                            // and must follow the constructor's order. Titles, the CH, CL and
                            // title containers, fileNameCL, fileNameTIL, minCV, secCV,
                            // pageTitleText, scrollView2, topBar and textView8, 10 and 11 are
                            // required to exist but are not passed on. The cast of root throws if
                            // the root is not a ConstraintLayout.
                            return EditorSettingsBinding(
                                root as ConstraintLayout,
                                aCArrow,
                                aCCardArrow1,
                                aCCardArrow2,
                                aCOpt1,
                                aCOpt2,
                                aCValue,
                                audioChannelCV,
                                dArrow,
                                dValue,
                                dividerAC1,
                                dividerAC2,
                                dividerFF1,
                                dividerFF2,
                                dividerFF3,
                                dividerSR1,
                                dividerSR2,
                                dividerSR3,
                                durationCV,
                                el1,
                                el2,
                                el3,
                                el4,
                                fFArrow,
                                fFCardArrow1,
                                fFCardArrow2,
                                fFCardArrow3,
                                fFOpt1,
                                fFOpt2,
                                fFOpt3,
                                fFValue,
                                fileFormatCV,
                                fileNameET,
                                minPicker,
                                nativeAdBinding,
                                quitBtn,
                                sRArrow,
                                sRCardArrow1,
                                sRCardArrow2,
                                sRCardArrow3,
                                sROpt1,
                                sROpt2,
                                sROpt3,
                                sRValue,
                                sampleRateCV,
                                saveBtn,
                                secPicker
                            )
                        }
                    }
                    // Reached only from a branch that set missingId, so the message names the
                    // first required view that was not found.
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
            }
            else -> {
                // Fallback for any id not listed above, including negative ids. It wraps the
                // fragment's context in a ContextHolder and returns null while the fragment has no
                // context.
                return fragment.context?.let { ContextHolder(it) }
            }
        }
    }
}
