/*
 * Builds a dialog with a title and a message, followed by at most one extra section. That section
 * is a tappable banner, a three-column grid of recommended books, or a list of discounted books
 * with two footer links. The constructor inflates the content view and binds its views at once, so
 * bindData can fill them before the dialog is shown. bindData stores the popup data, and show()
 * needs it: without a bindData call the dialog never appears. onCreate attaches the content view
 * and the click handlers, and onStart sizes the window to 80% of the screen width.
 */
package com.evbetor.app.ui.discount;

import model.BannerInfo;
import model.BookInfo;
import model.CoinInfo;
import model.DiscountPopupData;
import ae.MessageResult;
import model.PrivilegeGroup;
import model.RechargeBook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.u_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.f_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.internal.q0_2;
import com.facebook.login.e_2;
import com.evbetor.app.ui.authorization.email.SharedClickListener;
import com.evbetor.app.util.RichTextParser;
import com.evbetor.app.widget.TailorView;

import events.IndexedClickListener;

import com.bumptech.glide.Glide;

import decoration.GridSpacingDecoration;

import imageoptions.ImageOptions;

public class RechargeSuccessDialogDiscount extends Dialog {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Inflated once in the constructor and handed to setContentView in onCreate, so the views
     * bound from it already exist when bindData runs.
     */
    public final View mContentView;
    public final String mTitle;
    @BindView
    ImageView mBannerImageView;
    @BindView
    RecyclerView mBookListView;
    @BindView
    TextView mDialogRechargeCoin;
    @BindView
    TextView mDialogRechargeDesc;
    @BindView
    AppCompatImageView mDialogRechargeImg;
    @BindView
    TextView mDialogRechargeTitle;
    @BindView
    View mPositive;
    @BindView
    LinearLayoutCompat mRecommendDescGroup;
    @BindView
    View mRecommendGroup;
    @BindView
    TextView mRecommendTitle;
    @BindView
    TailorView mTailorViewLeft;
    @BindView
    View mTailorViewLineLeft;
    @BindView
    View mTailorViewLineRight;
    @BindView
    TailorView mTailorViewRight;
    @BindView
    View mViewClose;
    /**
     * Set by bindData; while it is null, show() returns without doing anything.
     */
    public DiscountPopupData mData = null;

    /**
     * List rows for the privilege branch, each showing one RechargeBook's cover, title and
     * subtitle.
     */
    public final class DiscountBookAdapter extends BaseQuickAdapter<RechargeBook, BaseViewHolder> {
        public DiscountBookAdapter() {
            super(2131493047);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder baseViewHolder, RechargeBook rechargeBook) {
            RechargeBook book = rechargeBook;
            Glide.with(RechargeSuccessDialogDiscount.this.getContext()).m(book.coverUrl).U(ImageOptions.defaults()).q(2131231479).h(2131231479).K((AppCompatImageView) baseViewHolder.getView(2131297383));
            baseViewHolder.setText(2131297385, f_2.O(book.title)).setText(2131297384, f_2.O(book.subtitle));
        }

        @Override
        public final long getItemId(int i) {
            // Row ids come from the book id; RecyclerView only uses them when stable ids are
            // enabled on the adapter.
            return getItem(i).id;
        }
    }

    /**
     * Grid cells for the coin branch, each built from a BookInfo.
     */
    public final class RecommendBookAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {
        public RecommendBookAdapter() {
            super(2131493046);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder baseViewHolder, BookInfo bookInfo) {
            BookInfo book = bookInfo;
            // Falls back to an empty URL when the book has no cover, so the image request is still
            // made instead of reading through a null cover.
            String str = "";
            if (book.cover != null) {
                str = book.cover.url;
            }
            Glide.with(RechargeSuccessDialogDiscount.this.getContext()).m(str).a(((com.bumptech.glide.request.e_2) u_2.b(2131231590)).h(2131231635)).U(ImageOptions.defaults()).K((AppCompatImageView) baseViewHolder.getView(2131297358));
            baseViewHolder.setText(2131297359, f_2.O(book.name));
            // The view is hidden when status is 1 and shown for any other status.
            baseViewHolder.setGone(2131298202, book.status == 1);
        }

        @Override
        public final long getItemId(int i) {
            return getItem(i).id;
        }
    }

    /**
     * str becomes the title, and the second super argument is the dialog theme resource.
     */
    public RechargeSuccessDialogDiscount(@NonNull Context context, String str) {
        super(context, 2131952208);
        this.mTitle = f_2.O(str);
        setCancelable(true);
        this.mContentView = getLayoutInflater().inflate(2131493043, null, false);
        // Binding in the constructor rather than in onCreate lets bindData reach the views before
        // show() creates the window.
        ButterKnife.a(this.mContentView, this);
    }

    /**
     * Builds the dialog with a fixed string resource as its title.
     */
    public static RechargeSuccessDialogDiscount create(Context context) {
        return new RechargeSuccessDialogDiscount(context, f_2.O(context.getString(2131886131)));
    }

    // Shows a banner, a grid of recommended books or the privilege offer, whichever the data carries first.
    public final void bindData(DiscountPopupData discountPopupData) {
        // Stored first so that show() accepts the dialog whichever branch below returns.
        this.mData = discountPopupData;
        MessageResult messageResult = discountPopupData.message;
        // Without a message, the description keeps the text it already had.
        if (messageResult != null) {
            RichTextParser linkTextHelper = new RichTextParser(f_2.O(messageResult.message));
            linkTextHelper.parseTags();
            this.mDialogRechargeDesc.setText(linkTextHelper.buildSpannable(getContext()));
        }
        this.mDialogRechargeTitle.setText(f_2.O(this.mTitle));
        // All four tailor views start hidden and only the privilege branch shows them, so the
        // banner and coin layouts never display them.
        this.mTailorViewLeft.setVisibility(8);
        this.mTailorViewRight.setVisibility(8);
        this.mTailorViewLineLeft.setVisibility(8);
        this.mTailorViewLineRight.setVisibility(8);
        BannerInfo bannerInfo = discountPopupData.banner;
        // Branch order sets priority: when banner and coinInfo are both present, only the banner
        // branch runs and the book list is not set up.
        if (bannerInfo != null) {
            this.mRecommendTitle.setText(bannerInfo.title);
            Glide.with(getContext()).m(bannerInfo.imageUrl).U(ImageOptions.defaults()).K(this.mBannerImageView);
            this.mBannerImageView.setOnClickListener(new DiscountClickListener(this, 0, bannerInfo));
            this.mRecommendGroup.setVisibility(0);
            this.mBannerImageView.setVisibility(0);
            return;
        }
        CoinInfo coinInfo = discountPopupData.coinInfo;
        if (coinInfo != null) {
            this.mDialogRechargeCoin.setVisibility(0);
            this.mRecommendTitle.setText(f_2.O(coinInfo.title));
            // Three columns, spaced 16 horizontally, 8 vertically and 16 at the edges by the
            // decoration built below.
            this.mBookListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            RecyclerView recyclerView = this.mBookListView;
            GridSpacingDecoration.DecorationBuilder decorationBuilder = new GridSpacingDecoration.DecorationBuilder();
            decorationBuilder.horizontalSpacing = 16;
            decorationBuilder.verticalSpacing = 8;
            decorationBuilder.edgeSpacing = 16;
            recyclerView.i(new GridSpacingDecoration(decorationBuilder));
            final RecommendBookAdapter recommendBookAdapter = new RecommendBookAdapter();
            recommendBookAdapter.setNewData(coinInfo.books);
            this.mBookListView.setAdapter(recommendBookAdapter);
            // The scroll listener gets the coin info and the same adapter that holds the shown
            // books.
            this.mBookListView.j(new BookListScrollListener(this, coinInfo, recommendBookAdapter));
            this.mRecommendGroup.setVisibility(0);
            this.mBookListView.setVisibility(0);
            return;
        }
        PrivilegeGroup privilegeGroup = discountPopupData.privilegeGroup;
        // Restyles the header for the privilege offer: the description and positive button are
        // hidden, the header image is replaced, and the coin and title texts are recoloured.
        if (privilegeGroup != null) {
            this.mTailorViewLineLeft.setVisibility(0);
            this.mTailorViewLineRight.setVisibility(0);
            this.mDialogRechargeDesc.setVisibility(8);
            this.mPositive.setVisibility(8);
            this.mDialogRechargeImg.setBackgroundResource(2131231454);
            this.mDialogRechargeDesc.setVisibility(8);
            this.mDialogRechargeCoin.setTextColor(Color.parseColor("#FF6060"));
            this.mDialogRechargeCoin.setVisibility(0);
            this.mRecommendDescGroup.setVisibility(0);
            this.mDialogRechargeTitle.setVisibility(0);
            this.mDialogRechargeTitle.setTextColor(Color.parseColor("#FF6060"));
            // Replaces the title that was set from mTitle earlier in this method.
            this.mDialogRechargeTitle.setText(f_2.O(getContext().getText(2131886942).toString()));
            this.mTailorViewLeft.setVisibility(0);
            this.mTailorViewRight.setVisibility(0);
            this.mRecommendTitle.setText(f_2.O(privilegeGroup.title));
            // A vertical list here, unlike the grid used by the coin branch.
            this.mBookListView.setLayoutManager(new LinearLayoutManager(getContext()));
            final DiscountBookAdapter discountBookAdapter = new DiscountBookAdapter();
            discountBookAdapter.setNewData(privilegeGroup.books);
            this.mBookListView.setAdapter(discountBookAdapter);
            // Inflated against the list for its layout params but not attached; addFooterView
            // places it after the book rows.
            View footerView = getLayoutInflater().inflate(2131493173, this.mBookListView, false);
            TextView firstText = (TextView) footerView.findViewById(2131296940);
            TextView secondText = (TextView) footerView.findViewById(2131296941);
            firstText.setText(f_2.O(firstText.getText().toString()));
            secondText.setText(f_2.O(secondText.getText().toString()));
            firstText.setOnClickListener(new q0_2(this, 5));
            secondText.setOnClickListener(new e_2(this, 4));
            discountBookAdapter.addFooterView(footerView);
            this.mRecommendGroup.setVisibility(0);
            this.mBookListView.setVisibility(0);
            return;
        }
        // Reached only when banner, coinInfo and privilegeGroup are all null, so the dialog shows
        // just the title and message.
        this.mRecommendGroup.setVisibility(8);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.mContentView);
        this.mViewClose.setOnClickListener(new SharedClickListener(this, 1));
        this.mPositive.setOnClickListener(new IndexedClickListener(this, 3));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The window width is 80% of the screen, so 1080 px gives 864; -2 is WRAP_CONTENT, so the
        // height follows the content.
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout((int) (widthPixels * 0.8d), -2);
    }

    @Override
    public final void show() {
        // Calling show before bindData does nothing, so the dialog never opens without data.
        if (this.mData == null) {
            return;
        }
        super.show();
    }
}
