/*
 * Registers five numbered view types with their layouts and sets a span size lookup for the grid.
 * Binding is left to convert, which throws for every registered type, so rows can only be shown
 * for types it does not list. Types are matched by number alone, so the numbers here must match
 * those the items report.
 */
package com.velverel.app.ui.bookstore.adapter.recommed

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velverel.app.ui.bookshelf.readlog.BookSpanSizeLookup
import net.lorrefen.sxyd.app.R

class RecommendItemQuickAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Types 1 and 2 share the title layout, while types 5, 8 and 9 each get their own book layout.
     */
    init {

        addItemType(1, R.layout.item_home_recommend_title)
        addItemType(2, R.layout.item_home_recommend_title)
        addItemType(5, R.layout.recommend_store_item_book_1)
        addItemType(8, R.layout.ts_store_item_book_1)
        addItemType(9, R.layout.ts_store_item_book_23)
        // The lookup is given this adapter and the value 15; how spans are split is decided inside
        // BookSpanSizeLookup.
        setSpanSizeLookup(BookSpanSizeLookup(this, 15))
    }

    // None of these view types has a bindable item class: a null item fails the
    // non-null cast, any other item fails the type cast.
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val context = helper.itemView.context
        // A view type not listed below falls through the when, and the row is left as its layout
        // inflated it.
        when (helper.itemViewType) {
            1 -> {
                item ?: throw NullPointerException(
                    "null cannot be cast to non-null type com.velverel.app.ui.bookstore.adapter.recommed.RecommendItemQuickAdapter.RecommendTitle"
                )
                throw ClassCastException()
            }
            2 -> {
                item ?: throw NullPointerException(
                    "null cannot be cast to non-null type com.velverel.app.ui.bookstore.adapter.recommed.RecommendItemQuickAdapter.RecommendTitle2"
                )
                throw ClassCastException()
            }
            5 -> {
                item ?: throw NullPointerException(
                    "null cannot be cast to non-null type com.velverel.app.ui.bookstore.adapter.recommed.RecommendItemQuickAdapter.RecommendBook"
                )
                throw ClassCastException()
            }
            8 -> {
                item ?: throw NullPointerException(
                    "null cannot be cast to non-null type com.velverel.app.ui.bookstore.adapter.recommed.RecommendItemQuickAdapter.RecommendSelected"
                )
                throw ClassCastException()
            }
            9 -> {
                item ?: throw NullPointerException(
                    "null cannot be cast to non-null type com.velverel.app.ui.bookstore.adapter.recommed.RecommendItemQuickAdapter.RecommendSelected2"
                )
                throw ClassCastException()
            }
        }
    }

}
