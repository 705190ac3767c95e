/*
 * Opens book detail when a recommended book row is tapped, reading the fragment's adapters to find
 * the tapped book.
 */
package com.evbetor.app.ui.discount.user

import com.evbetor.app.ui.bookdetail.BookDetailActivity
import androidx.recyclerview.widget.RecyclerView
import com.velverel.app.ui.bookstore.RecyclerItemClickListener
import app.model.Book
import app.discount.user.DiscountBookHolder

class DiscountRecommendBinder(val fragment: DiscountUserFragment) : RecyclerItemClickListener() {

    override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int) {
        with(fragment) {
            if (holder is DiscountBookHolder) {
                // The adapter position is translated by findOffsetPosition into an index into
                // mRecommendBookAdapter.books, and the entry there must be a Book for the cast.
                val newPosition = mRecommendAdapter.findOffsetPosition(position)
                BookDetailActivity.start(
                    (mRecommendBookAdapter.books[newPosition] as Book).id,
                    requireContext()
                )
            }
        }
    }

}
