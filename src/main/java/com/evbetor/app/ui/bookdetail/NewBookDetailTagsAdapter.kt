/*
 * Binds each tag string to the item_tag_name text of one tag layout, one row per string.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.sxyd.app.R

class NewBookDetailTagsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.cqsc_book_detail_new_item_tag) {
  override fun convert(helper: BaseViewHolder, item: String) {
    helper.setText(R.id.item_tag_name, item)
  }
}
