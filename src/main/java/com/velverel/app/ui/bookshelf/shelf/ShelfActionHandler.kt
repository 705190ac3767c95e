/*
 * Combines the RxJava Predicate, Function and Consumer roles for a shelf book dialog in one class,
 * with kind selecting what each role does. The predicate passes only while the dialog holds a
 * book. The function turns the incoming Unit into either that book's id or the book itself. The
 * consumer acts on the result: it opens book details, removes books from the shelf, dislikes a
 * recommendation or opens the chapter index. Branches cast their input, so a value of an
 * unexpected type raises ClassCastException.
 */
package com.velverel.app.ui.bookshelf.shelf

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import app.model.ShelfBook
import com.evbetor.app.ui.bookdetail.index.BookIndexActivity
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.util.ToastUtil
import androidx.collection.ArraySet
import com.velverel.app.ui.bookshelf.manager.ShelfManagerAction
import com.velverel.app.ui.bookshelf.readlog.Function1Adapter
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.sxyd.app.R
import org.json.JSONObject
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ShelfActionHandler(
    val dialog: ShelfInfoDialog,
    val kind: Int
): Predicate<Any?>, Function<Any?, Any>, Consumer<Any?> {

    /**
     * Every kind gives the same answer, true only when dialog.book is non-null, and the input must
     * be Unit.
     */
    override fun test(p0: Any): Boolean = when(kind) {
        0 -> {
            p0 as Unit
            dialog.book != null
        }
        6 -> {
            p0 as Unit
            dialog.book != null
        }
        else -> {
            p0 as Unit
            dialog.book != null
        }
    }

    /**
     * Kinds 1 and 3 map to the id of the dialog's book, so a book whose bookId is 42 gives 42.
     * Other kinds map to the ShelfBook itself.
     */
    override fun apply(p0: Any): Any = when (kind) {
        1 -> {
            p0 as Unit
            dialog.book.book.bookId
        }
        3 -> {
            p0 as Unit
            dialog.book.book.bookId
        }
        else -> {
            p0 as Unit
            dialog.book
        }
    }

    override fun accept(p0: Any?) {
        when (kind) {
            // Expects a book id as an Int.
            2 -> {
                val bookId = p0 as Int
                BookDetailActivity.start(bookId, dialog.context)
                dialog.dismiss()
            }
            5 -> {
                val bookIds = p0 as ArraySet<*>
                // Nothing happens, not even dismissal, when the dialog's book is an interesting
                // recommendation.
                if (!dialog.book.extension.isInterestingRecommendation) {
                    val presenter = dialog.presenter
                    val iterator = bookIds.iterator()
                    // Remove each selected book from the shelf in the background
                    while (iterator.hasNext()) {
                        val bookId = (iterator.next() as Number).toInt()
                        // Each removal runs on the io scheduler, and its Disposable is passed to
                        // presenter.a.
                        presenter.a(
                            Completable.fromAction { presenter.bookRepository.removeFromShelf(bookId) }
                                .subscribeOn(Schedulers.io())
                                .doOnComplete(ShelfManagerAction(1))
                                .subscribe()
                        )
                    }
                    val context = dialog.context
                    // The hint names only the dialog's book, even when several ids were removed.
                    ToastUtil.show(context, context.getString(R.string.remove_shelf_hint) + dialog.book.book.bookName)
                    dialog.dismiss()
                }
            }
            4 -> {
                val callback = dialog.callback
                if (callback != null) {
                    // The input must be an Int, but only the callback's stored item and position
                    // are used.
                    p0 as Int
                    val shelfBook = callback.item
                    val bookShelfFragment = callback.fragment
                    val shelfBottomMenuDialog = callback.dialog
                    val extension = shelfBook.extension
                    // Only interesting recommendations are handled. For other items the menu
                    // dialog stays open.
                    if (extension.isInterestingRecommendation) {
                        val viewModel = bookShelfFragment.mPresenter
                        val bookId = extension.bookId
                        viewModel.a(
                            viewModel.localStore.markUnlikeRecommendBook(bookId, null).subscribe(
                                Function1Adapter(11, MarkUnlikeSubscriber),
                                Function1Adapter(9, BookshelfErrorHandler)
                            )
                        )
                        val bookId1 = bookId.toString()
                        val interestingRecommendationTag = extension.interestingRecommendationTag.toString()
                        val jsonObject = JSONObject()
                        jsonObject.put("book_id", bookId1)
                        jsonObject.put("group_id", interestingRecommendationTag)
                        SensorsAnalytics.trackEvent("in_library_recommend_dislike", jsonObject)
                        // The item is read from adapter.data before adapter.remove shifts the
                        // positions, so the view model's list loses the same book as the adapter.
                        bookShelfFragment.mPresenter.books.remove(bookShelfFragment.adapter.data[callback.position])
                        bookShelfFragment.adapter.remove(callback.position)
                        // Once the last item is gone, the fragment is given an empty list.
                        if (bookShelfFragment.adapter.data.isEmpty()) {
                            bookShelfFragment.updateBookList(emptyList())
                        }
                        shelfBottomMenuDialog.dismiss()
                    }
                }
            }
            else -> {
                // The input must be a ShelfBook, yet the dialog's own book is the one whose index
                // opens.
                p0 as ShelfBook
                val book = dialog.book.book
                val context = dialog.context
                val bookId = book.bookId
                // The chapter count is passed on as a string.
                val startChapterId = "" + book.chapterCount
                BookIndexActivity.start(context, book.bookName, book.subcategory, bookId, startChapterId)
                dialog.dismiss()
            }
        }
    }
}
