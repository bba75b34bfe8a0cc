/*
 * Inflates the bottom_sheet_speed layout and keeps its card root, a done text and six option
 * texts. inflate checks eight ids in a fixed order and throws with the name of the first one
 * missing. One checked text view is not kept. Because every kept view is a TextView, argument
 * order alone decides which view fills which field.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.card.MaterialCardView;

public final class SpeedSheetBinding {
  public final MaterialCardView rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Found under the btnDone id.
   */
  public final TextView doneText;

  public final TextView speed05Text;

  public final TextView speed075Text;

  public final TextView speed10Text;

  public final TextView speed125Text;

  public final TextView speed15Text;

  public final TextView speed20Text;

  /**
   * Seven TextView parameters in a row. The compiler cannot catch a swap, so the call in inflate
   * must keep this exact order.
   */
  public SpeedSheetBinding(MaterialCardView rootView,
      TextView doneText, TextView speed05Text,
      TextView speed075Text, TextView speed10Text,
      TextView speed125Text, TextView speed15Text,
      TextView speed20Text) {
    this.rootView = rootView;
    this.doneText = doneText;
    this.speed05Text = speed05Text;
    this.speed075Text = speed075Text;
    this.speed10Text = speed10Text;
    this.speed125Text = speed125Text;
    this.speed15Text = speed15Text;
    this.speed20Text = speed20Text;
  }

  public static SpeedSheetBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the caller must place getRoot() in the sheet itself.
    View root = inflater.inflate(R.layout.bottom_sheet_speed, null, false);
    int id;
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = (TextView) ViewBindings.findChildViewById(root, id);
      if (btnDone == null) {
        break missingId;
      }

      // textView2 must exist for inflation to succeed but is not passed to the constructor.
      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(root, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv05x;
      TextView tv05x = (TextView) ViewBindings.findChildViewById(root, id);
      if (tv05x == null) {
        break missingId;
      }

      id = R.id.tv075x;
      TextView tv075x = (TextView) ViewBindings.findChildViewById(root, id);
      if (tv075x == null) {
        break missingId;
      }

      id = R.id.tv10x;
      TextView tv10x = (TextView) ViewBindings.findChildViewById(root, id);
      if (tv10x == null) {
        break missingId;
      }

      id = R.id.tv125x;
      TextView tv125x = (TextView) ViewBindings.findChildViewById(root, id);
      if (tv125x == null) {
        break missingId;
      }

      id = R.id.tv15x;
      TextView tv15x = (TextView) ViewBindings.findChildViewById(root, id);
      if (tv15x == null) {
        break missingId;
      }

      id = R.id.tv20x;
      TextView tv20x = (TextView) ViewBindings.findChildViewById(root, id);
      if (tv20x == null) {
        break missingId;
      }

      // tv05x through tv20x go to the speed fields in declaration order, after btnDone for
      // doneText.
      return new SpeedSheetBinding((MaterialCardView) root, btnDone, tv05x, tv075x, tv10x, tv125x,
          tv15x, tv20x);
    }
    // Reached only by a break. The message carries the resource name of the id that was being
    // looked up at that moment.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
