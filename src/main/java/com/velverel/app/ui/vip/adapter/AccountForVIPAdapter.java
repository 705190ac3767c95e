/*
 * Shows three fixed explanation rows as one section of vlayout's DelegateAdapter, each a title and
 * a description taken by row index from two string-array resources. Row 0 shows its description as
 * plain text. Rows 1 and 2 run it through RichTextParser and enable LinkMovementMethod so tapped
 * spans react, and only row 2 also attaches a LinkClickListener. All rows share one TitleHolder
 * layout inside a linear layout helper with side and bottom margins.
 */
package com.velverel.app.ui.vip.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elritix.io.component.utils.DensityUtils;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evbetor.app.util.RichTextParser;

import listener.LinkClickListener;

public final class AccountForVIPAdapter extends DelegateAdapter.Adapter {
    @Override
    public final int getItemCount() {
        // The count is fixed at 3, so both string arrays need at least three entries or binding
        // row 2 throws ArrayIndexOutOfBoundsException.
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row reports type 4, so one holder layout serves all three positions.
        return 4;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TitleHolder titleHolder = (TitleHolder) holder;
        Context context = titleHolder.itemView.getContext();
        // Positions 0 to 2 are the only ones ever bound because the count is 3, which is why the
        // switch needs no default.
        switch (position) {
            case 1:
                titleHolder.title.setText(context.getResources().getStringArray(2130903043)[1]);
                RichTextParser linkTextHelper = new RichTextParser(context.getResources().getStringArray(2130903042)[1]);
                linkTextHelper.parseTags();
                TextView desc = titleHolder.desc;
                // LinkMovementMethod is what lets clickable spans in the built text respond to
                // taps.
                desc.setMovementMethod(LinkMovementMethod.getInstance());
                desc.setText(linkTextHelper.buildSpannable(context));
                break;
            case 2:
                titleHolder.title.setText(context.getResources().getStringArray(2130903043)[2]);
                RichTextParser linkHelper = new RichTextParser(context.getResources().getStringArray(2130903042)[2]);
                linkHelper.parseTags();
                // Only this row gives the parser a LinkClickListener built from the row's context.
                linkHelper.listener = new LinkClickListener(context);
                titleHolder.desc.setMovementMethod(LinkMovementMethod.getInstance());
                titleHolder.desc.setText(linkHelper.buildSpannable(context));
                break;
            case 0:
                titleHolder.title.setText(context.getResources().getStringArray(2130903043)[0]);
                // Row 0 sets its string directly, without RichTextParser or a movement method.
                titleHolder.desc.setText(context.getResources().getStringArray(2130903042)[0]);
        }

    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493152, parent, false);
        return new TitleHolder(itemView);
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // The left, right and bottom margins are each dpToPx(19.0F) truncated to int.
        layoutHelper.setMarginLeft((int) DensityUtils.dpToPx(19.0F));
        layoutHelper.setMarginRight((int) DensityUtils.dpToPx(19.0F));
        layoutHelper.setMarginBottom((int) DensityUtils.dpToPx(19.0F));
        return layoutHelper;
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView desc;
        @BindView
        TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.a(itemView, this);
        }
    }
}
