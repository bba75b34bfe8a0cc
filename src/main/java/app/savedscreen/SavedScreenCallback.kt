/*
 * Serves as several saved-screen callbacks in one class, with mode picking the behaviour. Modes 0
 * and 1 show or hide the ad container from a Boolean state, and mode 2 shares the saved audio.
 * Mode 3 handles the contacts permission result by opening the contact picker, and any other mode
 * sets the saved audio as the picked contact's custom ringtone. Each path reads and writes the
 * fields and views of the fragment passed in.
 */
package app.savedscreen

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import state.AppState
import app.audio2.gone
import app.audio2.AppUtils.shareAudio
import app.audio2.showToast
import app.audio2.visible

class SavedScreenCallback(
    private val fragment: SavedScreenFragment,
    private val mode: Int
) : (Any?) -> Unit {

    // The mode selects which of the saved screen callbacks this instance handles.
    override fun invoke(value: Any?) {
        // Mode decides the cast, so the caller must pass the matching type: for modes above 2, a
        // null or non-Boolean value makes the cast throw.
        when (mode) {
            0, 1 -> onStateChanged(value as Boolean?)
            // The String? cast selects the sharing overload below instead of recursing into this
            // method.
            2 -> invoke(value as String?)
            else -> invoke(value as Boolean)
        }
    }

    fun onStateChanged(b: Boolean?) {
        when (mode) {
            0 -> {
                if (b!!) {
                    // The layout is shown only when no overlay is up and overlayState holds false.
                    // A null state already fails at b!!.
                    if (!AppState.isOverlayShown && AppState.overlayState.value == false) {
                        // The layout is only shown to users without premium.
                        var showLayout = false
                        val preferences = fragment.appSession
                        if (preferences != null) {
                            // Mode 0 opens the preferences with private access. If appSession is
                            // null or premium_user is true, showLayout stays false and the layout
                            // keeps its current visibility.
                            val sharedPreferences = preferences.context.getSharedPreferences("app_data", 0)
                            if (!sharedPreferences.getBoolean("premium_user", false)) {
                                showLayout = true
                            }
                        }
                        if (showLayout) {
                            fragment.binding.adContainer.layout.visible()
                        }
                    }
                } else {
                    fragment.binding.adContainer.layout.gone()
                }
            }

            else -> {
                // In modes other than 0, only true has an effect and hides the layout. False
                // leaves it as it is.
                if (b!!) {
                    fragment.binding.adContainer.layout.gone()
                }
            }
        }
    }

    operator fun invoke(z: Boolean) {
        when (mode) {
            3 -> {
                if (z) {
                    fragment.apply {
                        val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                        // startActivityForResult returns the picked contact to the fragment's
                        // onActivityResult under request code 1111.
                        startActivityForResult(intent, 1111)
                    }
                } else {
                    fragment.option1Checked = false
                    fragment.ringtoneBinding().contactRadio.setImageResource(R.drawable.radio_button_unchecked)
                    fragment.context?.showToast("Please give contacts permissions!")
                }
            }

            else -> {
                if (z) {
                    fragment.option1Enabled = true
                    val intent = fragment.run {
                        // Without an audioPath the result is null, and the contact update below is
                        // skipped.
                        audioPath?.let { insertAudioToMediaStore(it) }
                    }
                    // This block runs only when both the insert result and pendingResultIntent are
                    // non-null.
                    intent?.let { fragment.pendingResultIntent?.let {
                        try {
                            val data = it.data!!
                            // The last path segment of the picked contact URI is what gets stored
                            // as RAW_CONTACT_ID.
                            val rawContactId = data.lastPathSegment
                            val projection = arrayOf(
                                ContactsContract.Contacts._ID,
                                ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                            )
                            val cursor1 = fragment.context?.contentResolver?.query(
                                data,
                                projection,
                                null,
                                null,
                                null
                            )
                            // If the cursor is null or empty, the !! or getString throws, and the
                            // catch below logs the exception.
                            cursor1!!.moveToFirst()
                            val idColumn = cursor1.getColumnIndexOrThrow(ContactsContract.Contacts._ID)
                            val contactId = cursor1.getString(idColumn)
                            val nameColumn = cursor1.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)
                            cursor1.getString(nameColumn)
                            val uri = Uri.withAppendedPath(
                                ContactsContract.Contacts.CONTENT_URI,
                                contactId
                            )
                            cursor1.close()

                            val values = ContentValues()
                            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                            // The ringtone value is the string form of the insert result.
                            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, intent.toString())
                            fragment.context?.contentResolver?.update(
                                uri,
                                values,
                                null,
                                null
                            )
                        } catch (e: Exception) {
                            // Any failure, including null intent data, ends here with only a log
                            // line, and the user sees no message.
                            Log.i("Tlogs", ": ${e.message}")
                        }
                    } }
                } else {
                    fragment.context?.showToast("Please give contacts permissions!")
                }
            }
        }
    }

    operator fun invoke(s: String?) {
        // Nothing happens while the fragment has no activity. The analytics event fires before
        // sharing starts.
        fragment.activity?.let {

            fragment.mainActivity?.logAnalyticsEvent("share_audio_file_saved_screen")
            // A single audio shares audioPath, while multiple audios share the first two
            // receivedAudioPaths entries, so both must exist. s is passed on unchanged, null
            // included.
            if (!fragment.isMultipleAudios) {
                if (s != null) {
                    it.shareAudio(fragment.audioPath, s, null)
                } else {
                    it.shareAudio(fragment.audioPath, null, null)
                }
            } else {
                if (s != null) {
                    it.shareAudio(fragment.receivedAudioPaths[0], s, fragment.receivedAudioPaths[1])
                } else {
                    it.shareAudio(fragment.receivedAudioPaths[0], null, fragment.receivedAudioPaths[1])
                }
            }
        }
    }
}
