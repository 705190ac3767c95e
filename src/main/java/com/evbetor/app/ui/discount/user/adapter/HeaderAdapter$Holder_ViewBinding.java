/*
 * Binds a header holder's avatar, name, time, saved-total and check-details views from its row
 * view by id. The avatar is cast to CircleImageView and the three texts to TextView.
 */
package com.evbetor.app.ui.discount.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ButterKnifeUtils;

public class HeaderAdapter$Holder_ViewBinding implements Unbinder {
    public HeaderAdapter$Holder_ViewBinding(HeaderAdapter.Holder holder, View view) {
        holder.mViewAvatar = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297048, "field 'mViewAvatar'"), 2131297048, "field 'mViewAvatar'", CircleImageView.class);
        holder.mViewName = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297050, "field 'mViewName'"), 2131297050, "field 'mViewName'", TextView.class);
        holder.mViewTime = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297052, "field 'mViewTime'"), 2131297052, "field 'mViewTime'", TextView.class);
        holder.mViewSaveTotal = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297051, "field 'mViewSaveTotal'"), 2131297051, "field 'mViewSaveTotal'", TextView.class);
        // Left as a plain View because HeaderAdapter only attaches a click listener to it.
        holder.mViewCheckDetails = ButterKnifeUtils.findRequiredView(view, 2131297053, "field 'mViewCheckDetails'");
    }

    @Override
    public void unbind() {
    }
}
