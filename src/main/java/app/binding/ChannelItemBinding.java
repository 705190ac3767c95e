/*
 * Holds typed references to the views of a channel item whose root is a MaterialCardView, so
 * callers reach the container, icon, selection mark, discount text and name without repeated
 * lookups. bind is the only builder shown that works from an inflated view: it finds each child by
 * id in a fixed order and either returns a fully populated binding or throws naming the first id
 * it could not find. getRoot hands back the card so the item can be attached to a parent or
 * returned to an adapter.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final MaterialCardView cvRoot;

  @NonNull
  public final AppCompatImageView ivChannelIcon;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatTextView tvChannelExtraDiscount;

  @NonNull
  public final AppCompatTextView tvChannelName;

  public ChannelItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull MaterialCardView cvRoot,
      @NonNull AppCompatImageView ivChannelIcon, @NonNull AppCompatImageView ivSelected,
      @NonNull AppCompatTextView tvChannelExtraDiscount,
      @NonNull AppCompatTextView tvChannelName) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.cvRoot = cvRoot;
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

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // Set to each view's id just before that view is searched, so when a lookup fails and control
    // breaks out of the block, id names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_container);
      if (clContainer == null) {
        break missingId;
      }

      // No search is needed here because the root itself serves as cvRoot; if the inflated root is
      // not a MaterialCardView, this cast throws ClassCastException instead of taking the
      // missing-id path.
      MaterialCardView cvRoot = (MaterialCardView) rootView;

      id = R.id.iv_channel_icon;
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

      return new ChannelItemBinding((MaterialCardView) rootView, clContainer, cvRoot,
          ivChannelIcon, ivSelected, tvChannelExtraDiscount, tvChannelName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so a missing name view yields a message ending in the tv_channel_name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
