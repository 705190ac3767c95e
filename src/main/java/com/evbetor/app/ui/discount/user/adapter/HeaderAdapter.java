/*
 * Renders one header cell for a vlayout page, showing the user's avatar and nickname, a date line
 * and a savings summary. The page fills the four public fields. User, time and save info are each
 * optional, and when one is null its views keep whatever they showed before. mDetailsClickListener
 * is read when a holder is created, so it must be set before the row is first built; changing it
 * later does not reach existing holders.
 */
package com.evbetor.app.ui.discount.user.adapter;

import model.DiscountInfo;
import model.SaveInfo;
import app.model.UserInfo;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.u_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.request.e_2;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

public final class HeaderAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public View.OnClickListener mDetailsClickListener;
    public SaveInfo mSaveInfo;
    public DiscountInfo mTimeInfo;
    public UserInfo mUser;

    public class Holder extends RecyclerView.ViewHolder {
        @BindView
        CircleImageView mViewAvatar;
        @BindView
        View mViewCheckDetails;
        @BindView
        TextView mViewName;
        @BindView
        TextView mViewSaveTotal;
        @BindView
        TextView mViewTime;

        public Holder(View view) {
            super(view);
            ButterKnife.a(view, this);
        }
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int i) {
        return 6;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        Context context = holder.itemView.getContext();
        if (this.mUser != null) {
            Glide.with(context).m(this.mUser.avatar).a(((e_2) ((e_2) u_2.b(2131231469)).h(2131231469).i()).f()).K(holder.mViewAvatar);
            holder.mViewName.setText(this.mUser.nickname);
        }
        if (this.mTimeInfo != null) {
            // time is taken as seconds; the long literal keeps the product from overflowing int,
            // so 2000000000 becomes 2000000000000 before it is passed with the yyyy-MM-dd pattern.
            String string = context.getString(2131886129, androidx.constraintlayout.motion.widget.e_2.l(this.mTimeInfo.time * 1000L, "yyyy-MM-dd"));
            holder.mViewTime.setText(string);
        }
        if (this.mSaveInfo != null) {
            // A non-empty saveText is shown as is; otherwise the amount is formatted into a string
            // resource and highlighted.
            if (!this.mSaveInfo.saveText.isEmpty()) {
                holder.mViewSaveTotal.setText(this.mSaveInfo.saveText);
            } else {
                String format = String.format(context.getString(2131886517), Integer.valueOf(this.mSaveInfo.saveAmount));
                // For saveAmount 25, which has 2 digits, the span starts 5 characters before the
                // end of the text and runs to the end; flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
                // Colors the amount together with the three characters that follow it.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EB5567")), format.length() - (String.valueOf(this.mSaveInfo.saveAmount).length() + 3), format.length(), 18);
                holder.mViewSaveTotal.setText(spannableStringBuilder);
            }
        }
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493112, viewGroup, false);
        Holder holder = new Holder(view);
        // Copies the current listener into the holder; if the field is still null, the holder gets
        // no listener.
        holder.mViewCheckDetails.setOnClickListener(this.mDetailsClickListener);
        return holder;
    }
}
