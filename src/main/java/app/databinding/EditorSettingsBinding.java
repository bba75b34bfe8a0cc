/*
 * Holds typed references to the views of an editor settings layout: icons, text, cards,
 * separators, expandable sections, a text input, two number pickers and one nested binding. No
 * inflate or bind method is shown, so whoever builds it must find every view and pass it to the
 * constructor. The constructor only stores each argument in the field of the same name, and every
 * field is final.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.shawnlin.numberpicker.NumberPicker;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.databinding.AdLayoutBinding;

/**
 * Provides no lookup or null checks of its own, so each reference is exactly what the caller
 * supplied.
 */
public final class EditorSettingsBinding {
  /**
   * Returned as is by getRoot.
   */
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ConstraintLayout layoutOne;

  public final ConstraintLayout layoutTwo;

  public final TextView textOne;

  public final CardView cardOne;

  public final ImageView iconFour;

  public final TextView textTwo;

  public final View separatorOne;

  public final View separatorTwo;

  public final View separatorThree;

  public final View separatorFour;

  public final View separatorFive;

  public final View separatorSix;

  public final View separatorSeven;

  public final View separatorEight;

  public final CardView cardTwo;

  /**
   * Four ExpandableLayout sections from the net.cachapa library, held here only as references. Any
   * expand or collapse state lives in those views, not in this binding.
   */
  public final ExpandableLayout expandableOne;

  public final ExpandableLayout expandableTwo;

  public final ExpandableLayout expandableThree;

  public final ExpandableLayout expandableFour;

  public final ImageView iconFive;

  public final ImageView iconSix;

  public final ImageView iconSeven;

  public final ImageView iconEight;

  public final ConstraintLayout layoutThree;

  public final ConstraintLayout layoutFour;

  public final ConstraintLayout layoutFive;

  public final TextView textThree;

  public final CardView cardThree;

  /**
   * The one text input in this layout. Its contents are read from this view; the binding keeps no
   * copy.
   */
  public final TextInputEditText inputText;

  /**
   * Number picker from the com.shawnlin library. Its value lives in the view, so two bindings
   * built from the same views see the same value.
   */
  public final NumberPicker pickerOne;

  /**
   * A nested binding for an included layout, not a view. Its own root and children are reached
   * through it.
   */
  public final AdLayoutBinding includedLayout;

  public final ImageView iconNine;

  public final ImageView iconTen;

  public final ImageView iconEleven;

  public final ImageView iconTwelve;

  public final ImageView iconThirteen;

  public final ConstraintLayout layoutSix;

  public final ConstraintLayout layoutSeven;

  public final ConstraintLayout layoutEight;

  public final TextView textFour;

  public final CardView cardFour;

  public final TextView textFive;

  public final NumberPicker pickerTwo;

  /**
   * Long positional list in which many neighbouring parameters share a type, such as the eight
   * separators or the ConstraintLayout groups. A caller that passes arguments out of order
   * compiles but binds the wrong views.
   */
  public EditorSettingsBinding(ConstraintLayout rootView,
      ImageView iconOne, ImageView iconTwo, ImageView iconThree,
      ConstraintLayout layoutOne, ConstraintLayout layoutTwo,
      TextView textOne, CardView cardOne, ImageView iconFour, TextView textTwo,
      View separatorOne, View separatorTwo, View separatorThree, View separatorFour,
      View separatorFive, View separatorSix, View separatorSeven, View separatorEight,
      CardView cardTwo, ExpandableLayout expandableOne, ExpandableLayout expandableTwo,
      ExpandableLayout expandableThree, ExpandableLayout expandableFour,
      ImageView iconFive, ImageView iconSix, ImageView iconSeven, ImageView iconEight,
      ConstraintLayout layoutThree, ConstraintLayout layoutFour,
      ConstraintLayout layoutFive, TextView textThree, CardView cardThree,
      TextInputEditText inputText, NumberPicker pickerOne,
      AdLayoutBinding includedLayout, ImageView iconNine, ImageView iconTen,
      ImageView iconEleven, ImageView iconTwelve, ImageView iconThirteen,
      ConstraintLayout layoutSix, ConstraintLayout layoutSeven,
      ConstraintLayout layoutEight, TextView textFour, CardView cardFour,
      TextView textFive, NumberPicker pickerTwo) {
    // Pure assignment with no validation, so a null argument is stored and only fails when a
    // caller uses that field.
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.textOne = textOne;
    this.cardOne = cardOne;
    this.iconFour = iconFour;
    this.textTwo = textTwo;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.separatorFour = separatorFour;
    this.separatorFive = separatorFive;
    this.separatorSix = separatorSix;
    this.separatorSeven = separatorSeven;
    this.separatorEight = separatorEight;
    this.cardTwo = cardTwo;
    this.expandableOne = expandableOne;
    this.expandableTwo = expandableTwo;
    this.expandableThree = expandableThree;
    this.expandableFour = expandableFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.textThree = textThree;
    this.cardThree = cardThree;
    this.inputText = inputText;
    this.pickerOne = pickerOne;
    this.includedLayout = includedLayout;
    this.iconNine = iconNine;
    this.iconTen = iconTen;
    this.iconEleven = iconEleven;
    this.iconTwelve = iconTwelve;
    this.iconThirteen = iconThirteen;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.textFour = textFour;
    this.cardFour = cardFour;
    this.textFive = textFive;
    this.pickerTwo = pickerTwo;
  }
}
