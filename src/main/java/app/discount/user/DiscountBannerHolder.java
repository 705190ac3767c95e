/*
 * Wraps the inflated banner row and holds no view references beyond itemView.
 */
package app.discount.user;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class DiscountBannerHolder extends RecyclerView.ViewHolder {

  public DiscountBannerHolder(@NonNull View itemView) {
    super(itemView);
  }
}
