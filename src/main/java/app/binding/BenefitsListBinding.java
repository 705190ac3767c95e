/*
 * Binds the benefits-list screen: a CoordinatorLayout root holding an app bar, a swipe-refresh
 * wrapper, a status layout, a RecyclerView, a toolbar and a text view at the toolbar's right. bind
 * looks up six child IDs in a fixed order and keeps every one. The first missing ID stops the
 * chain and is named in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BenefitsListBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to CoordinatorLayout.
     */
    public final CoordinatorLayout rootView;

    public final FrameLayout appbar;

    public final SwipeRefreshLayout benefitsListRefresh;

    public final StatusLayout benefitsListStatus;

    public final RecyclerView benefitsListView;

    public final Toolbar toolbar;

    public final TextView toolbarRight;

    /**
     * Lookups run in the order appbar, benefits_list_refresh, benefits_list_status,
     * benefits_list_view, toolbar, toolbar_right. Example: a layout lacking only toolbar_right
     * passes five checks, reaches the throw with i equal to R.id.toolbar_right, and the message
     * names that ID.
     */
    @NonNull
    public static BenefitsListBinding bind(@NonNull View view) {
        // i is always assigned before its lookup, so it holds the ID of whichever lookup last ran.
        int i = R.id.appbar;
        FrameLayout appbar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.appbar);
        if (appbar != null) {
            i = R.id.benefits_list_refresh;
            SwipeRefreshLayout benefitsListRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.benefits_list_refresh);
            if (benefitsListRefresh != null) {
                i = R.id.benefits_list_status;
                StatusLayout benefitsListStatus = (StatusLayout) ViewBindings.findChildViewById(view, R.id.benefits_list_status);
                if (benefitsListStatus != null) {
                    i = R.id.benefits_list_view;
                    RecyclerView benefitsListView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.benefits_list_view);
                    if (benefitsListView != null) {
                        i = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            i = R.id.toolbar_right;
                            TextView toolbarRight = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_right);
                            if (toolbarRight != null) {
                                // The root is cast only after all six children are found. A root
                                // of the wrong type therefore shows up as ClassCastException only
                                // when the rest of the layout is complete.
                                return new BenefitsListBinding((CoordinatorLayout) view, appbar, benefitsListRefresh, benefitsListStatus, benefitsListView, toolbar, toolbarRight);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the failing int ID into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Stores references without null checks; only bind ensures they are all present.
     */
    public BenefitsListBinding(CoordinatorLayout rootView, FrameLayout appbar, SwipeRefreshLayout benefitsListRefresh, StatusLayout benefitsListStatus, RecyclerView benefitsListView, Toolbar toolbar, TextView toolbarRight) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.benefitsListRefresh = benefitsListRefresh;
        this.benefitsListStatus = benefitsListStatus;
        this.benefitsListView = benefitsListView;
        this.toolbar = toolbar;
        this.toolbarRight = toolbarRight;
    }
}
