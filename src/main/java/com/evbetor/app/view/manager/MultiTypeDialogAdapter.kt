/*
 * Binds three kinds of rows for pop-up and record lists, chosen by the type fixed at construction.
 * Type 0 shows Book cards, 1 shows ReadRecord read times, and any other value shows CostBook
 * purchase records. Every item is cast to the class its type expects, so an item of another class
 * throws ClassCastException when its row is bound. getItemId turns type 0 rows into book ids for
 * the click handlers, and CostBook rows register their detail button for child clicks.
 */
package com.evbetor.app.view.manager

import androidx.appcompat.widget.AppCompatImageView
import app.model.Book
import app.model.CostBook
import app.model.ReadRecord
import app.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbetor.app.util.CommonUtils
import net.lorrefen.sxyd.app.R

class MultiTypeDialogAdapter : BaseQuickAdapter<Any, BaseViewHolder> {
    val type: Int

    constructor(layoutResId: Int, type: Int) : super(layoutResId) {
        this.type = type
    }

    /**
     * The data-list constructor always gives the CostBook layout.
     */
    constructor(layoutResId: Int, data: List<Any>) : super(layoutResId, data) {
        this.type = 2
    }

    override fun getItemId(position: Int): Long {
        return when (type) {
            // Only Book rows report their own id here; the other types keep the base adapter's id.
            0 -> (getItem(position) as Book).id.toLong()
            else -> super.getItemId(position)
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        when (type) {
            0 -> {
                val book = item as Book
                Glide.with(helper.itemView.context).load(book.cover.url).transition(DrawableTransitionOptions.withCrossFade())
                    .into(helper.getView(R.id.dialog_item_book_cover))
                helper.setText(R.id.dialog_item_book_name, book.name)
                    .setText(R.id.dialog_item_book_category, book.category)
                helper.setGone(R.id.store_item_vip_tag, book.vip == 1)
            }
            1 -> {
                val record = item as ReadRecord
                helper.setText(R.id.item_record_detail_name, record.name)
                // Record times are stored in seconds and are scaled to milliseconds for
                // formatting.
                val ms = record.time * 1000L
                // For the pattern yyyy-MM-dd HH:mm, substring(5, 11) keeps the MM-dd part plus its
                // trailing space, and substring(11) keeps HH:mm.
                helper.setText(
                    R.id.item_record_time_date,
                    AppUtils.formatDate(ms, "yyyy-MM-dd HH:mm").substring(5, 11),
                )
                helper.setText(
                    R.id.item_record_time_second,
                    AppUtils.formatDate(ms, "yyyy-MM-dd HH:mm").substring(11),
                )
            }
            else -> {
                val cost = item as CostBook
                val ctx = helper.itemView.context
                val ivCover = helper.getView<AppCompatImageView>(R.id.item_subscribe_record_cover)
                Glide.with(ctx).load(cost.cover?.url ?: "").apply(
                    RequestOptions().centerCrop(),
                ).apply(
                    RequestOptions().placeholder(R.drawable.place_holder_cover)
                        .error(R.drawable.sx_default_cover),
                ).transition(DrawableTransitionOptions.withCrossFade()).into(ivCover)
                helper.setGone(R.id.store_item_vip_tag, cost.vip == 1)
                val isSub = cost.wholeSubscribe
                // Whole-book subscriptions hide the detail button, while chapter purchases show
                // it.
                if (isSub) {
                    helper.setVisible(R.id.item_subscribe_record_detail, false)
                } else {
                    helper.setVisible(R.id.item_subscribe_record_detail, true)
                }
                helper.setVisible(R.id.item_record_detail_discount_label, false)
                val title = if (isSub) {
                    mContext.getString(R.string.subscribe_book_hint)
                } else {
                    String.format(mContext.getString(R.string.subscribe_chapter_hint), cost.chapterCount)
                }
                var money = ""
                // The price text joins coin and premium. Coin 30 with premium 5 gives 30 and the
                // coin unit, then +5 and the premium unit. Coin 0 with premium 5 gives 5 and the
                // premium unit with no plus sign. Both zero give an empty string.
                if (cost.coin != 0) {
                    money = cost.coin.toString() + ctx.getString(R.string.coin_unit)
                }
                val premium = if (cost.premium != 0) {
                    if (money == "") {
                        cost.premium.toString() + ctx.getString(R.string.premium_unit)
                    } else {
                        "+" + cost.premium.toString() + ctx.getString(R.string.premium_unit)
                    }
                } else {
                    ""
                }
                // addOnClickListener sends taps on the detail button to the adapter's item-child
                // click listener, and the date keeps only the text before any whitespace.
                helper.setText(R.id.item_subscribe_record_title, CommonUtils.convertChinese(cost.title))
                    .addOnClickListener(R.id.item_subscribe_record_detail)
                    .setText(
                        R.id.item_subscribe_record_time,
                        AppUtils.formatDate(cost.time * 1000L, "yyyy-MM-dd")
                            .split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0],
                    )
                    .setText(R.id.item_subscribe_record_count, CommonUtils.convertChinese(title))
                    .setText(R.id.item_subscribe_record_coin, CommonUtils.convertChinese(money + premium))
            }
        }
    }
}
