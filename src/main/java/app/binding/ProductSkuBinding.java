package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import net.lorrefen.sxyd.app.R;

import s1.a_2;

/**
 * Holds the views of a product SKU item whose root is a ConstraintLayout.
 */
public final class ProductSkuBinding implements a_2 {

    public final ConstraintLayout rootView;

    public final TextView itemProductBadge;

    public final TextView itemProductLocalPrice;

    public final View skuContainerSelector;

    public final AppCompatTextView tvSkuTitle;
    public final AppCompatTextView tvSkuVouchers;
    public final AppCompatTextView tvSkuVouchersPrize;
    public final LinearLayoutCompat tvSkuVouchersPrizeGroup;

    /**
     * Validates eight IDs in order and throws a NullPointerException naming the first missing one.
     * It never returns null.
     */
    @NonNull
    public static ProductSkuBinding bind(@NonNull View view) {
        int i = R.id.guide1;
        // guide1 has no field. It is checked only so that a layout without it makes bind() throw.
        if (((Guideline) d4.l_2.f(R.id.guide1, view)) != null) {
            i = R.id.item_product_badge;
            TextView itemProductBadge = (TextView) d4.l_2.f(R.id.item_product_badge, view);
            if (itemProductBadge != null) {
                i = R.id.item_product_local_price;
                TextView itemProductLocalPrice = (TextView) d4.l_2.f(R.id.item_product_local_price, view);
                if (itemProductLocalPrice != null) {
                    // The root is cast after the first three checks. A missing guide1, badge or
                    // local price is therefore reported before a wrong root type surfaces as
                    // ClassCastException.
                    ConstraintLayout rootView = (ConstraintLayout) view;
                    i = R.id.sku_container_selector;
                    // Kept as a plain View, so no cast limits its type.
                    View skuContainerSelector = d4.l_2.f(R.id.sku_container_selector, view);
                    if (skuContainerSelector != null) {
                        i = R.id.tv_sku_title;
                        AppCompatTextView tvSkuTitle = (AppCompatTextView) d4.l_2.f(R.id.tv_sku_title, view);
                        if (tvSkuTitle != null) {
                            i = R.id.tv_sku_vouchers;
                            AppCompatTextView tvSkuVouchers = (AppCompatTextView) d4.l_2.f(R.id.tv_sku_vouchers, view);
                            if (tvSkuVouchers != null) {
                                i = R.id.tv_sku_vouchers_prize;
                                AppCompatTextView tvSkuVouchersPrize = (AppCompatTextView) d4.l_2.f(R.id.tv_sku_vouchers_prize, view);
                                if (tvSkuVouchersPrize != null) {
                                    i = R.id.tv_sku_vouchers_prize_group;
                                    LinearLayoutCompat tvSkuVouchersPrizeGroup = (LinearLayoutCompat) d4.l_2.f(R.id.tv_sku_vouchers_prize_group, view);
                                    if (tvSkuVouchersPrizeGroup != null) {
                                        // Four AppCompatTextView parameters sit next to each
                                        // other. Swapping them compiles, so this order must stay
                                        // matched to the constructor.
                                        return new ProductSkuBinding(rootView, itemProductBadge, itemProductLocalPrice, skuContainerSelector, tvSkuTitle, tvSkuVouchers, tvSkuVouchersPrize, tvSkuVouchersPrizeGroup);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the ID assigned just before the check that failed.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View b() {
        return this.rootView;
    }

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
