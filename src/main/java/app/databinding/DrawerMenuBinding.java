/*
 * Holds the drawer menu's ConstraintLayout root and its rows, cards, icons and text views, plus a
 * nested ad binding and a toggleIcon of type e_2. It has no inflate; the constructor copies each
 * argument into the same-named final field. Callers must build the views themselves and pass them
 * in the exact parameter order.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.AdLayoutBinding;

/**
 * Every field is final and set once in the constructor, so the references can't be changed after
 * construction.
 */
public final class DrawerMenuBinding {
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final TextView badgeText;

  public final ConstraintLayout bottomRow;

  public final ConstraintLayout eighthRow;

  public final TextView headerText;

  public final ConstraintLayout fifthRow;

  public final ConstraintLayout firstRow;

  public final ConstraintLayout footerRow;

  public final ConstraintLayout fourthRow;

  public final ConstraintLayout leftPanel;

  public final ConstraintLayout ninthRow;

  public final CardView firstCard;

  public final CardView secondCard;

  public final CardView thirdCard;

  public final CardView fourthCard;

  public final CardView fifthCard;

  public final CardView sixthCard;

  public final CardView seventhCard;

  public final TextView summaryText;

  public final ConstraintLayout optionsRow;

  public final ConstraintLayout secondRow;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final ImageView fourthIcon;

  public final ImageView fifthIcon;

  public final ConstraintLayout sixthRow;

  public final ConstraintLayout seventhRow;

  public final TextView optionText;

  /**
   * adLayout is another binding object rather than a view, so its views are reached through its
   * own fields.
   */
  public final AdLayoutBinding adLayout;

  public final TextView optionSubtext;

  public final TextView captionText;

  public final TextView labelText;

  public final ConstraintLayout thirdRow;

  public final ImageView optionIcon;

  public final TextView thirdText;

  public final TextView valueText;

  public final ConstraintLayout toggleRow;

  public final TextView toggleText;

  public final TextView toggleSubtext;

  /**
   * toggleIcon is stored exactly as passed, with the e_2 type the constructor declares.
   */
  public final android.support.v4.media.e_2 toggleIcon;

  public final TextView detailText;

  public final TextView versionText;

  /**
   * Most parameters share the types ConstraintLayout, TextView, CardView or ImageView, so swapping
   * two of the same type compiles but wires the fields to the wrong views. Parameter order matches
   * field declaration order, which helps when checking a call against the fields.
   */
  public DrawerMenuBinding(ConstraintLayout rootView, TextView badgeText,
      ConstraintLayout bottomRow, ConstraintLayout eighthRow, TextView headerText,
      ConstraintLayout fifthRow, ConstraintLayout firstRow, ConstraintLayout footerRow,
      ConstraintLayout fourthRow, ConstraintLayout leftPanel, ConstraintLayout ninthRow,
      CardView firstCard, CardView secondCard, CardView thirdCard, CardView fourthCard,
      CardView fifthCard, CardView sixthCard, CardView seventhCard, TextView summaryText,
      ConstraintLayout optionsRow, ConstraintLayout secondRow, ImageView firstIcon,
      ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon,
      ConstraintLayout sixthRow, ConstraintLayout seventhRow, TextView optionText,
      AdLayoutBinding adLayout, TextView optionSubtext, TextView captionText,
      TextView labelText, ConstraintLayout thirdRow, ImageView optionIcon,
      TextView thirdText, TextView valueText, ConstraintLayout toggleRow,
      TextView toggleText, TextView toggleSubtext,
      android.support.v4.media.e_2 toggleIcon, TextView detailText,
      TextView versionText) {
    // Plain assignments with no null checks, so any null argument is stored as null.
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.bottomRow = bottomRow;
    this.eighthRow = eighthRow;
    this.headerText = headerText;
    this.fifthRow = fifthRow;
    this.firstRow = firstRow;
    this.footerRow = footerRow;
    this.fourthRow = fourthRow;
    this.leftPanel = leftPanel;
    this.ninthRow = ninthRow;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.fifthCard = fifthCard;
    this.sixthCard = sixthCard;
    this.seventhCard = seventhCard;
    this.summaryText = summaryText;
    this.optionsRow = optionsRow;
    this.secondRow = secondRow;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthRow = sixthRow;
    this.seventhRow = seventhRow;
    this.optionText = optionText;
    this.adLayout = adLayout;
    this.optionSubtext = optionSubtext;
    this.captionText = captionText;
    this.labelText = labelText;
    this.thirdRow = thirdRow;
    this.optionIcon = optionIcon;
    this.thirdText = thirdText;
    this.valueText = valueText;
    this.toggleRow = toggleRow;
    this.toggleText = toggleText;
    this.toggleSubtext = toggleSubtext;
    this.toggleIcon = toggleIcon;
    this.detailText = detailText;
    this.versionText = versionText;
  }
}
