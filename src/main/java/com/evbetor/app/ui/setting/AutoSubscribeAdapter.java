/*
 * List adapter for auto-subscribe settings that shows each BookInfo title with a switch, which is
 * on unless the book id is in unsubscribedIds.
 */
package com.evbetor.app.ui.setting;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.List;

import net.lorrefen.sxyd.app.R;

import model.BookInfo;
import com.evbetor.app.util.CommonUtils;

public class AutoSubscribeAdapter extends BaseQuickAdapter {
    public SubscribeSettingListConsumer listener;
    /**
     * Ids of books switched off. It must be assigned before any row binds, because convert reads
     * it directly.
     */
    public HashSet unsubscribedIds;

    public AutoSubscribeAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        BookInfo item = (BookInfo) obj;
        // Clearing the listener first keeps setChecked below from firing a recycled row's old
        // listener, which would save a state for the wrong book.
        baseViewHolder.setOnCheckedChangeListener(R.id.auto_subscribe_switch,
                (CompoundButton.OnCheckedChangeListener) null);
        baseViewHolder.setText(R.id.auto_subscribe_name, CommonUtils.convertChinese(item.title))
                .setChecked(R.id.auto_subscribe_switch, !this.unsubscribedIds.contains(item.id));
        baseViewHolder.setOnCheckedChangeListener(R.id.auto_subscribe_switch,
                new AutoSubscribeCheckListener(this, item));
    }

    @Override
    public final long getItemId(int position) {
        return (long) ((BookInfo) mData.get(position)).id;
    }
}
