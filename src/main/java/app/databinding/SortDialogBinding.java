/*
 * Inflates the sort_dialog layout and keeps its root, the two order buttons, the two dividers, two
 * radio buttons with their row views, and the cancel and confirm texts. inflate checks thirteen
 * ids in order and throws on the first one missing. Three text views are required but not kept.
 * The constructor stores the views and also assigns each radio button to a second field, so
 * titleRadio and rbTitle refer to one view, and likewise recentlyAddedRadio and rbRecentlyAdded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class SortDialogBinding {
  public final ConstraintLayout rootView;

  /**
   * Found under the ascendingSortBtn id, and descendingSortBtn under its own id.
   */
  public final TextView ascendingSortBtn;

  public final TextView tvCancelRD;

  public final TextView tvConfirmRD;

  public final TextView descendingSortBtn;

  public final View divider;

  public final View divider2;

  public final MaterialRadioButton rbRecentlyAdded;

  /**
   * Found under the viewRecentlyAdded id; viewTitle likewise under its own id.
   */
  public final View viewRecentlyAdded;

  public final MaterialRadioButton rbTitle;

  public final View viewTitle;

  // Members that the image pickers' sort dialog actions call: the first commit's names of the two
  // radio buttons, the same views as rbTitle and rbRecentlyAdded.
  public final MaterialRadioButton titleRadio;

  /**
   * Always the same object as rbRecentlyAdded, so checking one changes what the other reports.
   */
  public final MaterialRadioButton recentlyAddedRadio;

  /**
   * The two MaterialRadioButton parameters come recently-added first, then title. Passing them the
   * other way round compiles but crosses both pairs of fields.
   */
  public SortDialogBinding(ConstraintLayout rootView,
      TextView ascendingSortBtn, TextView descendingSortBtn,
      View divider, View divider2,
      MaterialRadioButton rbRecentlyAdded, MaterialRadioButton rbTitle,
      TextView tvCancelRD, TextView tvConfirmRD,
      View viewRecentlyAdded, View viewTitle) {
    this.rootView = rootView;
    this.ascendingSortBtn = ascendingSortBtn;
    this.descendingSortBtn = descendingSortBtn;
    this.divider = divider;
    this.divider2 = divider2;
    this.rbRecentlyAdded = rbRecentlyAdded;
    this.rbTitle = rbTitle;
    this.tvCancelRD = tvCancelRD;
    this.tvConfirmRD = tvConfirmRD;
    this.viewRecentlyAdded = viewRecentlyAdded;
    this.viewTitle = viewTitle;
    // Assigned from the same parameters as rbTitle and rbRecentlyAdded. Changing one pair alone
    // makes the aliases point at different views.
    this.titleRadio = rbTitle;
    this.recentlyAddedRadio = rbRecentlyAdded;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SortDialogBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.sort_dialog, null, false);
    int id;
    missingId: {
      id = R.id.ascendingSortBtn;
      TextView ascendingSortBtn = (TextView) ViewBindings.findChildViewById(root, id);
      if (ascendingSortBtn == null) {
        break missingId;
      }

      id = R.id.descendingSortBtn;
      TextView descendingSortBtn = (TextView) ViewBindings.findChildViewById(root, id);
      if (descendingSortBtn == null) {
        break missingId;
      }

      // dialogTitle and the two sort text views further down are checked for presence only; no
      // field keeps them.
      id = R.id.dialogTitle;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(root, id);
      if (divider2 == null) {
        break missingId;
      }

      // The layout id recentlyAddedRB feeds the rbRecentlyAdded field, and titleRB feeds rbTitle.
      id = R.id.recentlyAddedRB;
      MaterialRadioButton recentlyAddedRB = (MaterialRadioButton) ViewBindings.findChildViewById(root, id);
      if (recentlyAddedRB == null) {
        break missingId;
      }

      id = R.id.sortRecentlyAddedTxt;
      TextView sortRecentlyAddedTxt = (TextView) ViewBindings.findChildViewById(root, id);
      if (sortRecentlyAddedTxt == null) {
        break missingId;
      }

      id = R.id.sortTitleTxt;
      TextView sortTitleTxt = (TextView) ViewBindings.findChildViewById(root, id);
      if (sortTitleTxt == null) {
        break missingId;
      }

      id = R.id.titleRB;
      MaterialRadioButton titleRB = (MaterialRadioButton) ViewBindings.findChildViewById(root, id);
      if (titleRB == null) {
        break missingId;
      }

      id = R.id.tvCancelRD;
      TextView tvCancelRD = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvCancelRD == null) {
        break missingId;
      }

      id = R.id.tvConfirmRD;
      TextView tvConfirmRD = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvConfirmRD == null) {
        break missingId;
      }

      id = R.id.viewRecentlyAdded;
      View viewRecentlyAdded = ViewBindings.findChildViewById(root, id);
      if (viewRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(root, id);
      if (viewTitle == null) {
        break missingId;
      }

      // recentlyAddedRB comes before titleRB here to match the constructor.
      return new SortDialogBinding((ConstraintLayout) root, ascendingSortBtn, descendingSortBtn,
          divider, divider2, recentlyAddedRB, titleRB, tvCancelRD, tvConfirmRD, viewRecentlyAdded,
          viewTitle);
    }
    // Resolves the id of the first missing view into its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
