/*
 * Binds a purchase loading layout with a FrameLayout root and keeps only two children as fields: a
 * ConstraintLayout panel and a status layout. bind requires four children to be present, checks
 * them in a fixed order, and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evbetor.app.widget.LoadingView;
import com.evbetor.app.widget.NewStatusLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout loadingPurchase;

    @NonNull
    public final NewStatusLayout productPageState;

    public PurchaseLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout loadingPurchase, @NonNull NewStatusLayout productPageState) {
        this.rootView = rootView;
        this.loadingPurchase = loadingPurchase;
        this.productPageState = productPageState;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_loading_purchase;
            ConstraintLayout loadingPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingPurchase != null) {
                // The LoadingView must exist for bind to succeed, but only its presence is checked
                // and no field holds it.
                id = R.id.lv_loading;
                LoadingView lvLoading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
                if (lvLoading != null) {
                    id = R.id.product_page_state;
                    NewStatusLayout productPageState = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
                    if (productPageState != null) {
                        // The purchase text view is also required, and it is dropped after its
                        // null check.
                        id = R.id.tv_purchase;
                        AppCompatTextView tvPurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvPurchase != null) {
                            // The root is cast to FrameLayout only after all four lookups pass;
                            // any other root type throws ClassCastException.
                            return new PurchaseLoadingBinding((FrameLayout) rootView, loadingPurchase,
                                    productPageState);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if only tv_purchase is missing, the first three lookups pass and id is left as
        // R.id.tv_purchase, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
