/*
 * Shows one fixed row with a purchase button and two help links. The button reads change-now for
 * VIP users and buy-now otherwise, and its clicks start a purchase through VipPurchaseListener.
 * The help and explanation links open HelpClickListener actions 0 and 1.
 */
package app.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.velverel.app.ui.vip.VipPurchaseListener;

import net.lorrefen.sxyd.app.R;

public final class UserHelpAdapter extends DelegateAdapter.Adapter {
  /**
   * Chooses the button text; set it before binding.
   */
  public boolean isVip;
  public VipPurchaseListener purchaseListener;
  
  @Override
  public int getItemCount() {
    return 1;
  }
  
  @Override
  public int getItemViewType(int position) {
    return 9;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    UserHelpViewHolder viewHolder = (UserHelpViewHolder) holder;
    Context context = viewHolder.itemView.getContext();
  
    if (isVip) {
      viewHolder.actionText.setText(context.getString(R.string.diamond_vip_change_now));
    } else {
      viewHolder.actionText.setText(context.getString(R.string.diamond_vip_buy_now));
    }
  
    // Click handlers are attached only when a purchase listener is set. The lambda reads the field
    // at click time, so the listener present when tapped is the one called.
    if (purchaseListener != null) {
      viewHolder.actionText.setOnClickListener(v -> purchaseListener.startPurchase());
    
      viewHolder.helpView.setOnClickListener(new HelpClickListener(context, 0));
    
      viewHolder.explainView.setOnClickListener(new HelpClickListener(context, 1));
    }
  }
  
  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return new SingleLayoutHelper();
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_user_help, parent, false);
    // Marks the row itself clickable.
    itemView.setClickable(true);
    return new UserHelpViewHolder(itemView);
  }
}
