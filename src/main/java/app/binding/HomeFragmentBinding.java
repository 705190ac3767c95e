/*
 * Binds the home screen layout, which has a CoordinatorLayout root. It holds a status layout, a
 * MagicIndicator tab strip and its FrameLayout holder, a ViewPager2, an app bar frame and two
 * image views. bind resolves the seven children in a fixed order and builds the object only when
 * all of them exist. Otherwise it throws a NullPointerException that names the first absent id.
 * The references do not change after construction, and getRoot returns the root that was bound.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evbetor.app.widget.NewStatusLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final NewStatusLayout homeListStatus;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final FrameLayout magicIndicatorGroup;

    @NonNull
    public final ViewPager2 recommendPager;

    @NonNull
    public final FrameLayout recommendTypeAppbar;

    @NonNull
    public final AppCompatImageView searchView;

    @NonNull
    public final AppCompatImageView welfareIcon;

    /**
     * Arguments are assigned in the same order as the fields are declared; nothing is looked up or
     * validated, so callers using the constructor directly must supply real views themselves.
     */
    public HomeFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull NewStatusLayout homeListStatus, @NonNull MagicIndicator magicIndicator,
            @NonNull FrameLayout magicIndicatorGroup, @NonNull ViewPager2 recommendPager,
            @NonNull FrameLayout recommendTypeAppbar, @NonNull AppCompatImageView searchView,
            @NonNull AppCompatImageView welfareIcon) {
        this.rootView = rootView;
        this.homeListStatus = homeListStatus;
        this.magicIndicator = magicIndicator;
        this.magicIndicatorGroup = magicIndicatorGroup;
        this.recommendPager = recommendPager;
        this.recommendTypeAppbar = recommendTypeAppbar;
        this.searchView = searchView;
        this.welfareIcon = welfareIcon;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup so that a failure reports the view being searched for,
        // not the last one that was found.
        int id;
        missingId: {
            id = R.id.home_list_status;
            NewStatusLayout homeListStatus = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
            if (homeListStatus != null) {
                id = R.id.magic_indicator;
                MagicIndicator magicIndicator = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
                if (magicIndicator != null) {
                    id = R.id.magic_indicator_group;
                    FrameLayout magicIndicatorGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (magicIndicatorGroup != null) {
                        id = R.id.recommend_pager;
                        ViewPager2 recommendPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                        if (recommendPager != null) {
                            id = R.id.recommend_type_appbar;
                            FrameLayout recommendTypeAppbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (recommendTypeAppbar != null) {
                                id = R.id.search_view;
                                AppCompatImageView searchView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (searchView != null) {
                                    id = R.id.welfare_icon;
                                    AppCompatImageView welfareIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (welfareIcon != null) {
                                        // All seven views are non-null at this point; the root is
                                        // cast to CoordinatorLayout, which throws
                                        // ClassCastException if the inflated root is a different
                                        // type.
                                        return new HomeFragmentBinding((CoordinatorLayout) rootView, homeListStatus,
                                                magicIndicator, magicIndicatorGroup, recommendPager,
                                                recommendTypeAppbar, searchView, welfareIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only after a failed null check, since the path where every view is found
            // returns from inside the labeled block.
            break missingId;
        }
        // Example: if only welfare_icon is missing, the first six checks pass, id ends as
        // R.id.welfare_icon, and the message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null; a layout that lacks a required child always ends here with this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
