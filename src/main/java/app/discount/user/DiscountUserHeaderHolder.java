/*
 * Holds the avatar, name, expiry time, savings total and check-details views of the user header
 * card for DiscountUserHeaderAdapter.
 */
package app.discount.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DiscountUserHeaderHolder extends RecyclerView.ViewHolder {
  public CircleImageView avatar;
  public TextView name;
  public TextView time;
  public TextView saveTotal;
  public View checkDetails;

  public DiscountUserHeaderHolder(@NonNull View itemView) {
    super(itemView);
  }
}
