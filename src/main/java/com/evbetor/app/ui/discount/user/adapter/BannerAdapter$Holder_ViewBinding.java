/*
 * Fills a banner holder from its row view, casting the image to AppCompatImageView and storing a
 * second view, found by its own id, in the holder's itemView field.
 */
package com.evbetor.app.ui.discount.user.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class BannerAdapter$Holder_ViewBinding implements Unbinder {
    public BannerAdapter$Holder_ViewBinding(BannerAdapter.Holder holder, View view) {
        holder.imageView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297044, "field 'imageView'"), 2131297044, "field 'imageView'", AppCompatImageView.class);
        holder.itemView = ButterKnifeUtils.findRequiredView(view, 2131297045, "field 'itemView'");
    }

    @Override
    public void unbind() {
    }
}
