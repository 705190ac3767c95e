/*
 * Shows recommended books as a three-column grid block inside a vlayout DelegateAdapter. Each
 * BookInfo supplies a name for the text, a cover URL that Glide loads into the image view, and a
 * vip flag that toggles a tag view. Callers fill the public items list. Padding, gaps and row
 * behavior come from the GridLayoutHelper built in onCreateLayoutHelper.
 */
package com.evbetor.app.ui.discount.user.adapter;

import model.BookCover;
import model.BookInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elritix.io.component.utils.DensityUtils;
import androidx.activity.u_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.request.e_2;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import options.ImageOptions;

public final class RecommendBookAdapter extends DelegateAdapter.Adapter {
  /**
   * getItemCount and onBindViewHolder read this list directly, so any positions the RecyclerView
   * holds must stay valid against its current size after a caller changes it.
   */
  public List<BookInfo> items;

  public RecommendBookAdapter() {
    this.items = new ArrayList<>();
  }

  public class Holder extends RecyclerView.ViewHolder {
    @BindView TextView bookName;
    @BindView AppCompatImageView imageView;
    @BindView View mVipTag;

    public Holder(View itemView) {
      super(itemView);
      ButterKnife.a(itemView, this);
    }
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    return 4;
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    BookCover cover;
    Holder bookHolder = (Holder) holder;
    Context context = bookHolder.itemView.getContext();
    BookInfo book = this.items.get(position);
    bookHolder.bookName.setText(book.name);
    cover = book.cover;
    // A null cover becomes an empty string, so cover is never dereferenced. Glide's into()
    // replaces any earlier request on this image view, which keeps a recycled holder from showing
    // a previous book's cover.
    Glide.with(context).load((cover == null ? "" : cover.url)).apply(((e_2) u_2.b(2131231590)).h(2131231635)).transition(ImageOptions.defaultTransition()).into(bookHolder.imageView);
    // Only vip == 1 shows the tag; 0 or any other value hides it with GONE (8). Both branches run
    // so a recycled holder never keeps a stale tag.
    if (book.vip == 1) {
      bookHolder.mVipTag.setVisibility(0);
    } else {
      bookHolder.mVipTag.setVisibility(8);
    }

  }

  @Override
  public final LayoutHelper onCreateLayoutHelper() {
    // The three columns share the width left after 24dp of padding on each side and two 20dp gaps
    // between the columns.
    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
    gridLayoutHelper.setPaddingLeft(DensityUtils.dpToPx(24));
    gridLayoutHelper.setPaddingRight(DensityUtils.dpToPx(24));
    gridLayoutHelper.setHGap(DensityUtils.dpToPx(20));
    gridLayoutHelper.setIgnoreExtra(true);
    // With auto-expand off, a short last row keeps the normal column width instead of stretching.
    // For example, 7 books leave one item in the third row.
    gridLayoutHelper.setAutoExpand(false);
    return gridLayoutHelper;
  }

  @Override
  @NonNull
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View layout = LayoutInflater.from(parent.getContext()).inflate(2131493111, parent, false);
    // The clickable root consumes touches and can show a pressed state, though this adapter sets
    // no click listener on it.
    layout.setClickable(true);
    return new Holder(layout);
  }
}
