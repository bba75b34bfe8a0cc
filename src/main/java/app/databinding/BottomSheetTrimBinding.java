/*
 * Inflates the bottom_sheet_trim layout and holds typed references to its card root, range view,
 * two image buttons, Lottie loader and waveform seek bar. inflate looks up seven child ids in a
 * fixed order and stops at the first lookup that returns null. Only five of the found views are
 * kept, but the other two must still be present or inflation fails. The object holds only
 * references, and callers read the public fields or getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.lib.rangeview.RangeView;
import com.example.audioeditor.lib.waveform.WaveformSeekBar;
import com.google.android.material.card.MaterialCardView;

import util.ViewLookup;

public final class BottomSheetTrimBinding {
  public final MaterialCardView rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public MaterialCardView getRoot() {
    return rootView;
  }

  public final RangeView cropWindowTrimBottomSheet;

  public final ImageView ivCancel;

  public final ImageView ivDone;

  public final LottieAnimationView loader;

  public final WaveformSeekBar waveformBottomSheet;

  /**
   * Takes views the caller already owns and stores them unchanged; nothing here checks that they
   * belong to one layout.
   */
  public BottomSheetTrimBinding(MaterialCardView rootView,
      RangeView cropWindowTrimBottomSheet, ImageView ivCancel,
      ImageView ivDone, LottieAnimationView loader,
      WaveformSeekBar waveformBottomSheet) {
    this.rootView = rootView;
    this.cropWindowTrimBottomSheet = cropWindowTrimBottomSheet;
    this.ivCancel = ivCancel;
    this.ivDone = ivDone;
    this.loader = loader;
    this.waveformBottomSheet = waveformBottomSheet;
  }

  public static BottomSheetTrimBinding inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent and attachToRoot false, so the caller must attach the
    // returned root itself. The layout's root must be a MaterialCardView, or the cast at the
    // return throws ClassCastException.
    View rootView = inflater.inflate(R.layout.bottom_sheet_trim, null, false);
    int id;
    // Each step stores its id before the lookup, so when a break leaves this labeled block, id
    // names the view that was missing.
    missingId: {
      id = R.id.cropWindowTrimBottomSheet;
      RangeView cropWindowTrimBottomSheet = (RangeView) ViewLookup.findChildViewById(id, rootView);
      if (cropWindowTrimBottomSheet == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.loader;
      LottieAnimationView loader = (LottieAnimationView) ViewLookup.findChildViewById(id, rootView);
      if (loader == null) {
        break missingId;
      }

      // The card and title are looked up only to require them; neither is stored, yet a missing
      // one still aborts inflation.
      id = R.id.materialCardViewBottomSheet;
      MaterialCardView materialCardViewBottomSheet =
          (MaterialCardView) ViewLookup.findChildViewById(id, rootView);
      if (materialCardViewBottomSheet == null) {
        break missingId;
      }

      id = R.id.tvBottomSheetTitle;
      TextView tvBottomSheetTitle = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.waveformBottomSheet;
      WaveformSeekBar waveformBottomSheet = (WaveformSeekBar) ViewLookup.findChildViewById(id, rootView);
      if (waveformBottomSheet == null) {
        break missingId;
      }

      return new BottomSheetTrimBinding((MaterialCardView) rootView, cropWindowTrimBottomSheet,
          ivCancel, ivDone, loader, waveformBottomSheet);
    }
    // getResourceName returns the package:type/entry form, so a missing ivDone gives a message
    // that ends in id/ivDone after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
