/*
 * Looks up the PrivilegesAdapter holder's icon as an AppCompatImageView and its title as a
 * TextView by id under the row view; unbind nulls both again.
 */
package com.velverel.app.ui.vip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class PrivilegesAdapter$Holder_ViewBinding implements Unbinder {
    private PrivilegesAdapter.Holder target;

    public PrivilegesAdapter$Holder_ViewBinding(PrivilegesAdapter.Holder holder, View view) {
        this.target = holder;
        holder.imageView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297415, "field 'imageView'"), 2131297415, "field 'imageView'", AppCompatImageView.class);
        holder.title = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297421, "field 'title'"), 2131297421, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
    }

    @Override
    public void unbind() {
        PrivilegesAdapter.Holder holder = this.target;
        // A repeated unbind finds target already null and does nothing; the target is cleared
        // before the fields.
        if (holder != null) {
            this.target = null;
            holder.imageView = null;
            holder.title = null;
        }
    }
}
