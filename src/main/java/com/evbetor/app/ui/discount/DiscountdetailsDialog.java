/*
 * Dialog that lists the coins a discount saved: a chapter count, the saved coin amount in two
 * labels, and a list of dated save records. The constructor inflates and binds the layout, and the
 * adapter exists from then on. onCreate sets the layout as content, sets up the list, and runs
 * each static label's own text through f_2.O. onStart sizes the window. showDetails fills the
 * labels and replaces the list data, and it can run before or after the dialog is shown.
 */
package com.evbetor.app.ui.discount;

import model.DiscountDetails;
import model.DiscountSaveItem;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.f_2;
import androidx.constraintlayout.motion.widget.e_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetor.app.ui.authorization.email.DismissClickListener;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

public class DiscountdetailsDialog extends Dialog {
    public static final int DEFAULT_FLAGS = 0;
    @BindView(2131296967)
    View close;
    @BindView(2131297035)
    TextView mBottomLeft;
    @BindView(2131296763)
    TextView mCalculateHint;
    @BindView(2131296764)
    TextView mCalculateHintSub;
    @BindView(2131297037)
    TextView mChapter;
    @BindView(2131297038)
    TextView mChapterText;
    @BindView(2131296970)
    TextView mDiscountTitle;
    @BindView(2131297034)
    TextView mSaveCoin;
    @BindView(2131297036)
    TextView mSaveCoinTotal;
    @BindView(2131296968)
    RecyclerView mSaveList;
    @BindView(2131297995)
    TextView mTimesTitle;
    @BindView(2131296969)
    ScrollChildSwipeRefreshLayout reflashView;
    /**
     * Created together with the dialog, so showDetails can hand it data before onCreate attaches
     * it to mSaveList.
     */
    public final SaveListAdapter saveListAdapter = new SaveListAdapter();
    public final View contentView;

    public DiscountdetailsDialog(@NonNull Context context) {
        super(context, 2131952208);
        setCancelable(true);
        LayoutInflater layoutInflater = getLayoutInflater();
        this.contentView = layoutInflater.inflate(2131493028, null);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * discountDetails must be non-null. chapterCount goes into one string template, and savedCoin
     * fills both mSaveCoin and mSaveCoinTotal through the same template, so the two labels always
     * show the same number.
     */
    public final void showDetails(DiscountDetails discountDetails) {
        this.mChapter.setText(f_2.O(String.format(getContext().getString(2131886511), new Object[]{Integer.valueOf(discountDetails.chapterCount)})));
        TextView textView = this.mSaveCoin;
        String string = getContext().getString(2131886509);
        Object[] os = new Object[1];
        int i = discountDetails.savedCoin;
        os[0] = Integer.valueOf(i);
        textView.setText(f_2.O(String.format(string, os)));
        this.mSaveCoinTotal.setText(f_2.O(String.format(getContext().getString(2131886509), new Object[]{Integer.valueOf(i)})));
        // setNewData replaces the adapter's records instead of appending. An empty list shows the
        // empty layout once onCreate has set it.
        this.saveListAdapter.setNewData(discountDetails.saveRecords);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.contentView);
        this.close.setOnClickListener(new DismissClickListener(this, 3));
        this.mSaveList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With isUseEmpty on, a list with no records shows the empty layout, which setEmptyView
        // inflates with mSaveList as its parent.
        this.saveListAdapter.isUseEmpty(true);
        this.saveListAdapter.setEmptyView(2131493168, this.mSaveList);
        this.mSaveList.setAdapter(this.saveListAdapter);
        // Refreshing is stopped and swipe-to-refresh is disabled, so a pull on the list starts no
        // refresh.
        this.reflashView.setRefreshing(false);
        this.reflashView.setEnabled(false);
        // Each static label is rewritten from its own layout text after passing through f_2.O.
        // This happens once per onCreate.
        this.mDiscountTitle.setText(f_2.O(this.mDiscountTitle.getText().toString()));
        this.mChapterText.setText(f_2.O(this.mChapterText.getText().toString()));
        this.mTimesTitle.setText(f_2.O(this.mTimesTitle.getText().toString()));
        this.mCalculateHint.setText(f_2.O(this.mCalculateHint.getText().toString()));
        this.mCalculateHintSub.setText(f_2.O(this.mCalculateHintSub.getText().toString()));
        this.mBottomLeft.setText(f_2.O(this.mBottomLeft.getText().toString()));
    }

    @Override
    public final void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int i = displayMetrics.widthPixels;
        int i2 = displayMetrics.heightPixels;
        // Sets the window to 80% of the screen in each direction, with the double result truncated
        // toward zero. For example, 1080 by 1920 pixels gives 864 by 1536. This runs every time
        // the dialog starts.
        getWindow().setLayout((int) (((double) i) * 0.8d), (int) (((double) i2) * 0.8d));
    }

    /**
     * Fills one row layout per save record with a date and a coin amount. The coin amount uses the
     * same template as the dialog's saved-coin labels. As an inner class, it reads strings through
     * the enclosing dialog's context.
     */
    public final class SaveListAdapter extends BaseQuickAdapter {
        public SaveListAdapter() {
            super(2131493108);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, Object obj) {
            // Items come from discountDetails.saveRecords through showDetails, so each one is cast
            // straight to DiscountSaveItem. The 1000L factor makes the multiplication run in long
            // arithmetic. For example, 1,700,000,000 seconds becomes 1,700,000,000,000
            // milliseconds without wrapping.
            DiscountSaveItem discountSaveItem = (DiscountSaveItem) obj;
            // time is stored in seconds
            baseViewHolder.setText(2131297382, e_2.l(discountSaveItem.time * 1000L, "yyyy-MM-dd")).setText(2131297381, f_2.O(String.format(DiscountdetailsDialog.this.getContext().getString(2131886509), new Object[]{Integer.valueOf(discountSaveItem.coin)})));
        }
    }
}
