package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Holds the views of the sort dialog: the ascending and descending choices, two radio buttons with
 * their row views, and cancel and confirm.
 */
public final class SortDialogBinding {
  public final ConstraintLayout rootView;

  public final TextView ascendingText;

  public final TextView cancelText;

  public final TextView confirmText;

  public final TextView descendingText;

  public final View divider;

  public final View divider2;

  public final MaterialRadioButton recentlyAddedRadio;

  public final View recentlyAddedView;

  public final MaterialRadioButton titleRadio;

  public final View titleView;

  /**
   * The parameters interleave types differently from the field declarations. The two
   * MaterialRadioButton and the two trailing View arguments are easy to swap without any compile
   * error.
   */
  public SortDialogBinding(ConstraintLayout rootView,
      TextView ascendingText, TextView descendingText,
      View divider, View divider2,
      MaterialRadioButton recentlyAddedRadio, MaterialRadioButton titleRadio,
      TextView cancelText, TextView confirmText,
      View recentlyAddedView, View titleView) {
    this.rootView = rootView;
    this.ascendingText = ascendingText;
    this.descendingText = descendingText;
    this.divider = divider;
    this.divider2 = divider2;
    this.recentlyAddedRadio = recentlyAddedRadio;
    this.titleRadio = titleRadio;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.recentlyAddedView = recentlyAddedView;
    this.titleView = titleView;
  }

  public static SortDialogBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.sort_dialog, null, false);
    int id;
    missingId: {
      id = R.ViewIds.ascendingSortBtn;
      TextView ascendingSortBtn = (TextView) b6.a_2.h(id, root);
      if (ascendingSortBtn == null) {
        break missingId;
      }

      id = R.ViewIds.descendingSortBtn;
      TextView descendingSortBtn = (TextView) b6.a_2.h(id, root);
      if (descendingSortBtn == null) {
        break missingId;
      }

      // The dialog title is required but not stored in any field.
      id = R.ViewIds.dialogTitle;
      TextView dialogTitle = (TextView) b6.a_2.h(id, root);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      View divider = b6.a_2.h(id, root);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.divider2;
      View divider2 = b6.a_2.h(id, root);
      if (divider2 == null) {
        break missingId;
      }

      id = R.ViewIds.recentlyAddedRB;
      MaterialRadioButton recentlyAddedRB = (MaterialRadioButton) b6.a_2.h(id, root);
      if (recentlyAddedRB == null) {
        break missingId;
      }

      // Both sort label texts are required but not stored. Only their row views and radio buttons
      // are exposed.
      id = R.ViewIds.sortRecentlyAddedTxt;
      TextView sortRecentlyAddedTxt = (TextView) b6.a_2.h(id, root);
      if (sortRecentlyAddedTxt == null) {
        break missingId;
      }

      id = R.ViewIds.sortTitleTxt;
      TextView sortTitleTxt = (TextView) b6.a_2.h(id, root);
      if (sortTitleTxt == null) {
        break missingId;
      }

      id = R.ViewIds.titleRB;
      MaterialRadioButton titleRB = (MaterialRadioButton) b6.a_2.h(id, root);
      if (titleRB == null) {
        break missingId;
      }

      // These reuse the cancel and confirm id names also used by the rename dialog. Each lookup
      // only searches inside this root.
      id = R.ViewIds.tvCancelRD;
      TextView tvCancelRD = (TextView) b6.a_2.h(id, root);
      if (tvCancelRD == null) {
        break missingId;
      }

      id = R.ViewIds.tvConfirmRD;
      TextView tvConfirmRD = (TextView) b6.a_2.h(id, root);
      if (tvConfirmRD == null) {
        break missingId;
      }

      id = R.ViewIds.viewRecentlyAdded;
      View viewRecentlyAdded = b6.a_2.h(id, root);
      if (viewRecentlyAdded == null) {
        break missingId;
      }

      id = R.ViewIds.viewTitle;
      View viewTitle = b6.a_2.h(id, root);
      if (viewTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SortDialogBinding((ConstraintLayout) root, ascendingSortBtn, descendingSortBtn,
          divider, divider2, recentlyAddedRB, titleRB, tvCancelRD, tvConfirmRD, viewRecentlyAdded,
          viewTitle);
    }
    // Reached only through a break. id is always set just before each check, so the message names
    // the first view that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
