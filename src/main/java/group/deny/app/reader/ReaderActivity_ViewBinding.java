/*
 * Finds the reader screen's views in a view tree by resource id and stores them in the
 * ReaderActivity's fields, then clears those fields on unbind. The one-argument constructor
 * searches the window's decor view; the two-argument one accepts any root view. Every lookup is
 * required, so a missing id, or a view of the wrong class for a typed lookup, makes Butterknife's
 * Utils throw and the constructor fail.
 */
package group.deny.app.reader;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;

public class ReaderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ReaderActivity target;

    public ReaderActivity_ViewBinding(ReaderActivity target) {
        // The decor view is the root of the whole window, so the toolbar and the drawer content
        // are both reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
        this.target = target;

        // The quoted string only names the field in the error message when this view is missing or
        // has the wrong class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mReaderView = Utils.findRequiredViewAsType(source, R.id.reader_layout, "field 'mReaderView'", DrawerLayout.class);
        target.mControllerView = Utils.findRequiredViewAsType(source, R.id.reader_controller, "field 'mControllerView'", PageControllerView2.class);
        target.mPageView = Utils.findRequiredViewAsType(source, R.id.reader_page_view, "field 'mPageView'", BookPageView2.class);
        target.mIndexView = Utils.findRequiredViewAsType(source, R.id.reader_index, "field 'mIndexView'", ListView.class);
        // Views stored as plain View are not cast, so any class is accepted for these ids.
        target.mIndexArea = Utils.findRequiredView(source, R.id.reader_index_view, "field 'mIndexArea'");
        target.mProgressIndicator = Utils.findRequiredView(source, R.id.reader_loading_indicator, "field 'mProgressIndicator'");
        target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.reader_status_layout, "field 'mStatusLayout'", StatusLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.reader_title, "field 'mTitle'", TextView.class);
        target.mGuideStubView = Utils.findRequiredViewAsType(source, R.id.reader_guider, "field 'mGuideStubView'", ViewStub.class);
        target.mMissionToastView = Utils.findRequiredView(source, R.id.reader_mission_toast, "field 'mMissionToastView'");
        target.mMissionImage = Utils.findRequiredViewAsType(source, R.id.read_mission_image, "field 'mMissionImage'", ImageView.class);
        target.mMissionText = Utils.findRequiredViewAsType(source, R.id.read_mission_message, "field 'mMissionText'", TextView.class);
        target.mBuyView = Utils.findRequiredView(source, R.id.reader_buy, "field 'mBuyView'");
        target.mCommentView = Utils.findRequiredView(source, R.id.reader_comment_edit, "field 'mCommentView'");
        target.chapter_error = Utils.findRequiredViewAsType(source, R.id.chapter_error, "field 'chapter_error'", TextView.class);
    }

    @Override
    public void unbind() {
        ReaderActivity target = this.target;
        // A second unbind ends here with an exception instead of silently nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the object is marked unbound even while the fields are
        // still being reset.
        this.target = null;

        // After this the activity no longer holds these views, and any use of them before a new
        // binding sees null.
        target.mToolbar = null;
        target.mReaderView = null;
        target.mControllerView = null;
        target.mPageView = null;
        target.mIndexView = null;
        target.mIndexArea = null;
        target.mProgressIndicator = null;
        target.mStatusLayout = null;
        target.mTitle = null;
        target.mGuideStubView = null;
        target.mMissionToastView = null;
        target.mMissionImage = null;
        target.mMissionText = null;
        target.mBuyView = null;
        target.mCommentView = null;
        target.chapter_error = null;
    }
}
