package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of the library bottom sheet. Instances come from inflate, which fails unless
 * every required child exists.
 */
public final class BottomSheetLibraryBinding {
  public final MaterialCardView rootView;

  public final TextView deleteText;

  public final TextView detailText;

  public final TextView metaDataText;

  public final TextView renameText;

  public final TextView shareText;

  public final TextView titleText;

  public final View deleteView;

  public final View detailView;

  public final View renameView;

  public final View shareView;

  /**
   * Parameters arrive in the order inflate passes them. Text views come first, then the four row
   * views. This is not the order the fields are declared in.
   */
  public BottomSheetLibraryBinding(MaterialCardView rootView,
      TextView deleteText, TextView detailText,
      TextView metaDataText, TextView renameText,
      TextView shareText, TextView titleText,
      View deleteView, View detailView,
      View renameView, View shareView) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.detailText = detailText;
    this.metaDataText = metaDataText;
    this.renameText = renameText;
    this.shareText = shareText;
    this.titleText = titleText;
    this.deleteView = deleteView;
    this.detailView = detailView;
    this.renameView = renameView;
    this.shareView = shareView;
  }

  public static BottomSheetLibraryBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add rootView to a
    // container or dialog itself.
    View root = inflater.inflate(R.layout.bottom_sheet_library, null, false);
    int id;
    // Each lookup stores its id before checking it. A break out of this block therefore leaves id
    // naming the first view that was not found.
    missingId: {
      // The avatar and the four icons are required even though no field keeps them: if any one is
      // absent, inflating throws.
      id = R.ViewIds.ivAvatarLibSheet;
      ImageView ivAvatarLibSheet = (ImageView) b6.a_2.h(id, root);
      if (ivAvatarLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.ivDeleteLibSheet;
      ImageView ivDeleteLibSheet = (ImageView) b6.a_2.h(id, root);
      if (ivDeleteLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.ivDetailLibSheet;
      ImageView ivDetailLibSheet = (ImageView) b6.a_2.h(id, root);
      if (ivDetailLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.ivRenameLibSheet;
      ImageView ivRenameLibSheet = (ImageView) b6.a_2.h(id, root);
      if (ivRenameLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.ivShareLibSheet;
      ImageView ivShareLibSheet = (ImageView) b6.a_2.h(id, root);
      if (ivShareLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.tvDeleteLibSheet;
      TextView tvDeleteLibSheet = (TextView) b6.a_2.h(id, root);
      if (tvDeleteLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.tvDetailLibSheet;
      TextView tvDetailLibSheet = (TextView) b6.a_2.h(id, root);
      if (tvDetailLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.tvMetaDataLibSheet;
      TextView tvMetaDataLibSheet = (TextView) b6.a_2.h(id, root);
      if (tvMetaDataLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.tvRenameLibSheet;
      TextView tvRenameLibSheet = (TextView) b6.a_2.h(id, root);
      if (tvRenameLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.tvShareLibSheet;
      TextView tvShareLibSheet = (TextView) b6.a_2.h(id, root);
      if (tvShareLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitleLibSheet;
      TextView tvTitleLibSheet = (TextView) b6.a_2.h(id, root);
      if (tvTitleLibSheet == null) {
        break missingId;
      }

      id = R.ViewIds.viewDelete;
      View viewDelete = b6.a_2.h(id, root);
      if (viewDelete == null) {
        break missingId;
      }

      id = R.ViewIds.viewDetail;
      View viewDetail = b6.a_2.h(id, root);
      if (viewDetail == null) {
        break missingId;
      }

      id = R.ViewIds.viewRename;
      View viewRename = b6.a_2.h(id, root);
      if (viewRename == null) {
        break missingId;
      }

      id = R.ViewIds.viewShare;
      View viewShare = b6.a_2.h(id, root);
      if (viewShare == null) {
        break missingId;
      }

      // The layout root must be a MaterialCardView, or this cast throws ClassCastException.
      return new BottomSheetLibraryBinding((MaterialCardView) root, tvDeleteLibSheet,
          tvDetailLibSheet, tvMetaDataLibSheet, tvRenameLibSheet, tvShareLibSheet,
          tvTitleLibSheet, viewDelete, viewDetail, viewRename, viewShare);
    }
    // Only reached through a break. The resource name is put in the message so a layout change
    // that drops a view is easy to trace.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
