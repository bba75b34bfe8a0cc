package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of the premium feedback bottom sheet: a cancel icon, the reason texts and a
 * submit text.
 */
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

  public static PremiumSuggestionsBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent. The caller attaches rootView, for example as a sheet's content.
    View root = inflater.inflate(R.layout.bottom_sheet_premium_suggestions, null, false);
    int id;
    missingId: {
      id = R.ViewIds.ivCancel;
      ImageView ivCancel = (ImageView) b6.a_2.h(id, root);
      if (ivCancel == null) {
        break missingId;
      }

      // The icon, description and title views below are required but not kept. If any one is
      // absent, inflate throws before the sheet is built.
      id = R.ViewIds.ivPermissions;
      ImageView ivPermissions = (ImageView) b6.a_2.h(id, root);
      if (ivPermissions == null) {
        break missingId;
      }

      id = R.ViewIds.tvDescription;
      TextView tvDescription = (TextView) b6.a_2.h(id, root);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tvDontNeedApp;
      TextView tvDontNeedApp = (TextView) b6.a_2.h(id, root);
      if (tvDontNeedApp == null) {
        break missingId;
      }

      id = R.ViewIds.tvDontWantToBuy;
      TextView tvDontWantToBuy = (TextView) b6.a_2.h(id, root);
      if (tvDontWantToBuy == null) {
        break missingId;
      }

      id = R.ViewIds.tvNeedMoreDiscount;
      TextView tvNeedMoreDiscount = (TextView) b6.a_2.h(id, root);
      if (tvNeedMoreDiscount == null) {
        break missingId;
      }

      id = R.ViewIds.tvOthers;
      TextView tvOthers = (TextView) b6.a_2.h(id, root);
      if (tvOthers == null) {
        break missingId;
      }

      id = R.ViewIds.tvPremiumNotWorking;
      TextView tvPremiumNotWorking = (TextView) b6.a_2.h(id, root);
      if (tvPremiumNotWorking == null) {
        break missingId;
      }

      id = R.ViewIds.tvRequestTrial;
      TextView tvRequestTrial = (TextView) b6.a_2.h(id, root);
      if (tvRequestTrial == null) {
        break missingId;
      }

      id = R.ViewIds.tvSubmit;
      TextView tvSubmit = (TextView) b6.a_2.h(id, root);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) b6.a_2.h(id, root);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvTooCostly;
      TextView tvTooCostly = (TextView) b6.a_2.h(id, root);
      if (tvTooCostly == null) {
        break missingId;
      }

      id = R.ViewIds.tvWatchAds;
      TextView tvWatchAds = (TextView) b6.a_2.h(id, root);
      if (tvWatchAds == null) {
        break missingId;
      }

      // The argument order matches the constructor parameters, and the root must be a
      // MaterialCardView.
      return new PremiumSuggestionsBinding((MaterialCardView) root, ivCancel, tvDontNeedApp,
          tvDontWantToBuy, tvNeedMoreDiscount, tvOthers, tvPremiumNotWorking, tvRequestTrial,
          tvSubmit, tvTooCostly, tvWatchAds);
    }
    // id holds the first view that was not found, because each step sets id before it checks.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
