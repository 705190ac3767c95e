/*
 * Binds a VIP channel screen with a CoordinatorLayout root. It exposes an app bar frame, three
 * image views, a plain View, a text view, a swipe refresh layout, a status layout and a
 * RecyclerView as final fields. bind resolves eleven ids in a fixed order and stops at the first
 * one not found, then throws a NullPointerException that names it. The title text view is the one
 * lookup that is checked without being stored. When every lookup succeeds, the ten views go to the
 * constructor, and getRoot later returns the root it was given.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipChannelBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout appbar;

    @NonNull
    public final AppCompatImageView vipChannelExpand;

    /**
     * Typed as plain View, so whatever view class the layout uses under vip_channel_pop is
     * accepted without a cast.
     */
    @NonNull
    public final View vipChannelPop;

    @NonNull
    public final AppCompatImageView vipChannelSearch;

    @NonNull
    public final TextView vipChannelSex;

    @NonNull
    public final AppCompatImageView vipChannelSexImg;

    @NonNull
    public final ScrollChildSwipeRefreshLayout vipListRefresh;

    @NonNull
    public final NewStatusLayout vipListStatus;

    @NonNull
    public final RecyclerView vipListView;

    public VipChannelBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout appbar,
            @NonNull AppCompatImageView vipChannelExpand, @NonNull View vipChannelPop,
            @NonNull AppCompatImageView vipChannelSearch, @NonNull TextView vipChannelSex,
            @NonNull AppCompatImageView vipChannelSexImg,
            @NonNull ScrollChildSwipeRefreshLayout vipListRefresh,
            @NonNull NewStatusLayout vipListStatus, @NonNull RecyclerView vipListView) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.vipChannelExpand = vipChannelExpand;
        this.vipChannelPop = vipChannelPop;
        this.vipChannelSearch = vipChannelSearch;
        this.vipChannelSex = vipChannelSex;
        this.vipChannelSexImg = vipChannelSexImg;
        this.vipListRefresh = vipListRefresh;
        this.vipListStatus = vipListStatus;
        this.vipListView = vipListView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static VipChannelBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so a lookup that returns null leaves the id of the missing
        // view here for the message built after the block.
        int id;
        missingId: {
            id = R.id.appbar;
            FrameLayout appbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (appbar != null) {
                id = R.id.vip_channel_expand;
                AppCompatImageView vipChannelExpand = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (vipChannelExpand != null) {
                    // No cast is needed because the field type is View, so this lookup cannot fail
                    // with ClassCastException.
                    id = R.id.vip_channel_pop;
                    View vipChannelPop = ViewBindings.findChildViewById(rootView, id);
                    if (vipChannelPop != null) {
                        id = R.id.vip_channel_search;
                        AppCompatImageView vipChannelSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (vipChannelSearch != null) {
                            id = R.id.vip_channel_sex;
                            TextView vipChannelSex = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (vipChannelSex != null) {
                                id = R.id.vip_channel_sex_img;
                                AppCompatImageView vipChannelSexImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (vipChannelSexImg != null) {
                                    // The channel title must exist for bind to succeed, but it is
                                    // only null-checked and then dropped.
                                    id = R.id.vip_channel_title;
                                    TextView vipChannelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (vipChannelTitle != null) {
                                        id = R.id.vip_list_refresh;
                                        ScrollChildSwipeRefreshLayout vipListRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (vipListRefresh != null) {
                                            id = R.id.vip_list_status;
                                            NewStatusLayout vipListStatus = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (vipListStatus != null) {
                                                id = R.id.vip_list_view;
                                                RecyclerView vipListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                if (vipListView != null) {
                                                    // Runs after all eleven lookups succeed; the root is
                                                    // cast to CoordinatorLayout, so a layout with any
                                                    // other root type throws ClassCastException here.
                                                    return new VipChannelBinding((CoordinatorLayout) rootView, appbar,
                                                            vipChannelExpand, vipChannelPop, vipChannelSearch,
                                                            vipChannelSex, vipChannelSexImg, vipListRefresh,
                                                            vipListStatus, vipListView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only through a failed null check, because the success path returns from
            // inside the labeled block.
            break missingId;
        }
        // Example: if vip_list_refresh is missing, the first seven lookups from appbar through
        // vip_channel_title pass, the eighth returns null, and id is left as R.id.vip_list_refresh
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
