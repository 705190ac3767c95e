/*
 * Binds a dialog under a ConstraintLayout root containing a banner image, a title, two
 * positive-action texts, a hint group, a RecyclerView with its own title text and title group, a
 * day text and a premium-next text. bind looks up ten ids in that order and aborts at the first
 * one missing, throwing a NullPointerException that carries the resource name of that id. On
 * success it passes the root and nine of the views to the constructor, and callers then use the
 * public final fields, each non-null once bind returns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dialogBannerCover;

  @NonNull
  public final TextView dialogCommonButtonPositive;

  /**
   * A separate TextView from dialogCommonButtonPositive, found under its own id, so both positive
   * texts must be present in the layout.
   */
  @NonNull
  public final TextView dialogCommonButtonPositiveWithAd;

  @NonNull
  public final TextView dialogCommonTitle;

  @NonNull
  public final RecyclerView dialogRecommendList;

  @NonNull
  public final TextView dialogRecommendTitle;

  /**
   * Found by id below the root, so this ConstraintLayout is a nested group distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout dialogRecommendTitleGroup;

  @NonNull
  public final TextView dialogSignDay;

  @NonNull
  public final TextView dialogSignPremiumNext;

  public SignDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialogBannerCover,
      @NonNull TextView dialogCommonButtonPositive,
      @NonNull TextView dialogCommonButtonPositiveWithAd, @NonNull TextView dialogCommonTitle,
      @NonNull RecyclerView dialogRecommendList, @NonNull TextView dialogRecommendTitle,
      @NonNull ConstraintLayout dialogRecommendTitleGroup, @NonNull TextView dialogSignDay,
      @NonNull TextView dialogSignPremiumNext) {
    this.rootView = rootView;
    this.dialogBannerCover = dialogBannerCover;
    this.dialogCommonButtonPositive = dialogCommonButtonPositive;
    this.dialogCommonButtonPositiveWithAd = dialogCommonButtonPositiveWithAd;
    this.dialogCommonTitle = dialogCommonTitle;
    this.dialogRecommendList = dialogRecommendList;
    this.dialogRecommendTitle = dialogRecommendTitle;
    this.dialogRecommendTitleGroup = dialogRecommendTitleGroup;
    this.dialogSignDay = dialogSignDay;
    this.dialogSignPremiumNext = dialogSignPremiumNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignDialogBinding bind(@NonNull View rootView) {
    // Set before each search; after a break it identifies the view that ended the lookup.
    int id;
    missingId: {
      id = R.id.dialog_banner_cover;
      AppCompatImageView dialogBannerCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_banner_cover);
      if (dialogBannerCover == null) {
        break missingId;
      }

      id = R.id.dialog_common_button_positive;
      TextView dialogCommonButtonPositive = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_common_button_positive);
      if (dialogCommonButtonPositive == null) {
        break missingId;
      }

      id = R.id.dialog_common_button_positive_with_ad;
      TextView dialogCommonButtonPositiveWithAd = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_common_button_positive_with_ad);
      if (dialogCommonButtonPositiveWithAd == null) {
        break missingId;
      }

      id = R.id.dialog_common_title;
      TextView dialogCommonTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_common_title);
      if (dialogCommonTitle == null) {
        break missingId;
      }

      id = R.id.dialog_hint_group;
      // Checked between the title and the list, so if both this group and the list are missing,
      // the error names dialog_hint_group.
      LinearLayout dialogHintGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dialog_hint_group);
      if (dialogHintGroup == null) {
        break missingId;
      }

      id = R.id.dialog_recommend_list;
      // Must be a RecyclerView or subclass, otherwise the cast throws ClassCastException instead
      // of the missing-view error.
      RecyclerView dialogRecommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.dialog_recommend_list);
      if (dialogRecommendList == null) {
        break missingId;
      }

      id = R.id.dialog_recommend_title;
      TextView dialogRecommendTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_recommend_title);
      if (dialogRecommendTitle == null) {
        break missingId;
      }

      id = R.id.dialog_recommend_title_group;
      ConstraintLayout dialogRecommendTitleGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.dialog_recommend_title_group);
      if (dialogRecommendTitleGroup == null) {
        break missingId;
      }

      id = R.id.dialog_sign_day;
      TextView dialogSignDay = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_sign_day);
      if (dialogSignDay == null) {
        break missingId;
      }

      id = R.id.dialog_sign_premium_next;
      TextView dialogSignPremiumNext = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_sign_premium_next);
      if (dialogSignPremiumNext == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed, so missing children are always
      // reported before a wrong root class.
      return new SignDialogBinding((ConstraintLayout) rootView, dialogBannerCover,
          dialogCommonButtonPositive, dialogCommonButtonPositiveWithAd, dialogCommonTitle,
          dialogRecommendList, dialogRecommendTitle, dialogRecommendTitleGroup, dialogSignDay,
          dialogSignPremiumNext);
    }
    // Converts the recorded id to its resource name; if only the last lookup fails, the message
    // names dialog_sign_premium_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
