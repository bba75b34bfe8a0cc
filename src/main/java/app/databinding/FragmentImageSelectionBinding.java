/*
 * Inflates fragment_image_selection_view and keeps its ConstraintLayout root, placeholder image
 * and text, pull-to-refresh container and RecyclerView. inflate requires all four child views in
 * order and stores each one. The first lookup that returns null ends inflation with a
 * NullPointerException that names that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.resort.audio.cutter.music.editor.R;

import util.ViewLookup;

public final class FragmentImageSelectionBinding {
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final ImageView imagePlaceholder;

  public final SwipeRefreshLayout pullToRefresh;

  public final RecyclerView recyclerview;

  public final TextView textPlaceholder;

  /**
   * The arguments are stored as given; this constructor does no checks and no lookups.
   */
  public FragmentImageSelectionBinding(ConstraintLayout rootView,
      ImageView imagePlaceholder, SwipeRefreshLayout pullToRefresh,
      RecyclerView recyclerview, TextView textPlaceholder) {
    this.rootView = rootView;
    this.imagePlaceholder = imagePlaceholder;
    this.pullToRefresh = pullToRefresh;
    this.recyclerview = recyclerview;
    this.textPlaceholder = textPlaceholder;
  }

  public static FragmentImageSelectionBinding inflate(LayoutInflater inflater) {
    // The layout name differs from the class name, so renaming either one won't update the other.
    // The root is unattached, and the cast at the return requires a ConstraintLayout.
    View rootView = inflater.inflate(R.layout.fragment_image_selection_view, null, false);
    int id;
    missingId: {
      // The layout ids use underscores (image_placeholder, text_placeholder), while the fields use
      // camelCase. Renaming an id in the layout means changing the R.id reference here too.
      id = R.id.image_placeholder;
      ImageView imagePlaceholder = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = (SwipeRefreshLayout) ViewLookup.findChildViewById(id, rootView);
      if (pullToRefresh == null) {
        break missingId;
      }

      // Both the recycler and the refresh container must exist; the SwipeRefreshLayout cast throws
      // ClassCastException if the layout declares another class under that id.
      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text_placeholder;
      TextView textPlaceholder = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (textPlaceholder == null) {
        break missingId;
      }

      return new FragmentImageSelectionBinding((ConstraintLayout) rootView, imagePlaceholder,
          pullToRefresh, recyclerview, textPlaceholder);
    }
    // id holds the failing lookup's id, so a missing text_placeholder gives a message ending in
    // id/text_placeholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
