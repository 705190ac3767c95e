/*
 * Holds the cover image, title text and VIP tag views of one book cell, filled in by
 * DiscountBookAdapter.onCreateViewHolder.
 */
package app.discount.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class DiscountBookHolder extends RecyclerView.ViewHolder {
  public AppCompatImageView cover;
  public TextView name;
  public View vipTag;

  public DiscountBookHolder(@NonNull View itemView) {
    super(itemView);
  }
}
