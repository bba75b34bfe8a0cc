/*
 * Shows the result screen after an audio or video edit, where the user can rename one or two
 * output files, set the file as a system sound and confirm with Done. onCreateView reads the
 * navigation arguments into audioPath or receivedAudioPaths and the recorder and ringtone flags.
 * onViewCreated then creates appSession, wires the buttons and, in ringtone mode, opens the set-as
 * sheet at once. The rename dialog only edits the name TextViews; saveFile later reads those
 * texts, passes each file to the rename helpers, bumps a stored save counter and uses that count,
 * billing state, remote config and the A/B variant to pick the next destination. The set-as sheet
 * keeps its checked rows in the option fields, and its Done button goes through
 * addWriteSettingsPermission, whose deferred callback is completed in onActivityResult before the
 * file is copied into MediaStore and made a default sound.
 */
package com.example.audioeditor.ui.fragments.home.saved_screen

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import abtest.AbTest
import app.ads.InterstitialAdManager
import billing.BillingHelper as BillingState
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import app.databinding.BottomSheetSetAsBinding
import app.databinding.DialogFreeTrialBinding
import app.databinding.DialogRenameBinding
import app.databinding.FragmentSavedScreenBinding
import app.databinding.SavedRingtoneSheetBinding
import events.AppEvents
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionHelper
import preferences.AppPreferences
import remoteconfig.RemoteConfig
import savedscreen.WriteSettingsCallback
import app.audio2.AppUtils.navOptions as defaultNavOptions
import app.audio2.AppUtils.notifyFilesChanged
import app.audio2.setOnClick as onSingleClick
import app.audio2.AppUtils.printLog
import app.audio2.AppUtils.removeExtension
import app.audio2.AppUtils.renameFile
import app.audio2.AppUtils.renameRecording
import app.audio2.AppUtils.runOnContext
import app.audio2.AppUtils.nativeAdId as savedNativeAdId
import app.audio2.AppUtils.showToast
import viewmodels.SavedFilesRepository
import viewmodels.SharedViewModel

/**
 * Most state lives in public fields because the companion helpers receive the fragment as a
 * parameter and read or write audioPath, binding, the selection flags and the option flags through
 * that reference.
 */
class SavedScreenFragment : Fragment() {
    /**
     * Assigned only when the arguments carry "AUDIOS_PATHS", so it must not be read in any other
     * mode. saveFile indexes entries 0 and 1 only when isMultipleAudios is true, and that flag is
     * set only for an array of exactly two paths.
     */
    lateinit var receivedAudioPaths: Array<String?>
    /**
     * Path of the single file, or the first of two, that renaming, MediaStore insertion and set-as
     * work on. It stays null when none of the recognised argument keys is present, and
     * setRingtoneUsingUri then only logs a failure.
     */
    var audioPath: String? = null
    /**
     * Tells showRenameDialog which name field to prefill and write back. The edit icons set
     * exactly one of the two flags before opening the dialog, and the dialog's dismiss listener
     * clears both.
     */
    var isFirstFileSelected: Boolean = false
    var isSecondFileSelected: Boolean = false
    /**
     * Switches saveFile to the two-file rename path. It is set only when AUDIOS_PATHS holds
     * exactly two entries.
     */
    var isMultipleAudios: Boolean = false
    /**
     * Holds the IS_RECORDER argument as a string, and only the exact value "yes" selects the
     * recorder branches in saveFile. It is read only in the AUDIO_FILEPATH mode and stays null in
     * every other mode.
     */
    private var isRecorder: String? = null
    /**
     * Holds the IS_RINGTONE argument; the value "yes" makes onViewCreated show the Set-as button
     * and open the sheet immediately.
     */
    private var isRingtone: String? = null
    var mainActivity: MainActivity? = null
    var appSession: AppPreferences? = null
    /**
     * Live checked state of the set-as sheet rows, toggled by taps on the rows. The Done handler
     * maps options 1, 2 and 3 to the ringtone, notification and alarm types.
     */
    private var option3Checked = false
    private var option4Checked = false
    private var option2Checked = false
    var option1Checked = false
    /**
     * Checked state remembered between showings of the sheet. The dismiss listener copies each
     * checked flag here, and the next showSetAsBottomSheet call pre-checks every row whose flag is
     * true.
     */
    private var option3Enabled = false
    private var option4Enabled = false
    private var option2Enabled = false
    var option1Enabled = false

    /**
     * Keeps the result intent of request 1111, but only after audioPath has been copied into
     * MediaStore.
     */
    var pendingResultIntent: Intent? = null
    /**
     * Matches the system settings screen's result to pendingWriteSettingsCallback in
     * onActivityResult.
     */
    private val writeSettingsRequestCode = 1001
    /**
     * Callback parked while the user is on the write-settings screen; onActivityResult calls it
     * with the re-checked permission state.
     */
    private var pendingWriteSettingsCallback: WriteSettingsCallback? = null
    /**
     * Inflated on first access and kept for the fragment's whole life, so onCreateView returns the
     * same root each time. The companion helpers also reach into its name fields through this
     * property.
     */
    val binding by lazy { FragmentSavedScreenBinding.inflate(layoutInflater) }
    /**
     * The shared repository instance; saveFile calls refresh on it after the renames are issued.
     */
    private val sharedHelper = SavedFilesRepository.getInstance()
    /**
     * Scoped to the activity, so the fileSaved flag that saveFile sets stays visible to other
     * screens of the same activity after this one is popped.
     */
    private val viewModel by activityViewModels<SharedViewModel>()
    /**
     * The read and write contacts permissions that requestContactPermissions passes to
     * PermissionHelper in a single request.
     */
    private val contactPermissions =
        arrayOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")

    /**
     * If write access to system settings is already held, the callback runs synchronously with
     * true. Otherwise the system screen for this package opens, and the callback runs later from
     * onActivityResult with the state read again from Settings.System.canWrite. Callers must
     * therefore put everything that needs the grant inside the callback, not after this call.
     */
    fun addWriteSettingsPermission(callback: WriteSettingsCallback) {
        if (Settings.System.canWrite(context)) {
            callback.onResult(true) // Proceed if permission is granted
        } else {
            // Redirect to Settings for the user to grant permission
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                // The package Uri points the settings screen at this app's own entry instead of
                // the general list.
                data = Uri.fromParts("package", requireActivity().packageName, null)
            }
            startActivityForResult(intent, writeSettingsRequestCode)
            // Storing the callback after launching still works, because the result is delivered
            // later on the main thread and never during this call.
            pendingWriteSettingsCallback = callback // Save the callback for use after returning
        }
    }

    /**
     * One set-as sheet layout serves every showing of the sheet. onViewCreated can set its
     * ringtone and contacts panels before the first showSetAsBottomSheet call, and each later call
     * moves the same views into a new dialog.
     */
    private val dialogBinding by lazy {
        BottomSheetSetAsBinding.inflate(
            layoutInflater
        )
    }

    /**
     * These helpers take the fragment as an explicit argument instead of using this, so they can
     * reach its context, fields and binding from outside the instance.
     */
    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Copies the file at audioPath into MediaStore and makes the new content Uri the default
         * sound for type, one of the RingtoneManager TYPE constants. Each call inserts its own
         * row, so checking ringtone and alarm on the sheet creates two MediaStore entries for the
         * same file.
         */
        fun setRingtoneUsingUri(savedScreenFragment: SavedScreenFragment, type: Int) {
            try {
                // A null audioPath skips insertion entirely and leads to the failure log below.
                val ringtoneUri = savedScreenFragment.audioPath?.let { insertIntoMediaStore(savedScreenFragment, it) }
                if (ringtoneUri != null) {
                    // Setting a default sound needs the write-settings grant, which is why the
                    // sheet's Done button obtains it first. Without it the call throws, and the
                    // catch below logs the error.
                    RingtoneManager.setActualDefaultRingtoneUri(
                        savedScreenFragment.context,
                        type,
                        ringtoneUri
                    )
                    Log.i("TAG", "Sound set successfully type = $type")
                } else {
                    Log.e(
                        "TAG", "Failed to insert audio file into MediaStore. type = $type"
                    )
                }
            } catch (e: Exception) {
                Log.e("TAG", "type = $type Error setting Sound: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * Creates a row in the external audio collection under the Ringtones relative path,
         * flagged as a ringtone and named after the file, then streams the file's bytes into that
         * row. It returns null when the fragment has no context, when the insert yields no Uri, or
         * when opening or copying throws.
         */
        fun insertIntoMediaStore(
            savedScreenFragment: SavedScreenFragment,
            ringtonePath: String
        ): Uri? {
            // The path is not checked for existence here; a missing file surfaces as an exception
            // from FileInputStream in the copy step, which returns null.
            val ringtoneFile = File(ringtonePath)

            // Create entry values for MediaStore
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, ringtoneFile.name)
                put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES)
                put(MediaStore.Audio.Media.IS_RINGTONE, true)
            }

            // Insert file into the MediaStore and copy the audio data into it
            val uri =
                savedScreenFragment.context?.contentResolver?.insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
            // The copy runs only when the insert produced a Uri. If openOutputStream returns null,
            // nothing is written but the Uri is still returned.
            uri?.let {
                try {
                    // use closes the output stream, and the inner use closes the input stream,
                    // even when copyTo throws. DEFAULT_BUFFER_SIZE is the Kotlin standard
                    // library's 8 KiB buffer size.
                    savedScreenFragment.context?.contentResolver?.openOutputStream(it)?.use { os ->
                        FileInputStream(ringtoneFile).use { ins ->
                            ins.copyTo(os, DEFAULT_BUFFER_SIZE)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }

            return uri
        }

        /**
         * Runs only while the fragment has a context. It builds one PermissionHelper request for
         * both contacts permissions, gives it the two theme colours and empty explain and settings
         * callbacks, and forwards only the request's first callback argument, allGranted, to
         * onSaveDialogResult.
         */
        fun requestContactPermissions(
            savedScreenFragment: SavedScreenFragment, onSaveDialogResult: (Boolean) -> Unit
        ) {
            savedScreenFragment.context?.let {
                val dialogBuilder = PermissionHelper(savedScreenFragment)

                var selectedOption = dialogBuilder.permissions(*savedScreenFragment.contactPermissions)
                val positiveButtonColor = ContextCompat.getColor(it, R.color.textColorBlack)
                val negativeButtonColor = ContextCompat.getColor(it, R.color.white)

                selectedOption.lightColor = positiveButtonColor
                selectedOption.darkColor = negativeButtonColor
                // Both stage callbacks are lambdas that do nothing, so no handling of those stages
                // runs from this screen.
                selectedOption.explainReasonCallback = { _, _ -> }
                selectedOption.forwardToSettingsCallback = { _, _ -> }

                selectedOption.request { allGranted, _, _ -> onSaveDialogResult(allGranted) }
            }
        }

        /**
         * Opens a rename dialog prefilled from whichever name field the selection flags point at.
         * Rename writes the edited text back into that TextView and does not touch any file;
         * saveFile reads these texts later.
         */
        fun showRenameDialog(savedScreenFragment: SavedScreenFragment) {
            // A fresh binding is inflated on every call, so each dialog gets its own views and
            // listeners.
            val dialogBinding by lazy { DialogRenameBinding.inflate(savedScreenFragment.layoutInflater) }
            var alertDialog: AlertDialog? = null
            var dialogView: ConstraintLayout? = null
            val dialogBuilder: AlertDialog.Builder? =
                savedScreenFragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
            val rootView: ConstraintLayout = dialogBinding.root

            dialogBuilder?.setView(rootView)
            alertDialog = dialogBuilder?.create()
            dialogView = rootView
            // Defaults to the first field; the second is used only when isSecondFileSelected is
            // true. For example, tapping ivEdit2 sets that flag, so the dialog shows tvFileName2.
            var renameText = savedScreenFragment.binding.tvFileName.text
            if (savedScreenFragment.isFirstFileSelected) {
                renameText = savedScreenFragment.binding.tvFileName.text
            } else if (savedScreenFragment.isSecondFileSelected) {
                renameText = savedScreenFragment.binding.tvFileName2.text
            }
            dialogBinding.etFileName.setText(renameText)
            // The cursor goes to the end of the text, and select-all-on-focus makes typing replace
            // the whole old name.
            dialogBinding.etFileName.setSelection(dialogBinding.etFileName.length())
            dialogBinding.etFileName.setSelectAllOnFocus(true)
            savedScreenFragment.context?.let {
                dialogBinding.etFileName.highlightColor = ContextCompat.getColor(it, R.color.thirtyPrecentAppBlue)
            }
            dialogBinding.btnRename.setOnClickListener {
                // The text is stored untrimmed. saveFile trims it only for a single non-recorder
                // file, so a trailing space typed here reaches the rename helpers unchanged in the
                // recorder and two-file paths.
                val newName = dialogBinding.etFileName.text.toString()
                // Any state other than second-selected writes to the first field, so a dialog
                // opened with neither flag set renames the first name.
                if (savedScreenFragment.isSecondFileSelected) {
                    savedScreenFragment.binding.tvFileName2.text = newName
                } else {
                    savedScreenFragment.binding.tvFileName.text = newName
                }
                dialogView?.clearFocus()
                alertDialog?.dismiss()
            }
            dialogBinding.btnCancel.setOnClickListener {
                dialogView?.clearFocus()
                alertDialog?.dismiss()
            }
            // Runs after Rename, after Cancel and after any other way of closing the dialog, so
            // both flags are always cleared before the next edit icon sets them again.
            alertDialog?.setOnDismissListener {
                savedScreenFragment.isFirstFileSelected = false
                savedScreenFragment.isSecondFileSelected = false
                alertDialog = null
                dialogView = null
            }

            alertDialog!!.show()
        }
    }

    /**
     * Builds a new bottom sheet dialog around the shared dialogBinding layout on every call, from
     * the Set-as button, the More entries or the ringtone auto-open. Rows remembered from the last
     * dismissal are pre-checked, taps toggle rows, Done applies the checked sound types after the
     * write-settings check, and any dismissal saves the checked state for the next call.
     */
    fun showSetAsBottomSheet() {
        // With no context the dialog is null, and every later dialog call in this method becomes a
        // no-op through the safe calls.
        val bottomSheetDialog = context?.let { SheetDialog(it) }

        // Detach the sheet layout from a previous dialog before reusing it
        (dialogBinding.root.parent as? ViewGroup)?.removeView(dialogBinding.root)
        // A View can have only one parent, so without the detach above, attaching the shared root
        // to this new dialog would throw IllegalStateException on the second showing.
        bottomSheetDialog?.setContentView(dialogBinding.root)

        // Pre-checking only sets flags to true. For example, if ringtone and alarm were checked at
        // the last dismissal, option1Enabled and option3Enabled are true, and both rows open
        // checked.
        if (option1Enabled) {
            option1Checked = true
            dialogBinding.ivOption1Check.setImageResource(R.drawable.check_mark_radio_button)
        }
        if (option2Enabled) {
            option2Checked = true
            dialogBinding.ivOption2Check.setImageResource(R.drawable.check_mark_radio_button)
        }
        if (option3Enabled) {
            option3Checked = true
            dialogBinding.ivOption3Check.setImageResource(R.drawable.check_mark_radio_button)
        }
        if (option4Enabled) {
            option4Checked = true
            dialogBinding.ivOption4Check.setImageResource(R.drawable.check_mark_radio_button)
        }

        // Listeners are set again on every showing because the views are shared. Each View keeps a
        // single click listener, so the new lambdas replace the old ones and the Cancel and Done
        // handlers refer to this call's dialog.
        dialogBinding.layoutOption1.setOnClickListener {
            option1Checked = !option1Checked
            dialogBinding.ivOption1Check.isSelected = option1Checked
        }
        dialogBinding.layoutOption2.setOnClickListener {
            option2Checked = !option2Checked
            dialogBinding.ivOption2Check.isSelected = option2Checked
        }
        dialogBinding.layoutOption3.setOnClickListener {
            option3Checked = !option3Checked
            dialogBinding.ivOption3Check.isSelected = option3Checked
        }
        // When the contacts permissions are granted, the sheet swaps the ringtone panel for the
        // contacts panel; when they are denied, it stays as it is.
        dialogBinding.viewAllContacts.onSingleClick {
            requestContactPermissions(this) { granted ->
                if (granted) {
                    dialogBinding.layoutRingtone.visibility = View.GONE
                    dialogBinding.layoutContacts.visibility = View.VISIBLE
                }
            }
        }
        dialogBinding.layoutOption4.setOnClickListener {
            option4Checked = !option4Checked
            dialogBinding.ivOption4Check.isSelected = option4Checked
        }

        dialogBinding.btnCancel.onSingleClick {
            bottomSheetDialog?.dismiss()
        }

        // When write settings are already allowed, the checked types are applied and the sheet
        // closes at once. Otherwise the sheet stays open until the user returns from the settings
        // screen and onActivityResult runs this callback, and it then closes whether or not access
        // was granted.
        dialogBinding.btnDone.onSingleClick {
            addWriteSettingsPermission { granted ->
                if (granted) {
                    // The types are applied in the order ringtone, notification, alarm, and each
                    // one makes its own MediaStore copy through setRingtoneUsingUri.
                    if (option1Checked) setRingtoneUsingUri(this, RingtoneManager.TYPE_RINGTONE)
                    if (option2Checked) setRingtoneUsingUri(this, RingtoneManager.TYPE_NOTIFICATION)
                    if (option3Checked) setRingtoneUsingUri(this, RingtoneManager.TYPE_ALARM)
                }
                bottomSheetDialog?.dismiss()
            }
        }

        // This fires on Done, on Cancel and on swipe-away alike, so rows toggled and then
        // cancelled are still remembered for the next showing.
        bottomSheetDialog?.setOnDismissListener {
            option1Enabled = option1Checked
            option2Enabled = option2Checked
            option3Enabled = option3Checked
            option4Enabled = option4Checked
        }

        bottomSheetDialog?.show()
    }

    /**
     * Saving is refused when both name fields hold equal text. Otherwise it issues the renames,
     * refreshes the repository, increments the stored save counter and leaves the screen. Each
     * navigation here first checks that this fragment is still the current destination, so a
     * second trigger after the screen has already been popped does nothing. It then pops this
     * screen so that Back from the next screen skips it.
     */
    fun saveFile() {
        // The texts are compared with equals on the CharSequence values. tvFileName2 is only
        // filled by onCreateView in two-file mode.
        if (binding.tvFileName.text != binding.tvFileName2.text) {
            var file1: File? = null
            var file2: File? = null
            // Single mode builds one File from audioPath. Two-file mode builds both Files from the
            // first two received paths, and either is null when its entry is null.
            if (isMultipleAudios == false){
                file1 = audioPath?.let { File(it) }
                file2=null
            }else{
                file1= receivedAudioPaths[0]?.let { File(it) }
                file2 = receivedAudioPaths[1]?.let { File(it) }
            }

            if (isMultipleAudios == false) {
                // A missing file skips the rename, but the counter update and the navigation below
                // still run.
                if ((file1?.exists() == true)) {
                    // Recorder files go to renameRecording with the untrimmed edited name and the
                    // old base name. For example, "/x/rec_01.m4a" gives "rec_01"; a name without a
                    // dot is used whole.
                    if (isRecorder == "yes") {
                        audioPath?.let { audioPath1 ->
                            context?.let {
                                renameRecording(it,
                                    audioPath1,
                                    binding.tvFileName.text.toString(),audioPath?.let { it1 ->
                                        File(
                                            it1
                                        ).name.substringBeforeLast(".") }!!)
                            }
                        }
                        context?.let {

                            notifyFilesChanged(it)
                        }
                    } else {
                        audioPath?.let { audioPath1 ->
                            mainActivity?.setVideoSaved(audioPath1.substringAfterLast(".").lowercase(Locale.ROOT) == "mp4")
                            context?.let { context1 ->
                                renameFile(context1, audioPath1,
                                    binding.tvFileName.text.toString().trim(),audioPath?.let { it1 ->
                                        File(
                                            it1
                                        ).name.substringBeforeLast(".") }!!)
                            }
                        }

                        context?.let {
                            notifyFilesChanged(it)
                        }

                    }


                }
            } else {

                // Both files must exist, otherwise neither is renamed. The first path takes
                // tvFileName's text and the second takes tvFileName2's, each with its own old base
                // name.
                if ((file1 != null && file2 != null && file1.exists() && file2.exists())) {
                    receivedAudioPaths[0]?.let { firstPath ->
                        context?.let {
                            renameFile(it, firstPath,
                                binding.tvFileName.text.toString(),receivedAudioPaths[0]?.let { it1 ->
                                    File(
                                        it1
                                    ).name.substringBeforeLast(".")
                                }!!
                                )
                        }
                    }
                    receivedAudioPaths[1]?.let { secondPath ->
                        context?.let {
                            renameFile(it, secondPath,
                                binding.tvFileName2.text.toString(),receivedAudioPaths[1]?.let { it1 ->
                                    File(
                                        it1
                                    ).name.substringBeforeLast(".")
                                }!!
                                )
                        }
                    }
                }
            }

            // Runs whether or not any rename call was made, as long as the names differ.
            sharedHelper.refresh()
            // The new scope is not tied to the fragment's lifecycle, so the delayed notify checks
            // context again and is skipped once the fragment has detached.
            CoroutineScope(Dispatchers.Main).launch {
                // This second notifyFilesChanged, 500 ms after the first, runs on the main thread.
                delay(500)
                context?.let { notifyFilesChanged(it) }
            }

            // Count saved files to decide when premium offers are shown
            val saveCount = appSession?.getValue("saved_items", 0) ?: 0
            // The stored count defaults to 0 and rises on every accepted save, even when no file
            // was renamed. For example, a stored 2 becomes 3, so newSaveCount is 3 and the
            // lifetime-offer branch below is taken.
            appSession?.putValue("saved_items", saveCount + 1)
            Log.d("AUDIO EDITOR TAG", "saveFile: savecount = ${saveCount + 1}")
            val newSaveCount = saveCount + 1

            // All four conditions must hold to reach the premium screens. A premium user, a stored
            // premium_user flag, a false from canShowAds, or a null appSession (whose comparison
            // yields null, not false) sends the user straight back to the recorder or the library.
            if (!BillingState.isPremium && BillingState.premiumLiveData.value == false &&
                appSession?.getValue("premium_user", false) == false &&
                context?.let { InterstitialAdManager.canShowAds(it) } == true
            ) {
                // Counts other than 3, 6 and 7 go to a plain premium screen. For example, with
                // count 5 and a screen type not containing "special", variant 1 opens
                // premiumSecondFragment and any other variant opens premiumABTestFragment; a
                // "special" type opens premiumNewFragment.
                if (newSaveCount != 3 && newSaveCount != 6 && newSaveCount != 7) {
                    // Recorder saves reset the recorder and raise fileSaved before navigating, and
                    // they pass "saved_recorder" as the "from" argument.
                    if (isRecorder == "yes") {
                        mainActivity?.resetRecorder()
                        viewModel.fileSaved.value = true

                        try {
                            // premiumScreenType containing "special" overrides the A/B variant and
                            // always selects premiumNewFragment.
                            if (!RemoteConfig.premiumScreenType().contains("special")) {
                                if (AbTest.premiumVariant() == 1) {
                                    findNavController().apply {
                                        // Pop first, then navigate from the screen underneath, so
                                        // the premium screen replaces this one on the back stack.
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumSecondFragment,
                                                bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                } else {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumABTestFragment,
                                                bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                }
                            } else {
                                findNavController().apply {
                                    if (currentDestination?.id == R.id.savedScreenFragment) {
                                        popBackStack()
                                        navigate(R.id.premiumNewFragment,
                                            bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                            defaultNavOptions
                                        )
                                    }
                                }
                            }

                        } catch (e: Exception) {

                        }
                    } else {
                        // Library saves raise fileSaved and pass "saved_library" as the "from"
                        // argument, but do not touch the recorder.
                        try {
                            viewModel.fileSaved.value = true
                            if (!RemoteConfig.premiumScreenType().contains("special")) {
                                if (AbTest.premiumVariant() == 1) {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumSecondFragment,
                                                bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                } else {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumABTestFragment,
                                                bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                }
                            } else {
                                findNavController().apply {
                                    if (currentDestination?.id == R.id.savedScreenFragment) {
                                        popBackStack()
                                        navigate(R.id.premiumNewFragment,
                                            bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                            defaultNavOptions
                                        )
                                    }
                                }
                            }

                        } catch (e: Exception) {

                        }

                    }

                } else {
                    // Only counts 3, 6 and 7 arrive here. Count 3 tries the lifetime offer, count
                    // 6 tries the half-price lifetime offer, and count 7, matching neither,
                    // reaches the weekly-trial check. Each offer falls back to the plain premium
                    // choice when its price string is empty.
                    if (isRecorder == "yes") {
                        mainActivity?.resetRecorder()
                        viewModel.fileSaved.value = true

                        try {
                            if (newSaveCount == 3) {
                                // A non-empty lifetime price means an offer can be shown, and
                                // premiumOfferFragment gets "toFrag" = "recorder" instead of a
                                // "from" value.
                                if (BillingState.getLifetimePrice(true).isNotEmpty()) {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumOfferFragment,
                                                bundleOf("toFrag" to "recorder", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                } else if (!RemoteConfig.premiumScreenType().contains("special")) {
                                    if (AbTest.premiumVariant() == 1) {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumSecondFragment,
                                                    bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    } else {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumABTestFragment,
                                                    bundleOf("from" to "saved_recorder", "lastScreen" to "home"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumNewFragment,
                                                bundleOf("from" to "saved_recorder", "lastScreen" to "home"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                }
                            } else if (newSaveCount == 6) {
                                // This branch keeps the controller in a local variable but applies
                                // the same current-destination guard as the others.
                                val navController = findNavController()
                                // The half-price offer is used only when its price string is
                                // non-empty.
                                if (BillingState.getLifetime50OffPrice(true).isNotEmpty()) {
                                    if (navController.currentDestination?.id == R.id.savedScreenFragment) {
                                        navController.popBackStack()
                                        navController.navigate(R.id.premium50OfferFragment,
                                            bundleOf("toFrag" to "recorder", "lastScreen" to "saved"),
                                            defaultNavOptions
                                        )
                                    }
                                } else if (!RemoteConfig.premiumScreenType().contains("special")) {
                                    if (AbTest.premiumVariant() == 1) {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumSecondFragment,
                                                    bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    } else {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumABTestFragment,
                                                    bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumNewFragment,
                                                bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                }
                            } else if (BillingState.getWeeklyTrialPrice().isNotEmpty()) {
                                // The trial dialog needs a live activity. Without one no dialog
                                // appears and no navigation happens, so the user stays on this
                                // screen.
                                activity?.let {
                                    // The first lambda runs from the start button and opens
                                    // premiumNewFragment; the second runs from the close icon and
                                    // returns to the recorder screen.
                                    showFreeTrialDialog(it, {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumNewFragment,
                                                    bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    }, {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.mainRecorderFragment, null, defaultNavOptions)
                                            }
                                        }
                                    })
                                }
                            } else if (!RemoteConfig.premiumScreenType().contains("special")) {
                                if (AbTest.premiumVariant() == 1) {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumSecondFragment,
                                                bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                } else {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumABTestFragment,
                                                bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                }
                            } else {
                                findNavController().apply {
                                    if (currentDestination?.id == R.id.savedScreenFragment) {
                                        popBackStack()
                                        navigate(R.id.premiumNewFragment,
                                            bundleOf("from" to "saved_recorder", "lastScreen" to "saved"),
                                            defaultNavOptions
                                        )
                                    }
                                }
                            }

                        } catch (e: Exception) {

                        }

                    } else {
                        // The library path mirrors the recorder path. Its count-3 offer passes
                        // only "lastScreen", its count-6 offer passes no arguments, and closing
                        // the trial dialog returns to the library.
                        try {
                            viewModel.fileSaved.value = true
                            if (newSaveCount == 3) {
                                if (BillingState.getLifetimePrice(true).isNotEmpty()) {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumOfferFragment,
                                                bundleOf("lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                } else {
                                    viewModel.fileSaved.value = true
                                    if (!RemoteConfig.premiumScreenType().contains("special")) {
                                        if (AbTest.premiumVariant() == 1) {
                                            findNavController().apply {
                                                if (currentDestination?.id == R.id.savedScreenFragment) {
                                                    popBackStack()
                                                    navigate(R.id.premiumSecondFragment,
                                                        bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                        defaultNavOptions
                                                    )
                                                }
                                            }
                                        } else {
                                            findNavController().apply {
                                                if (currentDestination?.id == R.id.savedScreenFragment) {
                                                    popBackStack()
                                                    navigate(R.id.premiumABTestFragment,
                                                        bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                        defaultNavOptions
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumNewFragment,
                                                    bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    }
                                }
                            } else if (newSaveCount == 6) {
                                if (BillingState.getLifetime50OffPrice(true).isNotEmpty()) {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premium50OfferFragment, null, defaultNavOptions)
                                        }
                                    }
                                } else {
                                    viewModel.fileSaved.value = true
                                    if (!RemoteConfig.premiumScreenType().contains("special")) {
                                        if (AbTest.premiumVariant() == 1) {
                                            findNavController().apply {
                                                if (currentDestination?.id == R.id.savedScreenFragment) {
                                                    popBackStack()
                                                    navigate(R.id.premiumSecondFragment,
                                                        bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                        defaultNavOptions
                                                    )
                                                }
                                            }
                                        } else {
                                            findNavController().apply {
                                                if (currentDestination?.id == R.id.savedScreenFragment) {
                                                    popBackStack()
                                                    navigate(R.id.premiumABTestFragment,
                                                        bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                        defaultNavOptions
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumNewFragment,
                                                    bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    }
                                }
                            } else if (BillingState.getWeeklyTrialPrice().isNotEmpty()) {
                                // For count 7 with a weekly trial price: the start button opens
                                // premiumNewFragment, and the close icon opens libraryFragment.
                                activity?.let {
                                    showFreeTrialDialog(it, {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumNewFragment,
                                                    bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    }, {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.libraryFragment, null, defaultNavOptions)
                                            }
                                        }
                                    })
                                }
                            } else {
                                viewModel.fileSaved.value = true
                                if (!RemoteConfig.premiumScreenType().contains("special")) {
                                    if (AbTest.premiumVariant() == 1) {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumSecondFragment,
                                                    bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    } else {
                                        findNavController().apply {
                                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                                popBackStack()
                                                navigate(R.id.premiumABTestFragment,
                                                    bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                    defaultNavOptions
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    findNavController().apply {
                                        if (currentDestination?.id == R.id.savedScreenFragment) {
                                            popBackStack()
                                            navigate(R.id.premiumNewFragment,
                                                bundleOf("from" to "saved_library", "lastScreen" to "saved"),
                                                defaultNavOptions
                                            )
                                        }
                                    }
                                }
                            }

                        } catch (e: Exception) {

                        }

                    }
                }
            } else {
                // Without premium screens the recorder path resets the recorder and returns to
                // mainRecorderFragment. fileSaved is raised only when the destination guard
                // passes.
                if (isRecorder == "yes") {
                    mainActivity?.resetRecorder()
                    try {
                        findNavController().apply {
                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                viewModel.fileSaved.value = true
                                popBackStack()
                                navigate(R.id.mainRecorderFragment,
                                    null,
                                    defaultNavOptions
                                )
                            }
                        }
                    } catch (e: Exception) {

                    }


                } else {
                    // The library path returns to libraryFragment, again raising fileSaved only
                    // inside the destination guard.
                    try {
                        findNavController().apply {
                            if (currentDestination?.id == R.id.savedScreenFragment) {
                                viewModel.fileSaved.value = true
                                popBackStack()
                                navigate(R.id.libraryFragment,
                                    null,
                                    defaultNavOptions
                                )
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            }

        } else {
            // Equal names stop everything: no rename, no counter change and no navigation, only
            // the toast.
            context?.let { showToast(it, getString(R.string.cannot_save_files_with_same_name_please_rename)) }
        }
    }

    /**
     * Shows a full-screen trial dialog. The start button runs primaryQuantity and the close icon
     * runs secondaryQuantity, each before dismissing. Closing the dialog any other way runs
     * neither, so the user remains on this screen.
     */
    fun showFreeTrialDialog(
        fragmentActivity: FragmentActivity,
        primaryQuantity: () -> Unit,
        secondaryQuantity: () -> Unit,
    ) {
        // The analytics event is logged before the dialog is built, so it is recorded even if
        // building or showing fails.
        mainActivity?.logAnalyticsEvent("free_trial_dialogue")
        // A fresh binding per call gives every dialog its own views.
        val freeTrialDialogBinding by lazy { DialogFreeTrialBinding.inflate(fragmentActivity.layoutInflater) }

        try {
            val dialog = Dialog(fragmentActivity)
            var freeTrialDialog: Dialog? = dialog

            dialog.setContentView(freeTrialDialogBinding.root)
            freeTrialDialog?.window?.let { window ->
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }

            // The dismiss listener clears the local reference after the dialog closes.
            freeTrialDialog?.setOnDismissListener { freeTrialDialog = null }

            freeTrialDialogBinding.ivCross.onSingleClick {
                secondaryQuantity()
                freeTrialDialog?.dismiss()
            }

            freeTrialDialogBinding.btnStart.onSingleClick {
                primaryQuantity()
                freeTrialDialog?.dismiss()
            }

            (freeTrialDialog as Dialog).show()
        } catch (e: Exception) {
            // A failure while building or showing is only logged, and neither callback runs.
            printLog(e)
        }
    }

    /**
     * Handles two requests: code 1111, which carries a Uri in its data, and
     * writeSettingsRequestCode, which finishes a parked permission callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null) {
            // Returns when the result has no Uri; the write-settings branch below cannot match
            // code 1111 in any case.
            val ringtoneUri = data.data ?: return

            // Reads the returned Uri and moves to its first row, closing the cursor through use.
            val cursor = context?.contentResolver?.query(ringtoneUri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    it.getString(it.getColumnIndex(MediaStore.Audio.Media._ID))
                }
            }

            // A MediaStore copy of audioPath is made here. The intent is kept only when that
            // insert returns a Uri, so a null audioPath or a failed insert leaves
            // pendingResultIntent unchanged.
            audioPath?.let { insertIntoMediaStore(this@SavedScreenFragment, it) }?.let {
                pendingResultIntent = data
            }
        }
        // The grant is read from canWrite rather than from resultCode, so the callback gets the
        // actual permission state after the user leaves the settings screen.
        if (requestCode == writeSettingsRequestCode) {
            val canWrite = Settings.System.canWrite(context)
            pendingWriteSettingsCallback?.onResult(canWrite)
        }
    }

    /**
     * Registers an empty observer on AppEvents.screenEvent, owned by this fragment, before the
     * super call. Any exception from that registration is logged and creation continues.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            AppEvents.screenEvent.observe(this) { }
        } catch (e: Exception) {
            printLog("testing tag Dead Exception $e")
        }
        super.onCreate(savedInstanceState)
    }


    /**
     * The first argument key present wins, in the order AUDIO_URI, Video_URI, AUDIOS_PATHS,
     * AUDIO_FILEPATH. Each mode sets audioPath and shows the file name passed through
     * removeExtension.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The as MainActivity? cast gives null with no activity and throws ClassCastException for
        // an activity of any other type.
        mainActivity = activity as MainActivity?


        if (arguments?.getString("AUDIO_URI") != null) {
            // AUDIO_URI mode sets only the path and the first name field; no metadata is shown and
            // neither flag is read.
            Log.d("Saved Screen", "Audio Received")

            audioPath = arguments?.getString("AUDIO_URI")
            binding.tvFileName.text = audioPath?.let { path ->
                val fileName = File(path).name ?: return@let null
                removeExtension(fileName)
            }

        } else if (arguments?.getString("Video_URI") != null) {

            // Video mode also fills tvMetadata from the METADATA argument.
            Log.d("Saved Screen", "Video Received")

            audioPath =
                arguments?.getString("Video_URI")
            binding.tvMetadata.text = arguments?.getString("METADATA")
            binding.tvFileName.text = audioPath?.let { path ->
                val fileName = File(path).name ?: return@let null
                removeExtension(fileName)
            }

        } else if (arguments?.getStringArray("AUDIOS_PATHS") != null) {

            // Any array size other than 2 takes the single-file branch, which reads entry 0 and so
            // needs at least one entry.
            Log.d("Saved Screen", "Audios Received")

            receivedAudioPaths = (arguments?.getStringArray("AUDIOS_PATHS"))!!
            println(receivedAudioPaths.size)
            if (receivedAudioPaths.size == 2) {
                // audioPath points at the first of the two files, so set-as and MediaStore copies
                // use that file.
                audioPath = receivedAudioPaths[0]
                isMultipleAudios = true
                // The second name, its metadata and its divider become visible, and the second
                // edit icon is enabled, only in two-file mode.
                binding.tvFileName2.visibility = View.VISIBLE
                binding.tvMetadata2.visibility = View.VISIBLE
                binding.dividerSecondFile.visibility = View.VISIBLE
                binding.tvMetadata.text = arguments?.getString("METADATA1")
                binding.tvMetadata2.text = arguments?.getString("METADATA2")
                binding.tvFileName.text = receivedAudioPaths[0]?.let { path ->
                    val fileName = File(path).name ?: return@let null
                    removeExtension(fileName)
                }
                binding.tvFileName2.text = receivedAudioPaths[1]?.let { path ->
                    val fileName = File(path).name ?: return@let null
                    removeExtension(fileName)
                }
                binding.ivEdit2.visibility = View.VISIBLE
            } else {
                binding.tvFileName.text = receivedAudioPaths[0]?.let { path ->
                    val fileName = File(path).name ?: return@let null
                    removeExtension(fileName)
                }
                binding.tvMetadata.text = arguments?.getString("METADATA1")
                audioPath = receivedAudioPaths[0]
            }

        } else if (arguments?.getString("AUDIO_FILEPATH") != null) {
            // Only this mode reads IS_RECORDER and IS_RINGTONE. In the other modes both stay null,
            // so saveFile follows the library path and no sheet opens automatically.
            audioPath =
                arguments?.getString("AUDIO_FILEPATH")

            Log.d("AUDIO EDITOR TAG", "getData: receivedPath $audioPath")

            binding.tvMetadata.text = arguments?.getString("METADATA")
            isRecorder = arguments?.getString("IS_RECORDER")
            isRingtone = arguments?.getString("IS_RINGTONE")

            Log.d("AUDIO EDITOR TAG", "getData: $isRecorder")

            binding.tvFileName.text = audioPath?.let { path ->
                val fileName = File(path).name ?: return@let null
                removeExtension(fileName)
            }

        }

        // A TextView set up for marquee scrolling only scrolls while it is selected, and these
        // four titles and info texts are marked selected here.
        binding.tvTitle.isSelected = true
        binding.tvTitle2.isSelected = true
        binding.tvInfo.isSelected = true
        binding.tvInfo2.isSelected = true

        return binding.root
    }

    /**
     * Runs after onCreateView has set the mode fields. It creates appSession, which saveFile
     * relies on, may open the set-as sheet, requests a native ad for non-premium users and wires
     * every button on the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.logScreenView("saved_screen_fragment")

        // Clearing FLAG_NOT_TOUCHABLE lets the window receive touch input on this screen.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Created only here, so appSession is null until the view exists. With no context it stays
        // null, and saveFile then counts from 0 and skips the premium screens.
        appSession = context?.let { AppPreferences(it) }
        Log.d("AUDIO EDITOR TAG", "onViewCreated: testing tag saved afsadad $isRingtone")
        // Ringtone mode shows the Set-as button, shows the ringtone panel, hides the contacts
        // panel and opens the sheet without waiting for a tap.
        if (isRingtone == "yes") {
            binding.btnSetAs.visibility = View.VISIBLE
            dialogBinding.layoutRingtone.visibility = View.VISIBLE
            dialogBinding.layoutContacts.visibility = View.GONE
            showSetAsBottomSheet()
        }

        // The ad is requested only when billing, the live premium flag and the stored premium_user
        // flag all say not premium. This check, unlike the one in saveFile, does not consult
        // canShowAds.
        if (!BillingState.isPremium && BillingState.premiumLiveData.value == false) {

            if (appSession?.getValue("premium_user", false) == false) {
                // This cast throws when the host activity is not a MainActivity.
                val savedActivity = activity as MainActivity
                savedActivity.showNativeAd(
                    binding.layoutNativeAd.nativeAdContainer as ConstraintLayout,
                    binding.layoutNativeAd.admobNativeContainer as FrameLayout,
                    type = 2,
                    adId = savedNativeAdId
                ) { }
            }
        }

        // Uses the activity as lifecycle owner and hides the native ad container as soon as
        // premium becomes true.
        BillingState.premiumLiveData.observe(activity as MainActivity) { isPremium ->
            if (isPremium == true) {
                (binding.layoutNativeAd.nativeAdContainer as ConstraintLayout).visibility = View.GONE
            }
        }
        binding.apply {
            // viewMore and ivMore both open the set-as sheet; ivMore's click is wired through
            // runOnContext with the root view's context.
            val onMoreClick: () -> Unit = { showSetAsBottomSheet() }
            ivMore.setImageResource(R.drawable.more_logo)
            tvMore.text = "More"

            viewMore.onSingleClick { onMoreClick() }
            runOnContext(root.context) {
                ivMore.onSingleClick { onMoreClick() }
            }
        }

        binding.btnBack.onSingleClick {
            // Back pops only this screen, with no rename, counter change or fileSaved update.
            findNavController().popBackStack()
        }

        binding.btnDone.onSingleClick {
            saveFile()
        }

        binding.btnSetAs.onSingleClick {
            showSetAsBottomSheet()
        }

        binding.ivEdit.onSingleClick {
            // Marks the first name as the target before the dialog opens, because showRenameDialog
            // reads these flags while building its prefill.
            isFirstFileSelected = true
            isSecondFileSelected = false
            showRenameDialog(this)
        }

        binding.ivEdit2.onSingleClick {
            // Marks the second name as the target, so the dialog prefills from and writes back to
            // tvFileName2.
            isFirstFileSelected = false
            isSecondFileSelected = true
            showRenameDialog(this)
        }
    }

    // Members that the saved-screen helpers (app/savedscreen, app/listeners) call
    var isFirstOptionSelected = false
    var isSecondOptionSelected = false
    var isThirdOptionSelected = false
    var isFourthOptionSelected = false
    /**
     * A separate lazily inflated sheet layout, distinct from dialogBinding, inflated on the first
     * ringtoneBinding call and reused after that.
     */
    private val ringtoneDialogBinding by lazy { SavedRingtoneSheetBinding.inflate(layoutInflater) }

    fun ringtoneBinding(): SavedRingtoneSheetBinding = ringtoneDialogBinding

    /** Runs [action] once write access to system settings is held. */
    fun checkWriteSettings(action: () -> Unit) = addWriteSettingsPermission { granted -> if (granted) action() }

    /** Sets the saved file as each sound type checked on the set-as sheet, as its Done button does. */
    fun setRingToneSave() {
        // There is no permission check here. Setting default sounds needs the grant that
        // checkWriteSettings obtains, and a failure is only logged by setRingtoneUsingUri.
        if (option1Checked) setRingtoneUsingUri(this, RingtoneManager.TYPE_RINGTONE)
        if (option2Checked) setRingtoneUsingUri(this, RingtoneManager.TYPE_NOTIFICATION)
        if (option3Checked) setRingtoneUsingUri(this, RingtoneManager.TYPE_ALARM)
    }

    /**
     * Each call inserts a new MediaStore row for path and returns its Uri, or null when insertion
     * or copying fails.
     */
    fun insertAudioToMediaStore(path: String) = insertIntoMediaStore(this, path)
}
