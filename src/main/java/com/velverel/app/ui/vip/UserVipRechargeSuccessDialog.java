/*
 * A VIP recharge success dialog that inflates its layout in the constructor, so its bound views
 * exist before it is shown. bindData stores a DiscountPopupData and writes the title and message.
 * It then fills the recommendation area from the first non-null of banner, coinInfo and
 * privilegeGroup, or hides that area when none is set. show() does nothing until data is stored,
 * onCreate attaches the prebuilt view and sets the positive button's listener, and onStart sizes
 * the window. The two inner adapters draw the book lists for the coinInfo and privilegeGroup
 * cases.
 */
package com.velverel.app.ui.vip;

import model.BannerInfo;
import model.BookCover;
import model.BookInfo;
import model.CoinInfo;
import model.DiscountPopupData;
import ae.MessageResult;
import model.PrivilegeGroup;
import model.RechargeBook;
import com.evbetor.app.util.RichTextParser;
import com.bumptech.glide.Glide;
import decoration.GridSpacingDecoration;
import options.ImageOptions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.u_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linecorp.linesdk.openchat.ui.l_2;
import com.evbetor.app.ui.account.email.DialogButtonListener;
import com.evbetor.app.ui.account.email.actfragment.ActionClickListener;

import java.util.Objects;

public class UserVipRechargeSuccessDialog extends Dialog {
    public static final int DEFAULT_STATE = 0;
    @BindView
    ImageView mBannerImageView;
    @BindView
    RecyclerView mBookListView;
    @BindView
    TextView mDialogRechargeCoin;
    @BindView
    TextView mDialogRechargeDesc;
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
    public final io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();
    /**
     * Null until bindData stores the popup data; show() reads it, so bindData has to be called
     * first or the dialog never appears.
     */
    public DiscountPopupData data = null;
    /**
     * Fixed at construction and copied into mDialogRechargeTitle on every bindData call, whatever
     * the data holds.
     */
    public final String title;
    public final View contentView;

    public UserVipRechargeSuccessDialog(@NonNull Context context, String title) {
        super(context, 2131952208);
        this.title = title;
        setCancelable(true);
        // Inflating here rather than in onCreate lets bindData fill the views before show(). The
        // null parent with attachToRoot false leaves the view unattached until onCreate passes it
        // to setContentView.
        this.contentView = this.getLayoutInflater().inflate(2131493044, null, false);
        ButterKnife.a(this.contentView, this);
    }

    // Shows the banner, the recommended books or the recharge list, whichever the data carries.
    public final void bindData(DiscountPopupData discountPopupData) {
        this.data = discountPopupData;

        // With no message, the description and coin texts keep whatever the layout gives them.
        MessageResult messageResult = discountPopupData.message;
        if (messageResult != null) {
            String desc = messageResult.desc;
            // Turns each two-character sequence of backslash then n into a real line break, so a
            // description read as First, backslash, n, Second is shown on two lines.
            if (desc.contains("\\n")) {
                desc = desc.replace("\\n", "\n");
            }

            // Both description views get text built from the same parsed tags; the branches below
            // decide which of the two stays visible.
            RichTextParser helper = new RichTextParser(desc);
            helper.parseTags();
            this.mDialogRechargeDesc.setText(helper.buildSpannable(this.getContext()));
            this.mDialogRechargeCoin.setText(helper.buildSpannable(this.getContext()));
        }

        this.mDialogRechargeTitle.setText(this.title);

        // Branches are tried in the order banner, coinInfo, privilegeGroup, and only the first
        // non-null one is used, so data carrying both a banner and coinInfo shows just the banner.
        BannerInfo bannerInfo = discountPopupData.banner;
        if (bannerInfo != null) {
            // The banner and coin grid cases hide the coin text and show the description group
            // instead.
            this.mDialogRechargeCoin.setVisibility(View.GONE);
            this.mRecommendDescGroup.setVisibility(View.VISIBLE);
            this.mRecommendTitle.setText(bannerInfo.title);
            Glide.with(this.getContext())
                    .m(bannerInfo.image)
                    .U(ImageOptions.defaultTransition())
                    .K(this.mBannerImageView);
            this.mBannerImageView.setOnClickListener(new BannerClickListener(this, bannerInfo));
            this.mRecommendGroup.setVisibility(View.VISIBLE);
            // Only the banner image is made visible here; the book list keeps whatever visibility
            // the layout gives it.
            this.mBannerImageView.setVisibility(View.VISIBLE);
        } else {
            CoinInfo coinInfo = discountPopupData.coinInfo;
            if (coinInfo != null) {
                this.mDialogRechargeCoin.setVisibility(View.GONE);
                this.mRecommendDescGroup.setVisibility(View.VISIBLE);
                this.mRecommendTitle.setText(coinInfo.title);
                // Books from coinInfo are laid out three per row.
                this.mBookListView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
                GridSpacingDecoration.DecorationBuilder builder = new GridSpacingDecoration.DecorationBuilder();
                // A column gap of 16, a row gap of 8 and an edge spacing of 16 go into the builder
                // before GridSpacingDecoration is constructed from it.
                builder.horizontalSpacing = 16;
                builder.verticalSpacing = 8;
                builder.edgeSpacing = 16;
                this.mBookListView.i(new GridSpacingDecoration(builder));
                UserVipRechargeSuccessDialog.RecommendListAdapter recommendListAdapter = new UserVipRechargeSuccessDialog.RecommendListAdapter();
                recommendListAdapter.setNewData(coinInfo.books);
                this.mBookListView.setAdapter(recommendListAdapter);
                this.mBookListView.j(new BookListScrollListener(this, recommendListAdapter));
                this.mRecommendGroup.setVisibility(View.VISIBLE);
                this.mBookListView.setVisibility(View.VISIBLE);
            } else {
                // Unlike the other branches, this one keeps the coin text visible and hides the
                // description group.
                PrivilegeGroup privilegeGroup = discountPopupData.privilegeGroup;
                if (privilegeGroup != null) {
                    this.mDialogRechargeCoin.setVisibility(View.VISIBLE);
                    this.mRecommendDescGroup.setVisibility(View.GONE);
                    this.mRecommendTitle.setText(privilegeGroup.title);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
                    this.mBookListView.setLayoutManager(linearLayoutManager);
                    UserVipRechargeSuccessDialog.RecommendBookAdapter recommendBookAdapter = new UserVipRechargeSuccessDialog.RecommendBookAdapter();
                    recommendBookAdapter.setNewData(privilegeGroup.books);
                    RecyclerView recyclerView = this.mBookListView;
                    recyclerView.setAdapter(recommendBookAdapter);
                    // Inflated with the list as parent but not attached, so it gets the list's
                    // layout params; addFooterView below then places it after the last book row.
                    View footerView = this.getLayoutInflater().inflate(2131493173, this.mBookListView, false);
                    View button_sure = footerView.findViewById(2131296940);
                    View button_vip = footerView.findViewById(2131296941);
                    button_sure.setOnClickListener(new ActionClickListener(this, 8));
                    button_vip.setOnClickListener(new l_2(this, 13));
                    recommendBookAdapter.addFooterView(footerView);
                    this.mRecommendGroup.setVisibility(View.VISIBLE);
                    this.mBookListView.setVisibility(View.VISIBLE);
                } else {
                    // With no recommendation data, the recommendation group and coin text are
                    // hidden, leaving the title and the description group.
                    this.mRecommendGroup.setVisibility(View.GONE);
                    this.mDialogRechargeCoin.setVisibility(View.GONE);
                    this.mRecommendDescGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view inflated in the constructor, so any text bindData already set is what
        // appears.
        this.setContentView(this.contentView);
        this.mPositive.setOnClickListener(new DialogButtonListener(this, 12));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.disposables.e();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The window takes 80% of the screen width, truncated to an int, with its height set to
        // wrap content (-2). A 1080 px wide screen gives 864 px, and a 1081 px screen gives 864.8,
        // truncated to 864.
        int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
        if (this.getWindow() != null) {
            this.getWindow().setLayout((int) (widthPixels * 0.8), -2);
        }
    }

    // The dialog is only shown once data has been bound.
    @Override
    public final void show() {
        if (this.data == null) {
            return;
        }
        super.show();
    }

    /**
     * Adapter for the privilegeGroup list: each RechargeBook row shows a cover image, a name and
     * an intro, and bindData adds a footer with two buttons to it.
     */
    public final class RecommendBookAdapter extends BaseQuickAdapter {

        public RecommendBookAdapter() {
            super(2131493047);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            RechargeBook recommendBook = (RechargeBook) item;
            String cover = recommendBook.cover;
            Glide.with(UserVipRechargeSuccessDialog.this.getContext())
                    .m(cover)
                    .U(ImageOptions.defaultTransition())
                    .q(2131100699)
                    .h(2131100699)
                    .K((AppCompatImageView) helper.getView(2131297383));
            helper.setText(2131297385, recommendBook.name).setText(2131297384, recommendBook.intro);
        }

        @Override
        public final long getItemId(int position) {
            // Returns the book's own id, and requireNonNull throws NullPointerException if getItem
            // yields null for that position. RecyclerView consults these ids only when stable ids
            // are enabled.
            RechargeBook data = (RechargeBook) this.getItem(position);
            Objects.requireNonNull(data);
            return data.id;
        }
    }

    /**
     * Adapter for the three-column coinInfo grid; each BookInfo row shows a cover, a name and a
     * view whose visibility follows the book's status.
     */
    public final class RecommendListAdapter extends BaseQuickAdapter {

        public RecommendListAdapter() {
            super(2131493046);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, Object item) {
            BookInfo bookInfo = (BookInfo) item;
            BookCover cover = bookInfo.cover;
            // A book without a cover gets an empty URL rather than a null dereference.
            String coverUrl = cover == null ? "" : cover.url;
            Glide.with(UserVipRechargeSuccessDialog.this.getContext())
                    .m(coverUrl)
                    .a(((com.bumptech.glide.request.e_2) u_2.b(2131231590)).h(2131231635))
                    .U(ImageOptions.defaultTransition())
                    .K((AppCompatImageView) baseViewHolder.getView(2131297358));
            baseViewHolder.setText(2131297359, bookInfo.name);
            // The visibility of this view flips on whether status equals 1; every other status
            // gives the opposite state.
            baseViewHolder.setGone(2131298202, bookInfo.status == 1);
        }

        @Override
        public final long getItemId(int position) {
            BookInfo bookInfo = (BookInfo) this.getItem(position);
            Objects.requireNonNull(bookInfo);
            return bookInfo.id;
        }
    }
}
