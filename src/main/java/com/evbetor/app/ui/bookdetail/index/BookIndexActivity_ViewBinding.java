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

/**
 * Binds the index screen: the list, the sort controls, the download entry, the reader labels and
 * the progress bar. All ten ids are required, so each must exist in the activity's layout.
 */
public class BookIndexActivity_ViewBinding implements Unbinder {
    public BookIndexActivity_ViewBinding(BookIndexActivity bookIndexActivity) {
        this(bookIndexActivity, bookIndexActivity.getWindow().getDecorView());
    }

    public BookIndexActivity_ViewBinding(BookIndexActivity bookIndexActivity, View view) {
        bookIndexActivity.mToolbar = Utils.castView(Utils.findRequiredView(view, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
        bookIndexActivity.mIndexList = Utils.castView(Utils.findRequiredView(view, 2131296670, "field 'mIndexList'"), 2131296670, "field 'mIndexList'", ListView.class);
        bookIndexActivity.mSortView = Utils.castView(Utils.findRequiredView(view, 2131296671, "field 'mSortView'"), 2131296671, "field 'mSortView'", LinearLayout.class);
        bookIndexActivity.mTvSortView = Utils.castView(Utils.findRequiredView(view, 2131298330, "field 'mTvSortView'"), 2131298330, "field 'mTvSortView'", TextView.class);
        bookIndexActivity.mViewDownLoad = Utils.castView(Utils.findRequiredView(view, 2131296669, "field 'mViewDownLoad'"), 2131296669, "field 'mViewDownLoad'", TextView.class);
        bookIndexActivity.mImgSortView = Utils.castView(Utils.findRequiredView(view, 2131297317, "field 'mImgSortView'"), 2131297317, "field 'mImgSortView'", ImageView.class);
        bookIndexActivity.mReaderTitle = Utils.castView(Utils.findRequiredView(view, 2131297942, "field 'mReaderTitle'"), 2131297942, "field 'mReaderTitle'", TextView.class);
        bookIndexActivity.mReaderType = Utils.castView(Utils.findRequiredView(view, 2131297944, "field 'mReaderType'"), 2131297944, "field 'mReaderType'", TextView.class);
        // The field name is spelled exactly as the activity declares it, so renaming it here alone
        // breaks compilation.
        bookIndexActivity.mReaderChapterSzie = Utils.castView(Utils.findRequiredView(view, 2131297900, "field 'mReaderChapterSzie'"), 2131297900, "field 'mReaderChapterSzie'", TextView.class);
        // The cast requires a ProgressBar or a subclass at this id.
        bookIndexActivity.downProgress = Utils.castView(Utils.findRequiredView(view, 2131297868, "field 'downProgress'"), 2131297868, "field 'downProgress'", ProgressBar.class);
    }
}
