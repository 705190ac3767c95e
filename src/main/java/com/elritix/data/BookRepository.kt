/*
 * Declares the book, shelf, history and reading calls. Methods returning nothing give no stream
 * back. A Single yields one value or an error, a Flowable may yield many, and the Completable only
 * ends or fails. Shelf and history changes can be read back as ShelfOp and HistoryOp lists.
 */
package com.elritix.data

import domain.ChapterContentPair
import ae.BookBuyInfo
import ae.BookRewardList
import ae.MessageResult
import ae.NewBatchSubscribeInfo
import ae.ReadingReport
import ae.RewardTopThree
import app.model.Book
import app.model.BookExtension
import app.model.HistoryOp
import app.model.ReadLog
import app.model.ShelfOp
import domain.Pagination
import domain.ReadLogItem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import model.BookCatalog
import model.BookInfo
import model.BookSubscription

/**
 * The books, the shelf and the reading state of the logged-in user.
 */
interface BookRepository {
    /**
     * Book ids here are strings, while most of the interface uses Int ids.
     */
    fun saveCloudHistory(books: ArrayList<String>): Single<List<String>>

    fun setAutoSubscribe(bookId: Int, autoSubscribe: Boolean)

    fun deleteHistory(bookId: Int)

    fun clearHistoryOps()

    fun deleteCloudHistory(books: List<String>): Single<MessageResult>

    fun removeFromShelf(bookId: Int)

    fun addToShelf(bookId: Int)

    fun deleteShelfOp(bookId: Int)

    fun getAutoSubscribe(): Flowable<List<BookInfo>>

    fun getBook(bookId: Int): Single<BookInfo>

    fun getBookAndExtension(bookId: Int): Single<Pair<BookInfo, BookExtension>>

    fun getBookBatchShelf(bookIds: IntArray, favorite: Boolean): Single<List<Book>>

    fun fetchBook(bookId: Int, refresh: Boolean): Single<BookInfo>

    fun getBookExtension(bookId: Int): Flowable<BookExtension>

    fun getBookHistorys(): Flowable<List<BookCatalog>>

    fun getBookLibrary(): Flowable<List<BookCatalog>>

    fun getBookRewardRanking(bookId: Int): Single<BookRewardList>

    fun getShelfOps(): ArrayList<ShelfOp>

    fun getHistoryOps(): ArrayList<HistoryOp>

    /**
     * subscribeCount is a String and chapterIds an array, so one call covers a batch of chapters.
     */
    fun getNewBatchSubscribeInfo(subscribeCount: String, bookId: Int, chapterIds: IntArray, subscribeType: Int): Single<NewBatchSubscribeInfo>

    fun getReadLog(bookId: Int): Single<ReadLog>

    fun getSubscriptionChapterIds(bookId: Int): Single<BookSubscription>

    fun getChapterList(bookId: Int, chapterId: Int, forceRefresh: Boolean, isVip: Boolean, isTrial: Boolean): Single<ChapterContentPair>

    fun getSubscriptionInfo(bookId: Int, chapterId: Int): Single<BookBuyInfo>

    /**
     * Paged by the nextId cursor string rather than a page number.
     */
    fun getUserReadLog(nextId: String): Single<Pagination<ReadLogItem>>

    fun pullCloudHistory(): Single<Set<Int>>

    /**
     * save and del are separate id arrays, and the result is a Set, so the ids come back without
     * duplicates.
     */
    fun pullCloudShelf(save: IntArray, del: IntArray): Single<Set<Int>>

    /**
     * Takes the same two arrays as pullCloudShelf but only signals completion, with no ids back.
     */
    fun syncCloudShelf(save: IntArray, del: IntArray): Completable

    fun reportReadingTime(bookId: Int, duration: Int, force: Boolean): Single<ReadingReport>

    fun rewardTopThree(bookId: Int): Single<RewardTopThree>
}
