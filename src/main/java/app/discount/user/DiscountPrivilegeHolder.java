/*
 * Holds the cover image and title text of one privilege cell; DiscountPrivilegeAdapter fills both
 * fields when it creates the holder.
 */
package app.discount.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class DiscountPrivilegeHolder extends RecyclerView.ViewHolder {
  public AppCompatImageView cover;
  public TextView title;

  public DiscountPrivilegeHolder(@NonNull View itemView) {
    super(itemView);
  }
}
