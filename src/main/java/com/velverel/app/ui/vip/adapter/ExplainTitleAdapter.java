/*
 * A single-item vlayout section showing a title and, when built with a rule title, a rule area
 * that can carry a click listener. The two constructors fix showRule: the two-argument one turns
 * it on, and the one-argument one turns it off and leaves ruleTitle null. ruleClickListener is
 * read only when a holder is created, so it has to be assigned before the RecyclerView first asks
 * for a holder.
 */
package com.velverel.app.ui.vip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public final class ExplainTitleAdapter extends DelegateAdapter.Adapter {
    public final boolean showRule;
    public final String title;
    public String ruleTitle;
    /**
     * Read in onCreateViewHolder only; assigning it after holders exist leaves their viewRule with
     * the old listener.
     */
    public View.OnClickListener ruleClickListener;

    public ExplainTitleAdapter(String title, String ruleTitle) {
        this.showRule = true;
        this.title = title;
        this.ruleTitle = ruleTitle;
    }

    public ExplainTitleAdapter(String title) {
        this.showRule = false;
        this.title = title;
    }

    @Override
    public final int getItemCount() {
        // Always one row, laid out by the SingleLayoutHelper below.
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return 8;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExplainTitleAdapter.Holder holder1 = (ExplainTitleAdapter.Holder) holder;
        holder1.title.setText(this.title);
        // In the one-argument case ruleTitle is null, which TextView.setText shows as empty text,
        // while the rule view is hidden anyway.
        holder1.ruleTitle.setText(this.ruleTitle);
        if (this.showRule) {
            holder1.viewRule.setVisibility(View.VISIBLE);
        } else {
            holder1.viewRule.setVisibility(View.GONE);
        }

    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493154, parent, false);
        Holder holder = new Holder(itemView);
        holder.viewRule.setOnClickListener(this.ruleClickListener);
        return holder;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView
        TextView ruleTitle;
        @BindView
        TextView title;
        @BindView
        View viewRule;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.a(itemView, this);
        }
    }
}
