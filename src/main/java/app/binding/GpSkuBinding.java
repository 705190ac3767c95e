/*
 * Binds an inflated layout whose root is a ConstraintLayout. bind looks up six ids under that
 * root, casts each, and passes five of them with the root to the constructor, which keeps them as
 * final fields. Lookups stop at the first missing id, and that id's resource name goes into the
 * thrown NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.sxyd.app.R;


public final class GpSkuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView skuPrice;

  /**
   * Taken from the gp_sku_root id; it is a separate field from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout skuRoot;

  @NonNull
  public final TextView skuTitle;

  /**
   * Field names do not follow the ids. productBadge and productPrize come from item_product_badge
   * and item_product_prize, and skuPrice from gp_sku_price, so search layouts by id, not by field
   * name.
   */
  @NonNull
  public final TextView productBadge;

  @NonNull
  public final TextView productPrize;

  public GpSkuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView skuPrice,
      @NonNull ConstraintLayout skuRoot, @NonNull TextView skuTitle, @NonNull TextView productBadge,
      @NonNull TextView productPrize) {
    this.rootView = rootView;
    this.skuPrice = skuPrice;
    this.skuRoot = skuRoot;
    this.skuTitle = skuTitle;
    this.productBadge = productBadge;
    this.productPrize = productPrize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpSkuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gp_sku_price;
      TextView skuPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      id = R.id.gp_sku_root;
      ConstraintLayout skuRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (skuRoot == null) {
        break missingId;
      }

      id = R.id.gp_sku_title;
      TextView skuTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skuTitle == null) {
        break missingId;
      }

      // gp_sku_title_group must exist for bind to succeed, though no field keeps it.
      id = R.id.gp_sku_title_group;
      LinearLayoutCompat gpSkuTitleGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (gpSkuTitleGroup == null) {
        break missingId;
      }

      id = R.id.item_product_badge;
      TextView productBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productBadge == null) {
        break missingId;
      }

      id = R.id.item_product_prize;
      TextView productPrize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productPrize == null) {
        break missingId;
      }

      // The root cast runs only after every lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new GpSkuBinding((ConstraintLayout) rootView, skuPrice, skuRoot, skuTitle,
          productBadge, productPrize);
    }
    // For example, when only the badge is missing, the first four lookups pass and id is
    // R.id.item_product_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
