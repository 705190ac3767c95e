/*
 * Renders a numbered ranking list as one block of a vlayout DelegateAdapter. Each RankItem becomes
 * one line: its rank number, a dot, then a string resource formatted with the item's name and
 * count, with a colored span over the tail. Callers fill the public items list. The holder's
 * imaginaryLine shows only under the last entry. The block is laid out by a LinearLayoutHelper
 * with a bottom margin.
 */
package com.evbetor.app.ui.discount.user.adapter;

import app.model.RankItem;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public final class RankAdapter extends DelegateAdapter.Adapter {
  /**
   * Callers change this list directly, and nothing in this class calls a notify method, so whoever
   * changes it must notify the adapter for the rows to refresh.
   */
  public List<RankItem> items;

  public RankAdapter() {
    this.items = new ArrayList<>();
  }

  public class Holder extends RecyclerView.ViewHolder {
    @BindView View imaginaryLine;
    @BindView TextView title;

    public Holder(View itemView) {
      super(itemView);
      ButterKnife.a(itemView, this);
    }
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // Every row shares one constant view type. It differs from the 4 of RecommendBookAdapter and
    // the 5 of TitleAdapter, so their holders are not mixed up when the blocks sit in one
    // DelegateAdapter.
    return 3;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    RankItem item;
    Holder holder2 = (Holder) holder;
    Context context = holder2.itemView.getContext();
    item = this.items.get(position);
    // Position is zero-based, so the row at position 2 starts with "3." followed by the formatted
    // name and count text.
    String format = String.valueOf(position + 1) + '.' + String.format(context.getString(2131886520), item.name, item.count);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
    // Colors the count together with the three characters that follow it
    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EB5567")), format.length() - (String.valueOf(item.count).length() + 3), format.length(), 18);
    holder2.title.setText(spannableStringBuilder);
    // Both branches are needed because holders are recycled: only the final row sets VISIBLE (0),
    // and every other row is set to GONE (8), so it takes no space for the line.
    if (position == this.items.size() - 1) {
      holder2.imaginaryLine.setVisibility(0);
    } else {
      holder2.imaginaryLine.setVisibility(8);
    }
  }

  @Override
  public final LayoutHelper onCreateLayoutHelper() {
    MarginLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
    linearLayoutHelper.setMarginBottom((int) t_2.z(12.0f));
    return linearLayoutHelper;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated with attachToRoot false so the RecyclerView attaches it itself; viewType
    // is ignored because this adapter has a single type.
    return new Holder(LayoutInflater.from(parent.getContext()).inflate(2131493114, parent, false));
  }
}
