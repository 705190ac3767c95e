/*
 * Caches the views of a VIP card row: a circular avatar image, the name, time and status texts,
 * and the card container. Each is looked up by id once in the constructor.
 */
package app.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lorrefen.sxyd.app.R;

public final class VipCardViewHolder extends RecyclerView.ViewHolder {
  public final CircleImageView avatar;
  public final TextView nameText;
  public final TextView timeText;
  public final TextView statusText;
  /**
   * Plain View, so the card element can be any widget type in the layout.
   */
  public final View cardView;
  
  public VipCardViewHolder(View itemView) {
    super(itemView);
    this.avatar = (CircleImageView) itemView.findViewById(R.id.vip_card_avatar);
    this.nameText = (TextView) itemView.findViewById(R.id.vip_card_name);
    this.timeText = (TextView) itemView.findViewById(R.id.vip_card_time);
    this.statusText = (TextView) itemView.findViewById(R.id.vip_card_status);
    this.cardView = itemView.findViewById(R.id.vip_card);
  }
}
