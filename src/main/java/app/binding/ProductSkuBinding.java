/*
 * Binds one SKU item: a ConstraintLayout root with a guideline, badge and local-price text views,
 * a selector view, title and voucher text views, and a voucher-prize group. bind checks eight IDs
 * in order and keeps seven of them plus the root. The guideline is only required to be present. A
 * missing ID aborts with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductSkuBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout partway through the lookups.
     */
    public final ConstraintLayout rootView;

    public final TextView itemProductBadge;

    public final TextView itemProductLocalPrice;

    /**
     * Held as a plain View, so a view of any type with this ID satisfies bind.
     */
    public final View skuContainerSelector;

    public final AppCompatTextView tvSkuTitle;
    public final AppCompatTextView tvSkuVouchers;
    public final AppCompatTextView tvSkuVouchersPrize;
    /**
     * A LinearLayoutCompat container, while its neighbours tvSkuVouchers and tvSkuVouchersPrize
     * are text views.
     */
    public final LinearLayoutCompat tvSkuVouchersPrizeGroup;

    /**
     * Lookup order is guide1, item_product_badge, item_product_local_price,
     * sku_container_selector, tv_sku_title, tv_sku_vouchers, tv_sku_vouchers_prize,
     * tv_sku_vouchers_prize_group. i is set before each lookup, so a layout missing only
     * tv_sku_vouchers reaches the throw with i equal to R.id.tv_sku_vouchers.
     */
    @NonNull
    public static ProductSkuBinding bind(@NonNull View view) {
        int i = R.id.guide1;
        // The guideline is required for bind to succeed but is not stored.
        if (((Guideline) ViewBindings.findChildViewById(view, R.id.guide1)) != null) {
            i = R.id.item_product_badge;
            TextView itemProductBadge = (TextView) ViewBindings.findChildViewById(view, R.id.item_product_badge);
            if (itemProductBadge != null) {
                i = R.id.item_product_local_price;
                TextView itemProductLocalPrice = (TextView) ViewBindings.findChildViewById(view, R.id.item_product_local_price);
                if (itemProductLocalPrice != null) {
                    // The root is cast here, after three lookups. A root of another type throws
                    // ClassCastException before the last five IDs are checked.
                    ConstraintLayout rootView = (ConstraintLayout) view;
                    i = R.id.sku_container_selector;
                    // No cast is needed because findChildViewById already returns View.
                    View skuContainerSelector = ViewBindings.findChildViewById(view, R.id.sku_container_selector);
                    if (skuContainerSelector != null) {
                        i = R.id.tv_sku_title;
                        AppCompatTextView tvSkuTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_sku_title);
                        if (tvSkuTitle != null) {
                            i = R.id.tv_sku_vouchers;
                            AppCompatTextView tvSkuVouchers = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_sku_vouchers);
                            if (tvSkuVouchers != null) {
                                i = R.id.tv_sku_vouchers_prize;
                                AppCompatTextView tvSkuVouchersPrize = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_sku_vouchers_prize);
                                if (tvSkuVouchersPrize != null) {
                                    i = R.id.tv_sku_vouchers_prize_group;
                                    LinearLayoutCompat tvSkuVouchersPrizeGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.tv_sku_vouchers_prize_group);
                                    if (tvSkuVouchersPrizeGroup != null) {
                                        // The arguments follow the constructor order, which
                                        // matches the field declarations.
                                        return new ProductSkuBinding(rootView, itemProductBadge, itemProductLocalPrice, skuContainerSelector, tvSkuTitle, tvSkuVouchers, tvSkuVouchersPrize, tvSkuVouchersPrizeGroup);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message gives the full resource name of the ID in
        // i.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Stores each reference without checks; only bind guarantees that none is null.
     */
    public ProductSkuBinding(ConstraintLayout rootView, TextView itemProductBadge, TextView itemProductLocalPrice, View skuContainerSelector, AppCompatTextView tvSkuTitle, AppCompatTextView tvSkuVouchers, AppCompatTextView tvSkuVouchersPrize, LinearLayoutCompat tvSkuVouchersPrizeGroup) {
        this.rootView = rootView;
        this.itemProductBadge = itemProductBadge;
        this.itemProductLocalPrice = itemProductLocalPrice;
        this.skuContainerSelector = skuContainerSelector;
        this.tvSkuTitle = tvSkuTitle;
        this.tvSkuVouchers = tvSkuVouchers;
        this.tvSkuVouchersPrize = tvSkuVouchersPrize;
        this.tvSkuVouchersPrizeGroup = tvSkuVouchersPrizeGroup;
    }
}
