/*
 * Inflates the bottom_sheet_permissions layout and keeps its card root, check box, icon and three
 * texts. inflate checks each child id in turn and throws with the name of the first one missing.
 * Otherwise it passes the views to the constructor, whose parameter order differs from the field
 * order.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.card.MaterialCardView;

public final class PermissionsSheetBinding {
  public final MaterialCardView rootView;

  public final TextView allowText;

  public final CheckBox checkBox;

  public final TextView descriptionText;

  public final ImageView icon;

  public final TextView titleText;

  /**
   * Parameters run check box, icon, then the three texts, unlike the field declarations. The three
   * texts share a type, so only the argument order decides which view lands in which field.
   */
  public PermissionsSheetBinding(MaterialCardView rootView,
      CheckBox checkBox, ImageView icon,
      TextView allowText, TextView descriptionText,
      TextView titleText) {
    this.rootView = rootView;
    this.allowText = allowText;
    this.checkBox = checkBox;
    this.descriptionText = descriptionText;
    this.icon = icon;
    this.titleText = titleText;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static PermissionsSheetBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the caller must attach getRoot() to a sheet or dialog.
    View root = inflater.inflate(R.layout.bottom_sheet_permissions, null, false);
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ivPermissions;
      ImageView ivPermissions = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivPermissions == null) {
        break missingId;
      }

      id = R.id.tvAllowPermission;
      TextView tvAllowPermission = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAllowPermission == null) {
        break missingId;
      }

      // Required for inflation to succeed but not passed on, so the binding exposes no reference
      // to it.
      id = R.id.tvDontRemind;
      TextView tvDontRemind = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDontRemind == null) {
        break missingId;
      }

      id = R.id.tvPermissionDescription;
      TextView tvPermissionDescription = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPermissionDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvAllowPermission fills allowText, tvPermissionDescription fills descriptionText and
      // tvTitle fills titleText. A cast failure on root surfaces here, after every lookup.
      return new PermissionsSheetBinding((MaterialCardView) root, checkBox, ivPermissions,
          tvAllowPermission, tvPermissionDescription, tvTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
