/*
 * Holds the line view and title text of one rank row for DiscountRankAdapter.
 */
package app.discount.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class DiscountRankHolder extends RecyclerView.ViewHolder {
  public View line;
  public TextView title;

  public DiscountRankHolder(@NonNull View itemView) {
    super(itemView);
  }
}
