/*
 * Inflates two_text and implements ViewBinding, so it can be used wherever that interface's
 * getRoot is expected. It keeps a ConstraintLayout root and two text views. Its lookups use plain
 * findViewById with no null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.resort.audio.cutter.music.editor.R;

/**
 * Holder for the discard dialog's root layout and its two text buttons (layout two_text).
 */
public final class TwoTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView cancelText;

  public final TextView discardText;

  public TwoTextBinding(ConstraintLayout rootView, TextView cancelText,
      TextView discardText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.discardText = discardText;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TwoTextBinding inflate(LayoutInflater inflater) {
    // findViewById returns null when no view has the id, so cancelText or discardText can be null
    // without any exception. Its generic result is cast to TextView, so a view of another class
    // throws ClassCastException here.
    View root = inflater.inflate(R.layout.two_text, null, false);
    return new TwoTextBinding((ConstraintLayout) root, root.findViewById(R.id.cancelText),
        root.findViewById(R.id.discardText));
  }
}
