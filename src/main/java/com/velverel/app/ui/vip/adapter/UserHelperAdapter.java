/*
 * Supplies one fixed row to a vlayout DelegateAdapter, inflated from user_helper_item and placed
 * by a SingleLayoutHelper. onCreateViewHolder inflates the row and wraps it in a Holder whose
 * views are bound in its constructor. onBindViewHolder then picks the action label from isVip and
 * attaches the click handlers. Callers set isVip and listener before the row is bound, because
 * both are read only while binding.
 */
package com.velverel.app.ui.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.linecorp.linesdk.openchat.ui.j_2;
import com.linecorp.linesdk.openchat.ui.l_2;
import com.evbetor.app.ui.account.email.actfragment.ActionClickListener;
import net.lorrefen.sxyd.app.R;

public final class UserHelperAdapter extends DelegateAdapter.Adapter {
    public UserHelperListener listener;
    public boolean isVip;

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final Holder holder = (Holder) viewHolder;
        final Context context = holder.itemView.getContext();
        // True shows the restore label and false shows the default action label; a change shows
        // only after the row is bound again.
        if (isVip) {
            holder.action.setText(context.getString(R.string.user_help_restore));
        } else {
            holder.action.setText(context.getString(R.string.user_help_action));
        }
        // With listener null no click handlers are attached and the three views stay inert; this
        // method only tests listener for null and never calls it.
        if (listener != null) {
            holder.action.setOnClickListener(new j_2(this, 11));
            holder.help.setOnClickListener(new ActionClickListener(context, 9));
            holder.explain.setOnClickListener(new l_2(context, 14));
        }
    }

    @Override public int getItemViewType(int position) {
        // Every position reports type 9, and with one item the position is always 0.
        return 9;
    }

    @Override public int getItemCount() {
        // Exactly one row, whatever the state of isVip or listener.
        return 1;
    }

    @Override public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper places a single item, which matches the count of 1 above.
        return new SingleLayoutHelper();
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_helper_item,
                parent, false);
        // attachToRoot false leaves attaching the view to RecyclerView, and marking the root
        // clickable lets the row take touches even where no child handles them.
        view.setClickable(true);
        return new Holder(view);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_center_helper) TextView action;
        @BindView(R.id.user_feedback) View help;
        @BindView(R.id.user_explain) View explain;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.a(itemView, this);
        }
    }

    public interface UserHelperListener {
    }
}
