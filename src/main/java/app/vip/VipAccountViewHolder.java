/*
 * Caches the title and description text views of a VIP account row, looked up by id once when the
 * holder is created.
 */
package app.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.sxyd.app.R;

public final class VipAccountViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleText;
  public final TextView descText;
  
  public VipAccountViewHolder(View itemView) {
    super(itemView);
    this.titleText = (TextView) itemView.findViewById(R.id.vip_account_for_vip_title);
    this.descText = (TextView) itemView.findViewById(R.id.vip_account_for_vip_desc);
  }
}
