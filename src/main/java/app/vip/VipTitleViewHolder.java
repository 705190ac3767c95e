/*
 * Caches the header's title text, the rule element and the rule's title text, found by id once
 * when the holder is built; VipTitleAdapter binds text into them.
 */
package app.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.sxyd.app.R;

public final class VipTitleViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleText;
  public final TextView ruleTitleText;
  public final View ruleView;
  
  public VipTitleViewHolder(View itemView) {
    super(itemView);
    this.ruleView = itemView.findViewById(R.id.vip_title_user_rule);
    this.titleText = (TextView) itemView.findViewById(R.id.vip_title_user_title);
    this.ruleTitleText = (TextView) itemView.findViewById(R.id.vip_title_user_rule_title);
  }
}
