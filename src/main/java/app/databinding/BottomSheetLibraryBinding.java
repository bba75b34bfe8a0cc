/*
 * Inflates the bottom_sheet_library layout and holds typed references to its card root and to the
 * text and plain views that callers read or wire up. inflate looks up each required child by id in
 * a fixed order. It stops at the first one that is absent and throws with that id's resource name.
 * Otherwise it hands the found views to the constructor, which only stores them. The image views
 * must exist for inflation to succeed, but the binding does not keep them. Every field is final,
 * so a binding stays tied to the views of the one inflation that built it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.card.MaterialCardView;

public final class BottomSheetLibraryBinding {
  /**
   * Root of the inflated tree. inflate casts the layout root to MaterialCardView, so a layout with
   * another root type fails with ClassCastException, and only after every child lookup has passed.
   */
  public final MaterialCardView rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public MaterialCardView getRoot() {
    return rootView;
  }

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
   * Stores the views in parameter order. The six TextViews share a type, and so do the four Views,
   * so swapping two arguments still compiles but binds the wrong views.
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
    // A null parent with attach set to false leaves the root unparented. The caller must place
    // getRoot() into a sheet or container itself.
    View root = inflater.inflate(R.layout.bottom_sheet_library, null, false);
    // Assigned just before each lookup so that, after a break out of the labelled block, it still
    // holds the id that was missing.
    int id;
    missingId: {
      id = R.id.ivAvatarLibSheet;
      // ViewBindings.findChildViewById returns null when no descendant of root has the id. This
      // image view is only checked for presence and is not passed to the constructor.
      ImageView ivAvatarLibSheet = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivAvatarLibSheet == null) {
        break missingId;
      }

      id = R.id.ivDeleteLibSheet;
      ImageView ivDeleteLibSheet = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivDeleteLibSheet == null) {
        break missingId;
      }

      id = R.id.ivDetailLibSheet;
      ImageView ivDetailLibSheet = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivDetailLibSheet == null) {
        break missingId;
      }

      id = R.id.ivRenameLibSheet;
      ImageView ivRenameLibSheet = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivRenameLibSheet == null) {
        break missingId;
      }

      id = R.id.ivShareLibSheet;
      ImageView ivShareLibSheet = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivShareLibSheet == null) {
        break missingId;
      }

      id = R.id.tvDeleteLibSheet;
      TextView tvDeleteLibSheet = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDeleteLibSheet == null) {
        break missingId;
      }

      id = R.id.tvDetailLibSheet;
      TextView tvDetailLibSheet = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDetailLibSheet == null) {
        break missingId;
      }

      id = R.id.tvMetaDataLibSheet;
      TextView tvMetaDataLibSheet = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMetaDataLibSheet == null) {
        break missingId;
      }

      id = R.id.tvRenameLibSheet;
      TextView tvRenameLibSheet = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRenameLibSheet == null) {
        break missingId;
      }

      id = R.id.tvShareLibSheet;
      TextView tvShareLibSheet = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvShareLibSheet == null) {
        break missingId;
      }

      id = R.id.tvTitleLibSheet;
      TextView tvTitleLibSheet = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitleLibSheet == null) {
        break missingId;
      }

      id = R.id.viewDelete;
      View viewDelete = ViewBindings.findChildViewById(root, id);
      if (viewDelete == null) {
        break missingId;
      }

      id = R.id.viewDetail;
      View viewDetail = ViewBindings.findChildViewById(root, id);
      if (viewDetail == null) {
        break missingId;
      }

      id = R.id.viewRename;
      View viewRename = ViewBindings.findChildViewById(root, id);
      if (viewRename == null) {
        break missingId;
      }

      id = R.id.viewShare;
      View viewShare = ViewBindings.findChildViewById(root, id);
      if (viewShare == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The order of arguments here must match the
      // constructor's parameter order.
      return new BottomSheetLibraryBinding((MaterialCardView) root, tvDeleteLibSheet,
          tvDetailLibSheet, tvMetaDataLibSheet, tvRenameLibSheet, tvShareLibSheet,
          tvTitleLibSheet, viewDelete, viewDetail, viewRename, viewShare);
    }
    // Reached only through a break. getResourceName turns the saved id into its package:type/name
    // form for the message. The local variable may share the label's name because Java keeps
    // labels in their own namespace.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
