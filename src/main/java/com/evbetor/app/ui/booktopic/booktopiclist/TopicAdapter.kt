/*
 * Binds each TopicBook of a topic's book list to a topic_item row: cover, title, author, status
 * with word count, shelf button, description, review text and VIP tag. The shelf group is
 * registered for child clicks, and getItemId maps adapter positions, which include header rows,
 * back to book ids.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import com.evbetor.app.util.CommonUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import net.lorrefen.sxyd.app.R
import app.model.TopicBook

class TopicAdapter : BaseQuickAdapter<TopicBook, BaseViewHolder>(
    R.layout.topic_item,
    ArrayList(),
) {
    override fun convert(
        helper: BaseViewHolder,
        topicBook: TopicBook,
    ) {
        // The placeholder cover is also the error image, so a null cover url or a failed load ends
        // on it.
        Glide.with(helper.itemView.context).load(topicBook.cover?.url)
            .apply(
                BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover)
                    .error(R.drawable.place_holder_cover),
            ).into(helper.getView<ImageView>(R.id.topic_item_cover))

        // title
        helper.setText(
            R.id.topic_item_title,
            topicBook.title,
        )

        // shelf
        val shelfStatus =
            if (topicBook.onShelf) mContext.getString(R.string.detail_already_detail) else mContext.getString(
                R.string.add_to_bookshelf,
            )

        // The hint reads as already on the shelf when onShelf is true, otherwise as an invitation
        // to add it; the background and icon set below follow the same flag.
        helper
            .setText(
                R.id.topic_item_shelf_hint,
                shelfStatus,
            )

        val wordCount = topicBook.wordCount
        // Status 2 shows the finished label and any other value the publishing label, each
        // followed by " | " and the word count formatted by CommonUtils.formatCount.
        helper
            .setText(
                R.id.topic_item_sub_title,
                String.format(
                    "%s",
                    topicBook.author,
                    String.format(
                        mContext.getString(R.string.detail_word_count),
                        CommonUtils.formatCount(wordCount),
                    ),
                ),
            ).setText(
                R.id.topic_item_sub_staus,
                String.format(
                    "%s | %s",
                    if (topicBook.status == 2) {
                        mContext.getString(
                            R.string.book_finished_briefness,
                        )
                    } else {
                        mContext.getString(
                            R.string.book_publishing_briefness,
                        )
                    },
                    String.format(
                        mContext.getString(R.string.detail_word_count),
                        CommonUtils.formatCount(wordCount),
                    ),
                ),
            ).addOnClickListener(R.id.topic_item_shelf_group)
            .setBackgroundRes(
                R.id.topic_item_shelf_group,
                if (topicBook.onShelf) R.drawable.bg_topic_on_shelf else R.drawable.bg_topic_add_shelf,
            ).setImageResource(
                R.id.topic_item_shelf_img,
                if (topicBook.onShelf) R.drawable.ic_topic_on_shelf else R.drawable.ic_topic_add_shelf,
            )

        // desc
        val desc = topicBook.desc.trim()
        val descBoolean = topicBook.desc.isNotEmpty()
        helper.setText(R.id.topic_item_desc, desc)
        val topicDesc = topicBook.dianping.trim()
        val topicHide = topicBook.dianping.isNotEmpty()
        helper.setText(R.id.topic_item_desc_dianping, topicDesc)
        // The flag passed to setGone means visible: each text view stays shown when its untrimmed
        // source string is non-empty and is removed from layout when it is empty.
        helper.setGone(R.id.topic_item_desc, descBoolean)
        helper.setGone(R.id.topic_item_desc_dianping, topicHide)

        // The VIP tag is shown only when vip equals 1.
        helper.setGone(
            R.id.store_item_vip_tag,
            topicBook.vip == 1,
        )
    }

    /**
     * A position that getItem cannot resolve, or a book without an id, gives 0.
     */
    override fun getItemId(position: Int): Long {
        // Positions count the header row, as the topic's list passes them.
        val book = getItem(position - headerLayoutCount) as TopicBook?
        return book?.id?.toLong() ?: 0L
    }
}
