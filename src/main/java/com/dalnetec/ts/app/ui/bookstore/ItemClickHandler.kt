/*
 * Handles taps on the book store list according to the content adapter's view type. Types 4 and 6
 * hold LinkItem entries and only log a "home_recommend_url" event with the position and url. Type
 * 20 is ignored. Every other type opens the reader for the item's id and logs
 * "home_recommend_book". The logged position is the value that contentAdapter.c returns for the
 * clicked position.
 */
package com.dalnetec.ts.app.ui.bookstore

import android.support.v7.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.BaseRecommendAdapter
import com.evbetor.app.injection.AppComponent
import com.evbetor.app.ui.bookstore.RecyclerItemClickListener
import com.elritix.domain.model.LinkItem
import com.elritix.xm.analysis.Analytics
import group.deny.app.reader.ReaderActivity
import java.util.HashMap

internal class ItemClickHandler(private val fragment: BookStoreFragment) :
    RecyclerItemClickListener() {
    override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = fragment.contentAdapter.getItemViewType(position)
        // Stays -1 when no child entry is returned for the position, and -1 is then still passed
        // to ReaderActivity.
        var bookId = -1L
        if (viewType == 4 || viewType == 6) {
            // These view types hold links instead of books
            val adapter = fragment.contentAdapter
            val child = adapter.b(position)
            val link = (if (child == null) -1L
            else (child.second as BaseRecommendAdapter).getItem(
                adapter.a(
                    position
                )
            )) as LinkItem
            val p = fragment.contentAdapter.c(position)

            // Analytics parameters are strings, so the position is formatted as text.
            val map = HashMap<String, String>()
            map["position"] = "$p"
            map["url"] = link.url
            Analytics.logEvent(
                "home_recommend_url",
                AppComponent.appContext(),
                map
            )
        } else if (viewType == 20) {
            // Nothing to do for type-list items
        } else {
            val adapter = fragment.contentAdapter
            val child = adapter.b(position)
            if (child != null) {
                bookId =
                    (child.second as DelegateAdapter.Adapter<*>).getItemId(adapter.a(position))
            }

            ReaderActivity.start(fragment.activity, bookId.toInt(), -1, true)

            val p = fragment.contentAdapter.c(position)

            val map = HashMap<String, String>()
            map["position"] = "$p"
            map["book_id"] = bookId.toString()
            Analytics.logEvent(
                "home_recommend_book",
                AppComponent.appContext(),
                map
            )
        }
    }
}
