/*
 * Holds the views of a section title row, which the caller inflates from the layout that
 * getLayoutId returns. ButterKnife fills every field when the holder is built.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbetor.app.ui.bookstore.widget.LimitChronometer;

import net.lorrefen.sxyd.app.R;

public class TitleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.store_item_title_name)
    TextView name;
    @BindView(R.id.store_item_title_chronometer)
    LimitChronometer chronometer;
    @BindView(R.id.store_item_title_hint)
    View hint;

    @BindView(R.id.conlayout_bg)
    ConstraintLayout conlayout_bg;
    @BindView(R.id.store_item_next)
    TextView store_item_next;
    TitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Lets adapters inflate the matching layout without naming the resource themselves.
     */
    static int getLayoutId() {
        return R.layout.ts_store_item_title;
    }
}
