/*
 * Shows the VIP privileges as a single grid row of cover images with titles, one column per
 * privilege. The grid is indented 19dp on the left with 1dp gaps between cells. Covers are loaded
 * with Glide into PrivilegeViewHolder.
 */
package app.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;


import elritix.io.component.utils.DensityUtils;

import model.Privilege;

import net.lorrefen.sxyd.app.R;

public final class PrivilegeAdapter extends DelegateAdapter.Adapter {
  /**
   * Raw list of Privilege items. It is read when the layout helper is created, so its size at that
   * time fixes the column count.
   */
  public ArrayList privileges;
  
  @Override
  public int getItemCount() {
    return privileges.size();
  }
  
  @Override
  public int getItemViewType(int position) {
    return 1;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PrivilegeViewHolder viewHolder = (PrivilegeViewHolder) holder;
    viewHolder.itemView.getContext();
    Privilege privilege = (Privilege) privileges.get(position);
    
    viewHolder.titleText.setText(privilege.title);
    
    com.bumptech.glide.Glide.with(viewHolder.cover)
    .load(privilege.cover)
    .apply(new com.bumptech.glide.request.RequestOptions())
    .into(viewHolder.cover);
  }
  
  @Override
  public LayoutHelper onCreateLayoutHelper() {
    // Column count tracks the list size, so 4 privileges give 4 columns. Math.max keeps it at
    // least 1 when the list is empty, since a grid needs a positive span count.
    GridLayoutHelper layoutHelper = new GridLayoutHelper(Math.max(1, privileges.size()));
    layoutHelper.setMarginLeft((int) DensityUtils.dpToPx(19f));
    layoutHelper.setHGap((int) DensityUtils.dpToPx(1f));
    layoutHelper.setIgnoreExtra(true);
    layoutHelper.setAutoExpand(false);
    return layoutHelper;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_privilege, parent, false);
    itemView.setClickable(true);
    return new PrivilegeViewHolder(itemView);
  }
}
