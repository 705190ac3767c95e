/*
 * Lays out the books list as a three-column grid. onCreateViewHolder inflates a cell and stores
 * its cover, name and VIP-tag views in the holder. onBindViewHolder fills those views from
 * books.get(position) and loads the cover through Glide with a cross-fade. The owner assigns
 * books, and it must be non-null before the list asks for its size.
 */
package app.discount.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.evbetor.app.ui.bookdetail.BookDetailHelper;

import java.util.ArrayList;

import elritix.io.component.utils.DensityUtils;

import net.lorrefen.sxyd.app.R;

import app.model.Book;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class DiscountBookAdapter extends DelegateAdapter.Adapter<DiscountBookHolder> {

  public ArrayList<Book> books;

  @NonNull @Override
  public LayoutHelper onCreateLayoutHelper() {
    // The grid has three columns, 24 dp side padding and a 20 dp horizontal gap. With autoExpand
    // off, a short last row keeps its cell width: 7 books give rows of 3, 3 and 1, and the lone
    // cell is not stretched.
    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
    gridLayoutHelper.setPaddingLeft(DensityUtils.dpToPx(24));
    gridLayoutHelper.setPaddingRight(DensityUtils.dpToPx(24));
    gridLayoutHelper.setHGap(DensityUtils.dpToPx(20));
    gridLayoutHelper.setIgnoreExtra(true);
    gridLayoutHelper.setAutoExpand(false);
    return gridLayoutHelper;
  }

  @NonNull @Override
  public DiscountBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_discount_user_book, parent, false);
    view.setClickable(true);
    DiscountBookHolder discountBookHolder = new DiscountBookHolder(view);
    discountBookHolder.cover = view.findViewById(R.id.discount_user_book_cover);
    discountBookHolder.name = view.findViewById(R.id.discount_user_book_name);
    discountBookHolder.vipTag = view.findViewById(R.id.store_item_vip_tag);
    return discountBookHolder;
  }

  @Override
  public int getItemCount() {
    return books.size();
  }

  @Override
  public void onBindViewHolder(@NonNull DiscountBookHolder holder, int position) {
    Context context = holder.itemView.getContext();
    Book data = (Book) books.get(position);
    String title = data.title;
    holder.name.setText(title);
    // A book with no cover object gets an empty URL. place_holder_cover shows while loading and
    // sx_default_cover shows if the load fails.
    String coverUrl = data.cover == null ? "" : data.cover.url;
    Glide.with(context)
        .load(coverUrl)
        .apply(
            BookDetailHelper.INSTANCE.createRequestOptions(R.drawable.place_holder_cover)
                .error(R.drawable.sx_default_cover))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(holder.cover);
    // Both branches are needed because holders are recycled. Without the GONE branch, a cell
    // reused from a vipType 1 book would keep showing the tag for a non-VIP book.
    if (data.vipType == 1) {
      holder.vipTag.setVisibility(View.VISIBLE);
    } else {
      holder.vipTag.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemViewType(int position) {
    return 4;
  }
}
