/*
 * Looks up the TitleHolder's desc and title TextViews by id under the row view and stores them in
 * the holder. unbind clears the target first, so a repeated call returns quietly, then nulls both
 * fields.
 */
package com.velverel.app.ui.vip.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class AccountForVIPAdapter$TitleHolder_ViewBinding implements Unbinder {
    private AccountForVIPAdapter.TitleHolder target;

    public AccountForVIPAdapter$TitleHolder_ViewBinding(AccountForVIPAdapter.TitleHolder holder, View view) {
        this.target = holder;
        // Both fields are cast to TextView, with the field name passed to the helper alongside the
        // id.
        holder.desc = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131298488, "field 'desc'"), 2131298488, "field 'desc'", TextView.class);
        holder.title = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131298489, "field 'title'"), 2131298489, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
    }

    @Override
    public void unbind() {
        AccountForVIPAdapter.TitleHolder holder = this.target;
        if (holder == null) {
            return;
        }
        this.target = null;
        holder.desc = null;
        holder.title = null;
    }
}
