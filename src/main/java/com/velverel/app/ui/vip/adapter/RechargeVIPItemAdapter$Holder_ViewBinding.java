/*
 * Looks up the RechargeVIPItemAdapter holder's title, desc, status and price TextViews and its
 * group ConstraintLayout by id under the row view, casting each to its field type. Unlike the
 * other bindings here, a second unbind throws IllegalStateException instead of returning quietly.
 */
package com.velverel.app.ui.vip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class RechargeVIPItemAdapter$Holder_ViewBinding implements Unbinder {
    private RechargeVIPItemAdapter.Holder target;

    public RechargeVIPItemAdapter$Holder_ViewBinding(RechargeVIPItemAdapter.Holder holder, View view) {
        this.target = holder;
        holder.title = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297490, "field 'title'"), 2131297490, "field 'title'", TextView.class);
        holder.desc = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297487, "field 'desc'"), 2131297487, "field 'desc'", TextView.class);
        holder.status = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297493, "field 'status'"), 2131297493, "field 'status'", TextView.class);
        holder.price = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297491, "field 'price'"), 2131297491, "field 'price'", TextView.class);
        holder.group = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297489, "field 'group'"), 2131297489, "field 'group'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }

    @Override
    public void unbind() {
        RechargeVIPItemAdapter.Holder holder = this.target;
        if (holder == null) {
            // Thrown when target is already null, so each binding object may be unbound only once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The five fields are nulled so the holder drops its view references.
        holder.title = null;
        holder.desc = null;
        holder.status = null;
        holder.price = null;
        holder.group = null;
    }
}
