/*
 * Handles clicks on child views inside list items for two hosts, chosen by type. With type 0,
 * target must be a BookDetailActivity, and the "more" view of a title row opens BookTopicActivity.
 * With any other type, target is cast to SubscribeRecordFragment, and clicking an unlocked
 * CostBook opens RecordActivity for it. If target does not match type, the cast throws
 * ClassCastException.
 */
package com.evbetor.app.ui.bookdetail

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.evbetor.app.ui.booktopic.BookTopicActivity
import com.velverel.app.ui.accountcenter.record.RecordActivity
import com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordFragment
import app.model.CostBook
import net.lorrefen.sxyd.app.R

class BookDetailChildClickListener(private val target: Any, private val type: Int) : OnItemChildClickListener() {
    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (type) {
            0 -> {
                val id = view?.id
                if (id == R.id.list_item_title_more) {
                    val context = target as BookDetailActivity
                    context.startActivity(Intent(context, BookTopicActivity::class.java))
                }
            }
            else -> {
                target as SubscribeRecordFragment
                // The adapter position counts header views, so headerLayoutCount is subtracted to
                // index data. For example, with one header, position 3 reads data[2].
                val book = target.adapter.data[position - target.adapter.headerLayoutCount] as CostBook
                // A locked book gets no navigation.
                if (book.locked.not()) {
                    val context = target.requireContext()
                    Intent(context, RecordActivity::class.java).run {
                        // recordType is fixed at 3, and the book id is passed as a String extra.
                        putExtra("recordType", 3)
                        putExtra("bookId", book.bookId.toString())
                        context.startActivity(this)
                    }
                }
            }
        }
    }
}
