/*
 * Shows a cancelable sign-in success dialog. Its content view is inflated and bound in the
 * constructor, attached in onCreate and sized in onStart to 80% of the screen width. The nested
 * SignDayAdapter fills item_sign_day rows from BookInfo entries, loads each cover with Glide and
 * uses the book id as the row id. A SignSuccessListener with a single confirm callback can be
 * stored in listener.
 */
package com.velverel.app.ui.welfare;

import model.BookCover;
import model.BookInfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.u_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.e_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linecorp.linesdk.openchat.ui.j_2;
import com.evbetor.app.ui.account.email.actfragment.ActionClickListener;
import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.Glide;

import imageoptions.ImageOptions;

public class SignSuccessDialog extends Dialog {
  public static final int DEFAULT_CODE = 0;

  public SignSuccessListener listener;

  @BindView(R.id.premium_sign_ad) TextView mPositiveAD;
  @BindView(R.id.premium_sign_positive) View mPositive;
  @BindView(R.id.sign_recommend_group) View mRecommendGroup;
  @BindView(R.id.dialog_common_title) TextView mDialogCommonTitle;
  @BindView(R.id.dialog_sign_day) TextView mDialogSignDay;
  @BindView(R.id.premium_next_day) TextView mPremiumNext;
  @BindView(R.id.sign_recommend_title) TextView mRecommendTitle;
  @BindView(R.id.premium_sign_top) ImageView mBannerImageView;
  @BindView(R.id.sign_recommend_list) RecyclerView mBookListView;

  public final View contentView;

  public SignSuccessDialog(@NonNull Context context) {
    super(context, R.style.SignDialog);
    setCancelable(true);
    // A null parent means the layout root's own params are not applied, and binding here makes the
    // fields usable as soon as the dialog is constructed, before onCreate.
    contentView = getLayoutInflater().inflate(R.layout.sign_success_dialog, null);
    ButterKnife.a(contentView, this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The views were already bound in the constructor, so this only places them in the window
    // before their click handlers are set.
    setContentView(contentView);
    mPositive.setOnClickListener(new j_2(this, 12));
    mPositiveAD.setOnClickListener(new ActionClickListener(this, 10));
  }

  @Override public void onStart() {
    super.onStart();
    int widthPixels = getContext().getResources()
        .getDisplayMetrics().widthPixels;
    // The width is 80% of the display width, truncated. For example, 1080 px gives 864.0 and thus
    // 864, and 1081 gives 864.8, also 864. The height wraps the content and is set again on every
    // start.
    getWindow().setLayout((int) ((double) widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public interface SignSuccessListener {
    void onConfirm();
  }

  /**
   * This is an inner, non-static class so convert can reach the dialog's Context through
   * SignSuccessDialog.this; an instance needs an enclosing dialog.
   */
  public final class SignDayAdapter extends BaseQuickAdapter {

    public SignDayAdapter() {
      super(R.layout.item_sign_day);
    }

    @Override public void convert(BaseViewHolder helper, Object object) {
      BookInfo item = (BookInfo) object;
      BookCover bookCover = item.cover;
      // A null cover gives an empty path instead of dereferencing null, but a cover whose url is
      // null still passes null to load.
      String coverPath = bookCover == null ? "" : bookCover.url;
      Glide.with(SignSuccessDialog.this.getContext())
          .load(coverPath)
          .apply(((e_2) u_2.b(R.drawable.bookstore_placeholder))
              .h(2131231635))
          .transition(ImageOptions.standard())
          .into((AppCompatImageView) helper.getView(R.id.sign_day_book_cover));

      helper.setText(R.id.sign_day_book_title, item.name);
      // The free label's visibility depends only on whether status equals 1.
      helper.setGone(R.id.sign_day_free_text, item.status == 1);
    }

    @Override public long getItemId(int position) {
      BookInfo bookInfo = (BookInfo) getItem(position);
      // The book's own id serves as the row id, and the cast fails for any item that is not a
      // BookInfo, just as it does in convert.
      return bookInfo.id;
    }
  }
}
