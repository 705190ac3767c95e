/*
 * Provides a single-row header block for a vlayout DelegateAdapter, built from a title string, a
 * countdown duration and a flag for a rule link. All three values are fixed at construction. Only
 * ruleClickListener can change later, and it is read when a holder is created, so it must be set
 * before the RecyclerView creates this row.
 */
package com.evbetor.app.ui.discount.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.f_2;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.velverel.app.ui.bookstore.adapter.widget.LimitChronometer;

public final class TitleAdapter extends DelegateAdapter.Adapter {
  public View.OnClickListener ruleClickListener;
  public final boolean showRule;
  /**
   * Any value above zero shows the chronometer and hands the value to it; zero or a negative value
   * hides it.
   */
  public final long elapseTime;
  public final String titleText;

  public TitleAdapter(String titleText, long elapseTime, boolean showRule) {
    this.showRule = showRule;
    this.titleText = titleText;
    this.elapseTime = elapseTime;
  }

  public class TitleHolder extends RecyclerView.ViewHolder {
    @BindView LimitChronometer chronometer;
    @BindView View left_point;
    @BindView TextView title;
    @BindView View viewRule;
    @BindView TextView viewRuleText;

    public TitleHolder(View itemView) {
      super(itemView);
      ButterKnife.a(itemView, this);
    }
  }

  @Override
  public final int getItemCount() {
    return 1;
  }

  @Override
  public final int getItemViewType(int position) {
    return 5;
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    TitleHolder titleHolder = (TitleHolder) holder;
    Context context = titleHolder.itemView.getContext();
    // titleText must not be null. An empty title hides both title and left_point as INVISIBLE (4),
    // which keeps their space so the row height stays the same.
    titleHolder.title.setVisibility(this.titleText.equals("") ? 4 : 0);
    titleHolder.left_point.setVisibility(this.titleText.equals("") ? 4 : 0);
    titleHolder.title.setText(this.titleText);
    LimitChronometer limitChronometer = titleHolder.chronometer;
    // Not positive means GONE (8); for example, an elapseTime of 0 removes the chronometer from
    // the layout.
    limitChronometer.setVisibility(this.elapseTime > 0 ? 0 : 8);
    titleHolder.viewRule.setVisibility(this.showRule ? 0 : 8);
    titleHolder.viewRuleText.setText(f_2.O(context.getString(2131887392)));
    // Style and time are set only when the chronometer is shown; a hidden one keeps whatever it
    // was given before.
    if (this.elapseTime > 0) {
      titleHolder.chronometer.setStyled(false);
      titleHolder.chronometer.setElapseTime(this.elapseTime);
    }

  }

  @Override
  public final LayoutHelper onCreateLayoutHelper() {
    // One row, which matches the constant count of 1 returned by getItemCount.
    return new SingleLayoutHelper();
  }

  @Override
  @NonNull
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    TitleHolder viewHolder = new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(2131493066, parent, false));
    viewHolder.viewRule.setOnClickListener(this.ruleClickListener);
    return viewHolder;
  }
}
