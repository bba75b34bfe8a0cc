/*
 * Inflates dialog_file_location and keeps its ConstraintLayout root and three text views, all of
 * them required. inflate looks them up in a fixed order and throws a NullPointerException naming
 * the first id whose lookup returns null, so a returned binding never has a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.resort.audio.cutter.music.editor.R;

import util.ViewLookup;

public final class DialogFileLocationBinding {
  public final ConstraintLayout rootView;

  public final TextView tvFileLocation;

  public final TextView tvLocationValue;

  public final TextView tvOk;

  public DialogFileLocationBinding(ConstraintLayout rootView,
      TextView tvFileLocation, TextView tvLocationValue, TextView tvOk) {
    this.rootView = rootView;
    this.tvFileLocation = tvFileLocation;
    this.tvLocationValue = tvLocationValue;
    this.tvOk = tvOk;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogFileLocationBinding inflate(LayoutInflater inflater) {
    // The layout is inflated without a parent, so the caller attaches the root. A root of any
    // class other than ConstraintLayout fails the cast at the return.
    View rootView = inflater.inflate(R.layout.dialog_file_location, null, false);
    int id;
    missingId: {
      // Every view looked up here is also stored, unlike the bindings that require extra views.
      id = R.id.tvFileLocation;
      TextView tvFileLocation = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvFileLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationValue;
      TextView tvLocationValue = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvLocationValue == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogFileLocationBinding((ConstraintLayout) rootView, tvFileLocation,
          tvLocationValue, tvOk);
    }
    // For example, if tvOk is absent, id is R.id.tvOk when the block is left, and the message ends
    // in id/tvOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
