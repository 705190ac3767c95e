/*
 * Binds the views of a channel item whose root ConstraintLayout doubles as the container. bind
 * looks up the icon, selection mark, discount text and name in that order, stops at the first one
 * absent and throws with its resource name; otherwise it returns a binding holding all of them.
 * The three getters expose existing fields under other names, so changing a field's view type
 * means changing the matching getter's return type too.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelSelectedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout as rootView, since bind casts the root view for both.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatImageView ivChannelIcon;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatTextView tvChannelExtraDiscount;

  @NonNull
  public final AppCompatTextView tvChannelName;

  public ChannelSelectedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull AppCompatImageView ivChannelIcon,
      @NonNull AppCompatImageView ivSelected, @NonNull AppCompatTextView tvChannelExtraDiscount,
      @NonNull AppCompatTextView tvChannelName) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivChannelIcon = ivChannelIcon;
    this.ivSelected = ivSelected;
    this.tvChannelExtraDiscount = tvChannelExtraDiscount;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The channel's name, under the name the channel dialog item reads. */
  @NonNull
  public AppCompatTextView getChannelNameText() {
    return tvChannelName;
  }

  /** The channel's icon, under the name the channel dialog item reads. */
  @NonNull
  public AppCompatImageView getChannelIcon() {
    return ivChannelIcon;
  }

  /** The item's container (the root), whose background marks the selection. */
  @NonNull
  public ConstraintLayout getContainer() {
    return clContainer;
  }

  @NonNull
  public static ChannelSelectedItemBinding bind(@NonNull View rootView) {
    // Overwritten before every search, so after a break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      // The container is the root itself, so nothing is searched and no id is recorded; a root of
      // any other class fails here with ClassCastException rather than through the missing-id
      // message.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.iv_channel_icon;
      // findChildViewById searches only below the root, never the root view itself, which is why
      // the container above comes from a cast and not a lookup.
      AppCompatImageView ivChannelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_channel_icon);
      if (ivChannelIcon == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_selected);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_channel_extra_discount;
      AppCompatTextView tvChannelExtraDiscount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_channel_extra_discount);
      if (tvChannelExtraDiscount == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      AppCompatTextView tvChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_channel_name);
      if (tvChannelName == null) {
        break missingId;
      }

      return new ChannelSelectedItemBinding((ConstraintLayout) rootView, clContainer, ivChannelIcon,
          ivSelected, tvChannelExtraDiscount, tvChannelName);
    }
    // Builds the error text from the recorded id; if both the icon and the name are missing, only
    // iv_channel_icon is reported because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
