/*
 * Binds a VIP list screen with a CoordinatorLayout root: a toolbar, a top panel, a swipe refresh
 * layout, a status layout and a RecyclerView. bind checks the five children in a fixed order,
 * passes them to the constructor when all exist, and otherwise throws a NullPointerException
 * naming the first missing id. getRoot returns the root that was bound.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserVipBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout topPanel;

    @NonNull
    public final ScrollChildSwipeRefreshLayout userVipRefresh;

    @NonNull
    public final NewStatusLayout userVipStatus;

    @NonNull
    public final RecyclerView userVipView;

    /**
     * Parameters come in a different order from the fields: top panel first, then toolbar, root,
     * list view, status and refresh layout. The body assigns each one by name, so every field
     * still gets its matching view, but callers must follow this signature.
     */
    public UserVipBinding(@NonNull FrameLayout topPanel, @NonNull Toolbar toolbar,
            @NonNull CoordinatorLayout rootView, @NonNull RecyclerView userVipView,
            @NonNull NewStatusLayout userVipStatus, @NonNull ScrollChildSwipeRefreshLayout userVipRefresh) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.topPanel = topPanel;
        this.userVipRefresh = userVipRefresh;
        this.userVipStatus = userVipStatus;
        this.userVipView = userVipView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static UserVipBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so a lookup that returns null leaves the id of that missing
        // view here for the error message.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = net.lorrefen.sxyd.app.R.id.topPanel;
                FrameLayout topPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (topPanel != null) {
                    id = R.id.user_vip_refresh;
                    ScrollChildSwipeRefreshLayout userVipRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (userVipRefresh != null) {
                        id = R.id.user_vip_status;
                        NewStatusLayout userVipStatus = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
                        if (userVipStatus != null) {
                            id = R.id.user_vip_view;
                            RecyclerView userVipView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (userVipView != null) {
                                // Arguments follow the constructor's own order, with the root cast
                                // to CoordinatorLayout in third place; any other root type throws
                                // ClassCastException.
                                return new UserVipBinding(topPanel, toolbar, (CoordinatorLayout) rootView,
                                        userVipView, userVipStatus, userVipRefresh);
                            }
                        }
                    }
                }
            }
            // Reached only when one of the five null checks failed; finding every view returns
            // earlier.
            break missingId;
        }
        // Example: if only user_vip_view is missing, the toolbar, top panel, refresh and status
        // lookups pass, and id is left as R.id.user_vip_view for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
