/*
 * Caches the views of one diamond row, looked up once when the holder is created so binding does
 * no view searches.
 */
package app.vip;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.sxyd.app.R;

public final class DiamondViewHolder extends RecyclerView.ViewHolder {
  public final TextView nameText;
  public final TextView descText;
  public final TextView statusText;
  public final TextView priceText;
  /**
   * Container whose selected state DiamondAdapter sets to mark the chosen product.
   */
  public final ConstraintLayout groupView;
  
  public DiamondViewHolder(View itemView) {
    super(itemView);
    // Each cast assumes the layout gives these ids the matching widget types.
    this.nameText = (TextView) itemView.findViewById(R.id.item_vip_diamond_name);
    this.descText = (TextView) itemView.findViewById(R.id.item_vip_diamond_desc);
    this.statusText = (TextView) itemView.findViewById(R.id.item_vip_diamond_status);
    this.priceText = (TextView) itemView.findViewById(R.id.item_vip_diamond_price);
    this.groupView = (ConstraintLayout) itemView.findViewById(R.id.item_vip_diamond_group);
  }
}
