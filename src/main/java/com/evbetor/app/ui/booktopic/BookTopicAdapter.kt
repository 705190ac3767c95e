/*
 * Binds TopicItem rows for the topic list, showing the cover image, title, subtitle, and formatted
 * book and read counts.
 */
package com.evbetor.app.ui.booktopic

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import app.model.TopicItem
import net.lorrefen.sxyd.app.R
import java.util.ArrayList

class BookTopicAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.book_topic_item, ArrayList<Any>()) {
    override fun convert(baseViewHolder: BaseViewHolder, item: Any) {
        // Data is held as Any, so an item that is not a TopicItem fails here with a
        // ClassCastException.
        val mItem = item as TopicItem
        // The placeholder cover is shown both while the image loads and when it fails to load.
        com.bumptech.glide.Glide.with(baseViewHolder.itemView.context).load(mItem.cover).apply(
            BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover)
                .error(R.drawable.place_holder_cover)
        ).into(
            baseViewHolder.getView<ImageView>(R.id.book_topic_item_cover)
        )
        // The two string resources act as format patterns, and bookNum and readNum are substituted
        // into them.
        baseViewHolder.setText(R.id.book_topic_item_title, mItem.title)
            .setText(
                R.id.book_topic_item_book_num,
                String.format(
                    mContext.getString(R.string.book_topic_list_book),
                    mItem.bookNum
                )
            )
            .setText(
                R.id.book_topic_item_read_num,
                String.format(mContext.getString(R.string.book_topic_list_read_num), mItem.readNum)
            )
            .setText(R.id.book_topic_item_sub_content, mItem.subtitle)
    }

    override fun getItemId(position: Int): Long {
        // Falls back to 0 when the item is null or has no id, so all such rows share the id 0.
        val item = getItem(position) as TopicItem?
        return item?.id?.toLong() ?: 0L
    }
}
