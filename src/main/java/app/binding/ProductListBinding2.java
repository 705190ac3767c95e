/*
 * Binds the product-list screen: a FrameLayout root with a loading overlay, a progress bar, a
 * product RecyclerView, a page-state layout and a purchase text view. bind checks these five IDs
 * in order and keeps the overlay, the list and the page-state layout. The root is stored twice, as
 * rootView and as contentContainer. The progress bar and the purchase text must exist but are not
 * kept, and the first missing ID is named in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.widget.NewStatusLayout;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductListBinding2 implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout contentContainer;
    public final ConstraintLayout loadingLayout;
    public final RecyclerView productList;
    public final NewStatusLayout pageState;

    @NonNull
    public static ProductListBinding2 bind(@NonNull View view) {
        // Only this first ID is placed in i ahead of time. Later failures set i in the else
        // branches, so each branch must stay paired with its own lookup.
        int i = R.id.fl_loading_purchase;
        ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.fl_loading_purchase);
        if (loadingLayout != null) {
            // The progress bar is required but not kept.
            if (((ProgressBar) ViewBindings.findChildViewById(view, R.id.lv_loading)) != null) {
                RecyclerView productList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.product_list);
                if (productList != null) {
                    NewStatusLayout pageState = (NewStatusLayout) ViewBindings.findChildViewById(view, R.id.product_page_state);
                    if (pageState != null) {
                        // This cast runs before the tv_purchase check, so a root that is not a
                        // FrameLayout throws ClassCastException even when tv_purchase is missing.
                        FrameLayout contentContainer = (FrameLayout) view;
                        // tv_purchase must be present but is discarded after the test.
                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_purchase)) != null) {
                            return new ProductListBinding2(contentContainer, loadingLayout, productList, pageState, contentContainer);
                        }
                        i = R.id.tv_purchase;
                    } else {
                        // Example: if product_list is found but product_page_state is not, control
                        // lands here, i becomes R.id.product_page_state, and the message names
                        // that ID.
                        i = R.id.product_page_state;
                    }
                } else {
                    // Reached when the RecyclerView lookup returned null.
                    i = R.id.product_list;
                }
            } else {
                i = R.id.lv_loading;
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * rootView comes first and contentContainer last; bind passes the same FrameLayout for both.
     */
    public ProductListBinding2(FrameLayout rootView, ConstraintLayout loadingLayout, RecyclerView productList, NewStatusLayout pageState, FrameLayout contentContainer) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.productList = productList;
        this.pageState = pageState;
        this.contentContainer = contentContainer;
    }
}
