/*
 * Shows a list in a RecyclerView with an empty-state layout, inside a swipe-refresh container that
 * is switched off. Each time it starts, the window is sized to 80% of the screen in both
 * directions. Its views and adapter are public fields that must be assigned before onCreate runs,
 * because onCreate dereferences every one of them.
 */
package com.evbetor.app.ui.discount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.credentials.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.ui.authorization.LoginHistoryAdapter;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import app.vip.DispatchingClickListener;

import net.lorrefen.sxyd.app.R;

public final class DiscountListDialog extends Dialog {

    public TextView titleText;
    public TextView subtitleText;
    public TextView descText;
    public TextView tipText;
    public TextView actionText;
    public View closeButton;
    public TextView footerText;
    public ScrollChildSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoginHistoryAdapter adapter;
    public View contentView;

    public DiscountListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        closeButton.setOnClickListener(new DispatchingClickListener(this, 15));
        RecyclerView recycler = recyclerView;
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view is turned on and attached before setAdapter, so an empty adapter shows
        // layout_empty_common.
        adapter.isUseEmpty(true);
        adapter.setEmptyView(R.layout.layout_empty_common, recycler);
        recycler.setAdapter(adapter);
        // Stopping the spinner and disabling the layout leaves it acting only as a scroll
        // container; pull-to-refresh cannot start.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        // Each label's text from the layout is read back, passed through y_2.n and set again.
        titleText.setText(y_2.n(titleText.getText().toString()));
        subtitleText.setText(y_2.n(subtitleText.getText().toString()));
        descText.setText(y_2.n(descText.getText().toString()));
        tipText.setText(y_2.n(tipText.getText().toString()));
        actionText.setText(y_2.n(actionText.getText().toString()));
        footerText.setText(y_2.n(footerText.getText().toString()));
    }

    @Override
    public final void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // For example, a 1080x2340 screen gives an 864x1872 window; the int casts drop any
        // fraction.
        getWindow().setLayout((int) (screenWidth * 0.8), (int) (screenHeight * 0.8));
    }
}
