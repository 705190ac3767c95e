/*
 * Holds the rule button, title, countdown chronometer, left point and rule text views of the
 * section header for DiscountTitleAdapter.
 */
package app.discount.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velverel.app.ui.bookstore.adapter.widget.LimitChronometer;

public final class DiscountTitleHolder extends RecyclerView.ViewHolder {
  public View rule;
  public TextView title;
  public LimitChronometer chronometer;
  public View leftPoint;
  public TextView ruleText;

  public DiscountTitleHolder(@NonNull View itemView) {
    super(itemView);
  }
}
