/*
 * Fills the book index activity's toolbar, chapter list, sort controls, title and type labels,
 * chapter count, download control and progress bar from its view tree. When no root is given, it
 * uses the window's decor view. The names in the error strings differ from the fields actually
 * assigned. For example, an error for a missing list names mIndexList, while the field set is
 * bookListView. No reference to the activity is kept.
 */
package com.evbetor.app.ui.bookdetail.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookIndexActivity_ViewBinding implements Unbinder {
    public BookIndexActivity_ViewBinding(BookIndexActivity bookIndexActivity) {
        this(bookIndexActivity, bookIndexActivity.getWindow().getDecorView());
    }

    public BookIndexActivity_ViewBinding(BookIndexActivity bookIndexActivity, View view) {
        // Each lookup throws if its ID is missing and each cast throws on a wrong type, so the
        // layout must contain all ten views.
        bookIndexActivity.toolbar = Utils.castView(Utils.findRequiredView(view, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
        bookIndexActivity.bookListView = Utils.castView(Utils.findRequiredView(view, 2131296670, "field 'mIndexList'"), 2131296670, "field 'mIndexList'", ListView.class);
        bookIndexActivity.sortLayout = Utils.castView(Utils.findRequiredView(view, 2131296671, "field 'mSortView'"), 2131296671, "field 'mSortView'", LinearLayout.class);
        bookIndexActivity.sortText = Utils.castView(Utils.findRequiredView(view, 2131298330, "field 'mTvSortView'"), 2131298330, "field 'mTvSortView'", TextView.class);
        // The download control is bound as a TextView, so the activity sees it only through the
        // TextView API.
        bookIndexActivity.downloadButton = Utils.castView(Utils.findRequiredView(view, 2131296669, "field 'mViewDownLoad'"), 2131296669, "field 'mViewDownLoad'", TextView.class);
        bookIndexActivity.sortIcon = Utils.castView(Utils.findRequiredView(view, 2131297317, "field 'mImgSortView'"), 2131297317, "field 'mImgSortView'", ImageView.class);
        bookIndexActivity.titleView = Utils.castView(Utils.findRequiredView(view, 2131297942, "field 'mReaderTitle'"), 2131297942, "field 'mReaderTitle'", TextView.class);
        bookIndexActivity.typeView = Utils.castView(Utils.findRequiredView(view, 2131297944, "field 'mReaderType'"), 2131297944, "field 'mReaderType'", TextView.class);
        bookIndexActivity.chapterCountView = Utils.castView(Utils.findRequiredView(view, 2131297900, "field 'mReaderChapterSzie'"), 2131297900, "field 'mReaderChapterSzie'", TextView.class);
        bookIndexActivity.downloadProgress = Utils.castView(Utils.findRequiredView(view, 2131297868, "field 'downProgress'"), 2131297868, "field 'downProgress'", ProgressBar.class);
    }

    /**
     * Clears nothing, so the activity keeps every view reference it was given.
     */
    @Override
    public void unbind() {
    }
}
