/*
 * Shows boutique books as rows of a RecyclerView with two row types, where each row binds only the
 * first book of its group into one card. setData wraps the first group as a title row and every
 * later group as a book row, replaces the whole list and refreshes. Each card carries its book id
 * as a tag, and the adapter is the card's click listener. onClick then forwards that id to
 * mListener, which must be assigned before any card is tapped.
 */
package com.dalnetec.ts.app.ui.boutique

import android.support.v7.widget.AppCompatImageView
import android.view.View
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elritix.domain.model.BoutiqueItem
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.Glide

class BoutiqueAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()), View.OnClickListener {
    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_BOOK = 1
    }

    /**
     * Row layouts are chosen through getItemType, so TitleEntry rows inflate
     * ts_item_boutique_title and BookEntry rows inflate ts_item_boutique.
     */
    init {
        addItemType(TYPE_TITLE, R.layout.ts_item_boutique_title)
        addItemType(TYPE_BOOK, R.layout.ts_item_boutique)
    }

    private fun bindBookItem(item: BoutiqueItem, helper: BaseViewHolder) {
        // This shows the card that convert hid, so a row whose group is empty keeps its card gone.
        helper.setGone(R.id.item_boutique_book_one, true)
        helper.setText(R.id.item_boutique_book_one_name, item.name)
                .setText(R.id.item_boutique_book_one_desc, item.desc)
                .setText(R.id.item_boutique_book_one_read_num, String.format("%s" + helper.itemView.context.getString(R.string.read_num_hint), item.readNum))
        val imageView = helper.getView<AppCompatImageView>(R.id.item_boutique_book_one_cover)

        Glide.with(helper.itemView.context)
                .load(item.cover?.url)
                .apply(RequestOptions().a(R.drawable.place_holder_cover).b(R.drawable.default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)

        val itemBand = helper.getView<View>(R.id.item_boutique_book_one)
        // onClick reads this tag back as a String, and one listener serves every card.
        itemBand.tag = item.id
        itemBand.setOnClickListener(this)
    }

    fun setData(data: List<List<BoutiqueItem>>) {
        // For example, three groups become [TitleEntry(g0), BookEntry(g1), BookEntry(g2)], and an
        // empty list clears every row.
        data.mapIndexed { index, item -> if (index == 0) TitleEntry(item) else BookEntry(item) }.apply {
            mData.clear()
            mData.addAll(this)
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val metrics = helper.itemView.context.resources.displayMetrics
        // Each row is 90% of the screen width, so a 1080 px screen gives rows 972 px wide.
        helper.itemView.layoutParams.width = (metrics.widthPixels * 0.9).toInt()
        // The card is reset to hidden on every bind because recycled views keep their old
        // visibility.
        helper.setGone(R.id.item_boutique_book_one, false)
        when (helper.itemViewType) {
            TYPE_TITLE -> {
                val t = item as TitleEntry
                // Only index 0 is bound, and any further books in the group are ignored.
                t.items.forEachIndexed { index, it ->
                    when (index) {
                        0 -> bindBookItem(it, helper)
                    }
                }
            }
            TYPE_BOOK -> {
                val t = item as BookEntry
                t.items.forEachIndexed { index, it ->
                    when (index) {
                        0 -> bindBookItem(it, helper)
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Views without a tag are ignored.
        if (v.tag != null) {
            mListener.onBoutiqueItemClickListener(v.tag as String)
        }
    }

    class TitleEntry(val items: List<BoutiqueItem>) : MultiItemEntity {
        override fun getItemType() = TYPE_TITLE
    }

    class BookEntry(val items: List<BoutiqueItem>) : MultiItemEntity {
        override fun getItemType() = TYPE_BOOK
    }

    /**
     * This must be set before the first click, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mListener: BoutiqueItemClickListener

    interface BoutiqueItemClickListener {
        fun onBoutiqueItemClickListener(bookId: String)
    }
}
