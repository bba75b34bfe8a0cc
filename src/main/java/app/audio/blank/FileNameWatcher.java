/*
 * Watches the blank-audio file name field. On each edit it resets the field's text colour to black
 * and its hint colour to light blue. After each change it logs an analytics event through the
 * hosting MainActivity.
 */
package app.audio.blank;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.blank_audio.BlankAudioFragment;

import androidx.core.content.ContextCompat;

public final class FileNameWatcher implements TextWatcher {
    public final BlankAudioFragment fragment;

    public FileNameWatcher(BlankAudioFragment blankAudioFragment) {
        this.fragment = blankAudioFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        BlankAudioFragment blankAudioFragment = this.fragment;
        MainActivity mainActivity = blankAudioFragment.getMainActivity();
        // When getMainActivity returns null, the edit is not logged and nothing else happens.
        if (mainActivity != null) {
            mainActivity.logAnalyticsEvent("blank_file_name_edit");
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        BlankAudioFragment blankAudioFragment = this.fragment;
        Context context = blankAudioFragment.getContext();
        // Fragment.getContext is null while the fragment is detached, and colour lookups need a
        // context, so both colour changes are skipped then.
        if (context != null) {
            // The colours are reapplied on every keystroke, so any colours set on the field
            // earlier are replaced as soon as the user types.
            blankAudioFragment.getBinding().fileNameInput.setTextColor(ContextCompat.getColor(context, R.color.black));
            blankAudioFragment.getBinding().fileNameInput.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_light)));
        }
    }
}
