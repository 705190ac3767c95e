/*
 * Gives typed access to the views of a genre list screen whose root is a CoordinatorLayout: a
 * swipe refresh layout, a status layout, a back-to-top image, a RecyclerView, a toolbar and a top
 * panel. The static bind method is the entry point. It looks up each required child by resource id
 * in a fixed order and stops at the first one it cannot find. If every lookup succeeds, it passes
 * the found views to the constructor; if one fails, it throws a NullPointerException naming that
 * id, so no half-filled object is ever returned. getRoot returns the root view that was passed to
 * bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GenreListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ScrollChildSwipeRefreshLayout genreListRefresh;

    @NonNull
    public final NewStatusLayout genreListStatus;

    @NonNull
    public final AppCompatImageView genreListToTop;

    @NonNull
    public final RecyclerView genreListView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout topPanel;

    public GenreListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ScrollChildSwipeRefreshLayout genreListRefresh,
            @NonNull NewStatusLayout genreListStatus, @NonNull AppCompatImageView genreListToTop,
            @NonNull RecyclerView genreListView, @NonNull Toolbar toolbar,
            @NonNull FrameLayout topPanel) {
        this.rootView = rootView;
        this.genreListRefresh = genreListRefresh;
        this.genreListStatus = genreListStatus;
        this.genreListToTop = genreListToTop;
        this.genreListView = genreListView;
        this.toolbar = toolbar;
        this.topPanel = topPanel;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static GenreListBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a failed lookup it still holds the id that was being
        // searched for, which the error message needs.
        int id;
        missingId: {
            id = R.id.genre_list_refresh;
            ScrollChildSwipeRefreshLayout genreListRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (genreListRefresh != null) {
                id = R.id.genre_list_status;
                NewStatusLayout genreListStatus = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
                if (genreListStatus != null) {
                    id = R.id.genre_list_to_top;
                    AppCompatImageView genreListToTop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (genreListToTop != null) {
                        id = R.id.genre_list_view;
                        RecyclerView genreListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (genreListView != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The toolbar title must be present for bind to succeed, but it is
                                // only checked for null and no field keeps it.
                                id = R.id.toolbar_title;
                                TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (toolbarTitle != null) {
                                    id = net.lorrefen.sxyd.app.R.id.topPanel;
                                    FrameLayout topPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (topPanel != null) {
                                        // Runs only after all seven lookups succeed; the root is
                                        // cast to CoordinatorLayout, so a layout with any other
                                        // root type throws ClassCastException here.
                                        return new GenreListBinding((CoordinatorLayout) rootView, genreListRefresh,
                                                genreListStatus, genreListToTop, genreListView, toolbar, topPanel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some null check failed, because success returns from inside the
            // block; leaving the label jumps straight to building the error.
            break missingId;
        }
        // Example: if genre_list_status is absent, the refresh lookup passes, id is then set to
        // R.id.genre_list_status, that lookup returns null, and getResourceName turns the id into
        // a name of the form package:id/genre_list_status for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
