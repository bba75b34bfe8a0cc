package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.lib.darioscrollruler.DarioScrollRuler;
import com.google.android.material.card.MaterialCardView;

import util.ViewLookup;

/**
 * Holds the views of the fade-in and volume sheet (layout dialog_fade): the value text, the ruler with its
 * minus and plus buttons, and Done. The screens reach the ruler and the buttons under more than one
 * name (cropView, slider, valuePicker; leftHandle, startHandle; rightHandle, endHandle).
 */
public final class DialogFadeBinding {
  public final MaterialCardView rootView;

  public final TextView btnDone;

  public final TextView tvNewValue;

  public final ImageView leftHandle;

  public final ImageView rightHandle;

  public final DarioScrollRuler cropView;

  // The same views under the other names the code uses.
  public final DarioScrollRuler slider;

  public final DarioScrollRuler valuePicker;

  public final ImageView startHandle;

  public final ImageView endHandle;

  public DialogFadeBinding(MaterialCardView rootView, TextView btnDone, TextView tvNewValue,
      ImageView leftHandle, ImageView rightHandle, DarioScrollRuler cropView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.tvNewValue = tvNewValue;
    this.leftHandle = leftHandle;
    this.rightHandle = rightHandle;
    this.cropView = cropView;
    // The aliases hold the very same objects, so a listener set through slider replaces one set
    // through cropView.
    this.slider = cropView;
    this.valuePicker = cropView;
    this.startHandle = leftHandle;
    this.endHandle = rightHandle;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  /** Inflates with no parent; a missing view throws, naming it. */
  public static DialogFadeBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not applied; attachToRoot false returns
    // the inflated root itself.
    View rootView = inflater.inflate(R.layout.dialog_fade, null, false);
    int[] ids = {R.id.btnDone, R.id.tvNewValue, R.id.leftHandle, R.id.rightHandle, R.id.cropView};
    for (int id : ids) {
      // All five ids are checked before any is stored, so a missing view fails here by name rather
      // than later as a null field.
      if (ViewLookup.findChildViewById(id, rootView) == null) {
        throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
    }
    // The cast requires dialog_fade to have a MaterialCardView root; any other root throws
    // ClassCastException.
    return new DialogFadeBinding((MaterialCardView) rootView,
        ViewLookup.findChildViewById(R.id.btnDone, rootView),
        ViewLookup.findChildViewById(R.id.tvNewValue, rootView),
        ViewLookup.findChildViewById(R.id.leftHandle, rootView),
        ViewLookup.findChildViewById(R.id.rightHandle, rootView),
        ViewLookup.findChildViewById(R.id.cropView, rootView));
  }
}
