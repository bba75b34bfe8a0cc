/*
 * Inflates bottom_sheet_volume and keeps its card root, done button, decrease and increase icons,
 * scroll ruler and value text. inflate checks seven ids in order and throws on the first one whose
 * lookup returns null. imageView5 and textView2 are required but not stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.lib.darioscrollruler.DarioScrollRuler;
import com.google.android.material.card.MaterialCardView;

import util.ViewLookup;

public final class BottomSheetVolumeBinding {
  public final MaterialCardView rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public MaterialCardView getRoot() {
    return rootView;
  }

  public final TextView btnDone;

  public final ImageView ivValueDecrease;

  public final ImageView ivValueIncrease;

  public final DarioScrollRuler scrollRuler;

  public final TextView tvNewValue;

  /**
   * Arguments are positional and two of them are ImageView, so swapping the decrease and increase
   * icons still compiles but wires each field to the wrong view.
   */
  public BottomSheetVolumeBinding(MaterialCardView rootView, TextView btnDone,
      ImageView ivValueDecrease, ImageView ivValueIncrease,
      DarioScrollRuler scrollRuler, TextView tvNewValue) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivValueDecrease = ivValueDecrease;
    this.ivValueIncrease = ivValueIncrease;
    this.scrollRuler = scrollRuler;
    this.tvNewValue = tvNewValue;
  }

  public static BottomSheetVolumeBinding inflate(LayoutInflater inflater) {
    // The layout has no parent here, so the caller attaches the root. The cast to MaterialCardView
    // at the return requires the layout's root to be that class.
    View rootView = inflater.inflate(R.layout.bottom_sheet_volume, null, false);
    int id;
    // id always holds the id of the lookup in progress, which is what the error message after the
    // block reports.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (btnDone == null) {
        break missingId;
      }

      // imageView5 and textView2 are checked only so that inflation fails if they are absent; they
      // are not passed to the constructor.
      id = R.id.imageView5;
      ImageView imageView5 = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.ivValueDecrease;
      ImageView ivValueDecrease = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivValueDecrease == null) {
        break missingId;
      }

      id = R.id.ivValueIncrease;
      ImageView ivValueIncrease = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivValueIncrease == null) {
        break missingId;
      }

      id = R.id.scrollRuler;
      DarioScrollRuler scrollRuler = (DarioScrollRuler) ViewLookup.findChildViewById(id, rootView);
      if (scrollRuler == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvNewValue;
      TextView tvNewValue = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvNewValue == null) {
        break missingId;
      }

      return new BottomSheetVolumeBinding((MaterialCardView) rootView, btnDone, ivValueDecrease,
          ivValueIncrease, scrollRuler, tvNewValue);
    }
    // For example, if the ruler is missing, id still holds R.id.scrollRuler, and the message ends
    // in id/scrollRuler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
