/*
 * Shows the privilege items as a three-column grid with no padding or gaps. Each cell is inflated
 * once, with its cover and title views stored in the holder. It is then bound from
 * items.get(position): the title is set as text and the cover is loaded by Glide with a
 * cross-fade. items must be assigned before the list queries getItemCount.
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

import java.util.ArrayList;

import net.lorrefen.sxyd.app.R;

import app.model.PrivilegeItem;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class DiscountPrivilegeAdapter
    extends DelegateAdapter.Adapter<DiscountPrivilegeHolder> {

  public ArrayList<PrivilegeItem> items;

  @NonNull @Override
  public LayoutHelper onCreateLayoutHelper() {
    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
    gridLayoutHelper.setIgnoreExtra(true);
    gridLayoutHelper.setAutoExpand(false);
    return gridLayoutHelper;
  }

  @NonNull @Override
  public DiscountPrivilegeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_discount_user_privilege, parent, false);
    DiscountPrivilegeHolder item = new DiscountPrivilegeHolder(view);
    item.cover = view.findViewById(R.id.item_privilege_cover);
    item.title = view.findViewById(R.id.item_privilege_title);
    return item;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull DiscountPrivilegeHolder holder, int position) {
    Context context = holder.itemView.getContext();
    PrivilegeItem data = (PrivilegeItem) items.get(position);
    String title = data.title;
    holder.title.setText(title);

    DrawableTransitionOptions options = DrawableTransitionOptions.withCrossFade();
    // data.cover goes to Glide unchanged, and no placeholder or error drawable is configured for
    // it.
    Glide.with(context).load(data.cover).transition(options).into(holder.cover);
  }

  @Override
  public int getItemViewType(int position) {
    return 1;
  }
}
