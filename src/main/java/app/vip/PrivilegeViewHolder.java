/*
 * Holds the cover image and title views of one privilege cell, found once by id when the holder is
 * built.
 */
package app.vip;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.sxyd.app.R;

public final class PrivilegeViewHolder extends RecyclerView.ViewHolder {
  /**
   * Target view for the Glide load in PrivilegeAdapter.
   */
  public final AppCompatImageView cover;
  public final TextView titleText;
  
  public PrivilegeViewHolder(View itemView) {
    super(itemView);
    this.cover = (AppCompatImageView) itemView.findViewById(R.id.item_privilege_cover);
    this.titleText = (TextView) itemView.findViewById(R.id.item_privilege_title);
  }
}
