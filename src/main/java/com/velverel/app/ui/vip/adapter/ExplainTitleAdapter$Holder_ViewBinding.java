/*
 * Looks up the ExplainTitleAdapter holder's views by id under the row: viewRule as a plain View,
 * title and ruleTitle cast to TextView. unbind clears the target first, so a repeated call returns
 * without touching the holder, then nulls all three fields.
 */
package com.velverel.app.ui.vip.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class ExplainTitleAdapter$Holder_ViewBinding implements Unbinder {
    private ExplainTitleAdapter.Holder target;

    public ExplainTitleAdapter$Holder_ViewBinding(ExplainTitleAdapter.Holder holder, View view) {
        this.target = holder;
        // viewRule needs no cast because the holder declares it as View.
        holder.viewRule = ButterKnifeUtils.findRequiredView(view, 2131298562, "field 'viewRule'");
        holder.title = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131298564, "field 'title'"), 2131298564, "field 'title'", TextView.class);
        holder.ruleTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131298563, "field 'ruleTitle'"), 2131298563, "field 'ruleTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }

    @Override
    public void unbind() {
        ExplainTitleAdapter.Holder holder = this.target;
        if (holder == null) {
            return;
        }
        this.target = null;
        holder.viewRule = null;
        holder.title = null;
        holder.ruleTitle = null;
    }
}
