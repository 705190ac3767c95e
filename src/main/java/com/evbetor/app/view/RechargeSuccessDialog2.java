/*
 * Recharge-result dialog that shows a title, an optional rich-text message and at most one
 * recommendation block chosen from DiscountPopupData. The constructor inflates the content view up
 * front, so setRechargeData can fill its views before the dialog is created. onCreate later
 * installs that same view and wires the close and positive buttons, and onStart sizes the window
 * to 80% of the screen width. Two nested BaseQuickAdapter subclasses render book rows, one for the
 * coin grid and one for the privilege list.
 */
package com.evbetor.app.view;

import model.BookCover;
import model.BannerInfo;
import model.BookInfo;
import model.CoinInfo;
import model.DiscountPopupData;
import model.PrivilegeGroup;
import model.RechargeBook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.request.e_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import net.lorrefen.sxyd.app.R;
import com.evbetor.app.ui.account.bind.BindClickAction;
import com.evbetor.app.ui.account.email.EmailActionListener;
import com.evbetor.app.ui.account.email.EmailClickAction;
import com.evbetor.app.ui.account.email.actfragment.ActFragmentClickAction;
import com.evbetor.app.util.RichTextParser;
import com.evbetor.app.widget.TailorView;

import clicklistener.BannerClickListener;
import decoration.GridSpacingDecoration;
import com.bumptech.glide.Glide;
import imageoptions.ImageOptions;

public class RechargeSuccessDialog2 extends Dialog {
  public static final int DEFAULT_TYPE = 0;

  /**
   * This stays null until setRechargeData runs, and show() checks it.
   */
  public DiscountPopupData rechargeData = null;

  /**
   * Written to the title view by setRechargeData; the privilege branch then overwrites it with a
   * string resource.
   */
  public final String title;

  public DialogInterface.OnClickListener clickListener;

  public RechargeSuccessDialog2(@NonNull Context context, String title) {
    super(context, 2131952208);
    this.title = title;
    setCancelable(true);
    // Inflated with no parent and without attaching, so the view exists before onCreate, and
    // onCreate installs this same instance.
    contentView = getLayoutInflater().inflate(2131493043, null, false);
    ButterKnife.a(contentView, this);
  }

  /**
   * rechargeData must be non-null, because it is dereferenced at once. Call this before show(),
   * which does nothing until the data is set.
   */
  public final void setRechargeData(DiscountPopupData rechargeData) {
    this.rechargeData = rechargeData;
    // With no message, the description keeps whatever text the layout gave it.
    if (rechargeData.message != null) {
      RichTextParser linkTextHelper = new RichTextParser(rechargeData.message.text);
      linkTextHelper.parseTags();
      mDialogRechargeDesc.setText(linkTextHelper.buildSpannable(getContext()));
    }
    mDialogRechargeTitle.setText(title);

    // Both tailor views start hidden, and only the privilege branch shows them again.
    mTailorViewLeft.setVisibility(View.GONE);
    mTailorViewRight.setVisibility(View.GONE);

    // Branches are tried in order: banner, then coinInfo, then privilegeGroup. For example, data
    // holding both a banner and coinInfo shows only the banner.
    if (rechargeData.banner != null) {
      BannerInfo bannerInfo = rechargeData.banner;
      mRecommendTitle.setText(bannerInfo.title);
      Glide.with(getContext()).m(bannerInfo.imageUrl).U(ImageOptions.defaults()).K(mBannerImageView);
      // The banner listener is given this dialog and the banner info.
      mBannerImageView.setOnClickListener(new BannerClickListener(this, 1, bannerInfo));
      mRecommendGroup.setVisibility(View.VISIBLE);
      mBannerImageView.setVisibility(View.VISIBLE);

    } else if (rechargeData.coinInfo != null) {
      CoinInfo coinInfo = rechargeData.coinInfo;
      mDialogRechargeCoin.setVisibility(View.VISIBLE);
      mRecommendTitle.setText(coinInfo.title);
      // The coin books are laid out as a three-column grid.
      mBookListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
      GridSpacingDecoration.DecorationBuilder builder = new GridSpacingDecoration.DecorationBuilder();
      builder.topDecoration = 16;
      builder.horizontalDecoration = 8;
      builder.bottomDecoration = 16;
      mBookListView.i(new GridSpacingDecoration(builder));
      // A new adapter is created on each call, so calling again replaces the previous list.
      CoinRecordAdapter adapter = new CoinRecordAdapter();
      adapter.setNewData(coinInfo.books);
      mBookListView.setAdapter(adapter);

      // The listener object receives both this dialog and the adapter.
      mBookListView.j(new CoinBookListListener(this, adapter));
      mRecommendGroup.setVisibility(View.VISIBLE);
      mBookListView.setVisibility(View.VISIBLE);

    } else if (rechargeData.privilegeGroup != null) {
      // This branch restyles the dialog. It hides the positive button, gives the title,
      // description and coin text one shared color, and swaps the image background.
      PrivilegeGroup privilegeGroup = rechargeData.privilegeGroup;
      mTailorViewLineLeft.setVisibility(View.VISIBLE);
      mTailorViewLineRight.setVisibility(View.VISIBLE);
      mDialogRechargeDesc.setVisibility(View.VISIBLE);
      mPositive.setVisibility(View.GONE);
      mDialogRechargeDesc.setTextColor(Color.parseColor("#FF6D7E"));
      mDialogRechargeImg.setBackgroundResource(2131231454);
      mDialogRechargeCoin.setTextColor(Color.parseColor("#FF6D7E"));
      mDialogRechargeCoin.setVisibility(View.VISIBLE);
      mRecommendDescGroup.setVisibility(View.VISIBLE);
      mDialogRechargeTitle.setVisibility(View.VISIBLE);
      mDialogRechargeTitle.setTextColor(Color.parseColor("#FF6D7E"));
      mDialogRechargeTitle.setText(getContext().getText(2131886942));

      mTailorViewLeft.setVisibility(View.VISIBLE);
      mTailorViewRight.setVisibility(View.VISIBLE);

      mRecommendTitle.setText(privilegeGroup.title);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
      mBookListView.setLayoutManager(linearLayoutManager);
      BookRecommendAdapter bookRecommendAdapter = new BookRecommendAdapter();
      bookRecommendAdapter.setNewData(privilegeGroup.books);
      mBookListView.setAdapter(bookRecommendAdapter);

      // The footer is inflated against the list for its layout params but not attached; the
      // adapter adds it so it scrolls after the books.
      View footerView = getLayoutInflater().inflate(2131493173, mBookListView, false);
      View vip = footerView.findViewById(R.id.vip);
      View welfare = footerView.findViewById(R.id.welfare);
      // The vip and welfare buttons in the footer each get a listener built with this dialog.
      vip.setOnClickListener(new BindClickAction(this, 3));
      welfare.setOnClickListener(new EmailActionListener(this, 4));
      bookRecommendAdapter.addFooterView(footerView);
      mRecommendGroup.setVisibility(View.VISIBLE);
      mBookListView.setVisibility(View.VISIBLE);
    } else {
      // With no recommendation data, the whole block is hidden.
      mRecommendGroup.setVisibility(View.GONE);
    }
  }

  @BindView(R.id.dialog_recharge_desc)
  TextView mDialogRechargeDesc;

  @BindView(R.id.dialog_recharge_coin)
  TextView mDialogRechargeCoin;

  @BindView(R.id.recommend_title)
  TextView mRecommendTitle;

  @BindView(R.id.book_list_view)
  RecyclerView mBookListView;

  @BindView(R.id.recommend_book_group)
  View mRecommendGroup;

  @BindView(R.id.listener_view)
  View mViewClose;

  @BindView(R.id.btn_positive)
  View mPositive;

  @BindView(R.id.banner)
  ImageView mBannerImageView;

  @BindView(R.id.recommend_desc_group)
  LinearLayoutCompat mRecommendDescGroup;

  @BindView(R.id.dialog_recharge_title)
  TextView mDialogRechargeTitle;

  @BindView(R.id.dialog_recharge_img)
  AppCompatImageView mDialogRechargeImg;

  @BindView(R.id.tailor_view_left)
  TailorView mTailorViewLeft;

  @BindView(R.id.tailor_view_line_left)
  View mTailorViewLineLeft;

  @BindView(R.id.tailor_view_line_right)
  View mTailorViewLineRight;

  @BindView(R.id.tailor_view_right)
  TailorView mTailorViewRight;

  public final View contentView;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content set by setRechargeData before show() survives because the same view instance is
    // installed here.
    setContentView(contentView);
    mViewClose.setOnClickListener(new EmailClickAction(this, 4));
    mPositive.setOnClickListener(new ActFragmentClickAction(this, 5));
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Truncating cast: a width of 1080 pixels gives 864.0, so 864, and 1081 gives 864.8, also 864.
    // This runs on every start, so each show recomputes it.
    int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
    getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  // Only shown once recharge data has been set.
  @Override
  public final void show() {
    if (rechargeData == null) {
      return;
    }
    super.show();
  }

  public final class CoinRecordAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {
    public CoinRecordAdapter() {
      super(2131493046);
    }

    @Override
    public final void convert(BaseViewHolder helper, BookInfo item) {
      BookCover cover = item.cover;
      // A null cover gives an empty URL instead of dereferencing null.
      String url = cover == null ? "" : cover.url;
      Glide.with(RechargeSuccessDialog2.this.getContext()).m(url)
        .a(((e_2) u_2.b(2131231590)).h(2131231635))
        .U(ImageOptions.defaults())
        .K((AppCompatImageView) helper.getView(2131297358));
      helper.setText(2131297359, item.name);
      // In this adapter library, setGone shows the view when the flag is true and removes it
      // otherwise, so only items whose tagType is 1 show the tag.
      helper.setGone(R.id.tag, item.tagType == 1);
    }

    @Override
    public final long getItemId(int position) {
      // Item ids come from the book id, so two rows for the same book share an id.
      return getItem(position).id;
    }
  }

  public final class BookRecommendAdapter extends BaseQuickAdapter<RechargeBook, BaseViewHolder> {
    public BookRecommendAdapter() {
      super(2131493047);
    }

    @Override
    public final void convert(BaseViewHolder helper, RechargeBook item) {
      Glide.with(RechargeSuccessDialog2.this.getContext()).m(item.coverUrl).U(ImageOptions.defaults()).q(2131231479).h(2131231479)
        .K((AppCompatImageView) helper.getView(2131297383));
      // setText returns the holder, which lets the name and intro calls chain.
      helper.setText(2131297385, item.name).setText(R.id.intro, item.intro);
    }

    @Override
    public final long getItemId(int position) {
      // Same id rule as the coin adapter, here taken from RechargeBook.id.
      return getItem(position).id;
    }
  }
}
