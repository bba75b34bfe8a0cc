/*
 * Inflates the bottom_sheet_premium_suggestions layout and keeps its card root, a cancel icon and
 * the option and submit texts. inflate looks up thirteen ids in a fixed order and throws on the
 * first one missing, naming its resource. Three of the checked views are required but not kept.
 * The constructor stores the rest in the field named for each option.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.card.MaterialCardView;

public final class PremiumSuggestionsBinding {
  public final MaterialCardView rootView;

  public final ImageView cancelIcon;

  public final TextView dontNeedText;

  public final TextView dontWantText;

  public final TextView moreDiscountText;

  public final TextView othersText;

  public final TextView notWorkingText;

  public final TextView requestTrialText;

  public final TextView submitText;

  public final TextView tooCostlyText;

  public final TextView watchAdsText;

  /**
   * Ten same-typed TextView parameters follow the icon, so this positional order is the only thing
   * that maps each view to its field.
   */
  public PremiumSuggestionsBinding(MaterialCardView rootView,
      ImageView cancelIcon, TextView dontNeedText,
      TextView dontWantText, TextView moreDiscountText,
      TextView othersText, TextView notWorkingText,
      TextView requestTrialText, TextView submitText,
      TextView tooCostlyText, TextView watchAdsText) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.dontNeedText = dontNeedText;
    this.dontWantText = dontWantText;
    this.moreDiscountText = moreDiscountText;
    this.othersText = othersText;
    this.notWorkingText = notWorkingText;
    this.requestTrialText = requestTrialText;
    this.submitText = submitText;
    this.tooCostlyText = tooCostlyText;
    this.watchAdsText = watchAdsText;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static PremiumSuggestionsBinding inflate(LayoutInflater inflater) {
    // The root is left unattached, so the caller adds it to the sheet.
    View root = inflater.inflate(R.layout.bottom_sheet_premium_suggestions, null, false);
    int id;
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivCancel == null) {
        break missingId;
      }

      // ivPermissions and the following tvDescription are checked for presence only. The binding
      // keeps no reference to either.
      id = R.id.ivPermissions;
      ImageView ivPermissions = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivPermissions == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDontNeedApp;
      TextView tvDontNeedApp = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDontNeedApp == null) {
        break missingId;
      }

      id = R.id.tvDontWantToBuy;
      TextView tvDontWantToBuy = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDontWantToBuy == null) {
        break missingId;
      }

      id = R.id.tvNeedMoreDiscount;
      TextView tvNeedMoreDiscount = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvNeedMoreDiscount == null) {
        break missingId;
      }

      id = R.id.tvOthers;
      TextView tvOthers = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvOthers == null) {
        break missingId;
      }

      id = R.id.tvPremiumNotWorking;
      TextView tvPremiumNotWorking = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPremiumNotWorking == null) {
        break missingId;
      }

      id = R.id.tvRequestTrial;
      TextView tvRequestTrial = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRequestTrial == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // tvTitle is required to exist but is likewise not kept.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTooCostly;
      TextView tvTooCostly = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTooCostly == null) {
        break missingId;
      }

      id = R.id.tvWatchAds;
      TextView tvWatchAds = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvWatchAds == null) {
        break missingId;
      }

      // tvDontNeedApp becomes dontNeedText, tvDontWantToBuy becomes dontWantText, and
      // tvPremiumNotWorking becomes notWorkingText; the other texts map one to one in the order
      // shown.
      return new PremiumSuggestionsBinding((MaterialCardView) root, ivCancel, tvDontNeedApp,
          tvDontWantToBuy, tvNeedMoreDiscount, tvOthers, tvPremiumNotWorking, tvRequestTrial,
          tvSubmit, tvTooCostly, tvWatchAds);
    }
    // id still holds the lookup that broke out, so the message names the first missing view, not a
    // later one.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
