/*
 * Holds the root, an empty-state text, a list and a nested included binding of a list screen. The
 * constructor only stores what the caller finds, and no inflate is shown.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdLayoutBinding;

public final class ListScreenBinding {
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final TextView emptyText;

  /**
   * A nested AdLayoutBinding, not a view, so the included layout's views are reached through it.
   */
  public final AdLayoutBinding toolbarInclude;

  public final RecyclerView recyclerView;

  public ListScreenBinding(ConstraintLayout rootView,
      TextView emptyText, AdLayoutBinding toolbarInclude,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.toolbarInclude = toolbarInclude;
    this.recyclerView = recyclerView;
  }
}
