/*
 * Renders the book detail list as mixed rows. The item type picks a layout, and convert casts each
 * item to its wrapper class before binding. Types 1 to 3 share one title layout, 6 is a grid book
 * card, 5 a book row and 4 a topic.
 */
package com.evbetor.app.ui.bookdetail

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import net.lorrefen.sxyd.app.R

class NewBookDetailAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
  init {
    addItemType(1, R.layout.item_book_detail_title_1)
    addItemType(2, R.layout.item_book_detail_title_1)
    addItemType(3, R.layout.item_book_detail_title_1)
    addItemType(6, R.layout.book_detail_item_grid)
    addItemType(5, R.layout.cqsc_book_grid_item_2)
    addItemType(4, R.layout.book_topic_item)
    // Type 6 cards take one span and every other type takes two. On a two-column grid, cards pair
    // up while the other rows fill the width.
    setSpanSizeLookup { _, position -> if (data[position].itemType == 6) 1 else 2 }
  }

  override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
    // Branches on the holder's view type. Each item must be an instance of the class cast to in
    // its branch, or a ClassCastException is thrown.
    when (helper.itemViewType) {
      6 -> {
        val book = (item as BookCardItem).book
        // A missing cover passes an empty string to Glide rather than null.
        Glide.with(helper.itemView.context)
          .load(book.cover?.url.orEmpty())
          .apply(BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.sx_default_cover))
          .into(helper.getView<ImageView>(R.id.detail_item_book_cover))
        helper.setText(R.id.detail_item_book_name, book.name)
        // The VIP tag is shown only when vip is 1; otherwise it is set to GONE.
        helper.setGone(R.id.store_item_vip_tag, book.vip == 1)
      }
      1 -> {
        // A null title returns early, leaving the recycled holder's previous content in place.
        val model = (item as TitleItem).title ?: return
        helper.setText(R.id.list_item_title, model)
        helper.setVisible(R.id.list_item_title_more, false)
      }
      2 -> {
        val recommend = (item as RecommendItem).recommend ?: return
        helper.setText(R.id.list_item_title, recommend.title)
        helper.setVisible(R.id.list_item_title_more, false)
      }
      3 -> {
        val titleMoreItem = item as TitleMoreItem
        titleMoreItem.title ?: return
        helper.setText(R.id.list_item_title, titleMoreItem.title)
        val moreText = titleMoreItem.moreText
        helper.setText(R.id.list_item_more_text, moreText)
        // The more button is visible only for a non-empty moreText. Its clicks go to the adapter's
        // child click listener.
        helper.setVisible(R.id.list_item_title_more, !moreText.isNullOrEmpty()).addOnClickListener(R.id.list_item_title_more)
      }
      5 -> {
        val book = (item as BookItem).book ?: return
        Glide.with(helper.itemView.context)
          .load(book.cover?.url.orEmpty())
          .apply(BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.sx_default_cover))
          .into(helper.getView<ImageView>(R.id.book_item_cover))
        // Book rows read title and vipStatus, while grid cards read name and vip.
        helper.setText(R.id.book_item_name, book.title).setGone(R.id.store_item_vip_tag, book.vipStatus == 1)
      }
      4 -> {
        val bookTopic = (item as BookTopicItem).bookTopic ?: return
        Glide.with(helper.itemView.context)
          .load(bookTopic.cover)
          .apply(BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.sx_default_cover))
          .into(helper.getView<ImageView>(R.id.book_topic_item_cover))
        helper.setText(R.id.book_topic_item_title, bookTopic.title)
          .setText(R.id.book_topic_item_book_num, String.format(mContext.getString(R.string.book_topic_list_book), bookTopic.bookNum))
          .setText(R.id.book_topic_item_read_num, String.format(mContext.getString(R.string.book_topic_list_read_num), bookTopic.readNum))
          .setText(R.id.book_topic_item_sub_content, bookTopic.subContent)
      }
    }
  }
}
