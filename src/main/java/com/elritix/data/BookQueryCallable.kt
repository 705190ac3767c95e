/*
 * Returns an unsubscribed reactive source for one of three book lookups, picked by caseIndex. Case
 * 0 gives a Single of book info, case 1 a Flowable that follows the user's subscription to the
 * book, and any other value a Single of the keys in the book's chapter cache. Cases 0 and 1 run
 * their first Room queries synchronously inside call(), so call() must run where blocking database
 * access is allowed. The results of those queries fix which chain is built.
 */
package com.elritix.data

import android.database.Cursor
import com.tencent.mmkv.MMKV
import com.elritix.data.cache.CacheClient
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.BookModel
import com.elritix.data.transform.ErrorResolverTransformer
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.util.query as dbQuery
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import dao.SubscribeQueryCallable
import java.util.concurrent.Callable

class BookQueryCallable(
    val repository: BookDataRepository,
    val bookId: Int,
    val caseIndex: Int
) : Callable<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any {
        when (caseIndex) {
            0 -> {
                // Local copy of the book, possibly null; it decides freshness below and is also
                // passed to the fallback if the fetch fails.
                val book = (repository.store.database.db.target as AppDatabase).bookDao().getBook(bookId)
                val store = repository.store
                val whiteListDao = (store.database.db.target as AppDatabase).bookWhiteListDao()
                val query = RoomSQLiteQuery.acquire("select * from book_white_list where id=?", 1)
                query.bindLong(1, bookId.toLong())
                val db: RoomDatabase = whiteListDao.database
                db.assertNotSuspendingTransaction()
                val cursor: Cursor = dbQuery(db, query, false, null)
                val count = try {
                    // Reads the first column of the first matching row; with no row the value is
                    // 0, so inWhiteList is true only when a row exists and that column is nonzero.
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    // The cursor is closed before the query goes back to Room's pool, in finally
                    // so an exception while reading leaks neither.
                    cursor.close()
                    query.release()
                }
                val inWhiteList = count > 0
                val result: Single<*>
                // A cached book is reused for 30 minutes before it is fetched again
                if (book != null && System.currentTimeMillis() - book.bookUpdateTime * 1000L <= 1800000L) {
                    // bookUpdateTime is in seconds and is scaled to milliseconds: a book stamped
                    // 1,000 s ago gives 1,000,000 ms, which is within 1,800,000, so it is reused;
                    // one stamped 2,000 s ago is fetched.
                    val just = Single.just(book)
                    result = SingleMap(
                        just,
                        RxConsumerAdapter(18, BookEntityToInfoLambda)
                    )
                } else {
                    val request: Single<BookModel> = store.api.client.apiService
                        .getBook(bookId, if (inWhiteList) true else null)
                    val transformer = ErrorResolverTransformer<BookModel>()
                    val transformed = request.compose(transformer)
                    val saveBook = BookFromModelLambda(repository)
                    val saved = SingleMap(transformed, RxConsumerAdapter(14, saveBook))
                    val fallback = BookFallbackLambda(book)
                    // Any error from the fetch or the conversion switches to the Single built by
                    // BookFallbackLambda, which holds the local book even when that is null.
                    val resumed = SingleResumeNext(saved, RxConsumerAdapter(15, fallback) as io.reactivex.functions.Function<Throwable, Single<Any?>>)
                    result = SingleMap(
                        resumed,
                        RxConsumerAdapter(17, BookEntityToInfoLambda2)
                    )
                }
                return result
            }
            1 -> {
                val store = repository.store
                val local = store.database
                val userId = store.userId()
                val subscribeDao = (local.db.target as AppDatabase).subscribeDao()
                val query = RoomSQLiteQuery.acquire("select entire from subscribe where userId=? and bookId=? limit 1", 2)
                query.bindLong(1, userId.toLong())
                val id = bookId.toLong()
                query.bindLong(2, id)
                val db: RoomDatabase = subscribeDao.database
                db.assertNotSuspendingTransaction()
                val cursor: Cursor = dbQuery(db, query, false, null)
                val entire = try {
                    // No row, or a zero in entire, counts as false.
                    cursor.moveToFirst() && cursor.getInt(0) != 0
                } finally {
                    cursor.close()
                    query.release()
                }
                val currentStore = repository.store
                val result: Flowable<*>
                // The branch is chosen once, from this snapshot; later changes to entire re-run
                // the chosen query but never switch to the other one.
                if (entire) {
                    val currentLocal = currentStore.database
                    val currentUserId = currentStore.userId()
                    val dao = (currentLocal.db.target as AppDatabase).subscribeDao()
                    val idsQuery = RoomSQLiteQuery.acquire("select entire from subscribe where userId=? and bookId=?", 2)
                    idsQuery.bindLong(1, currentUserId.toLong())
                    idsQuery.bindLong(2, id)
                    val tables = arrayOf("subscribe")
                    val callable = SubscribeQueryCallable(dao, idsQuery, 1)
                    // RxRoom.createFlowable re-runs the callable and emits again each time the
                    // subscribe table is invalidated.
                    val flowable = RxRoom.createFlowable(dao.database, tables, callable)
                    // An empty result maps to 0 and so to SubscribeIdsMapper(false); otherwise
                    // only the first row's entire value counts, and nonzero means true.
                    result = FlowableMap(
                        flowable,
                        RxConsumerAdapter(22) { rows: List<Int> -> SubscribeIdsMapper((rows.firstOrNull() ?: 0) != 0) }
                    )
                } else {
                    val currentLocal = currentStore.database
                    val currentUserId = currentStore.userId()
                    val dao = (currentLocal.db.target as AppDatabase).subscribeDao()
                    val idsQuery = RoomSQLiteQuery.acquire("select chapterId from subscribe where userId=? and bookId=?", 2)
                    idsQuery.bindLong(1, currentUserId.toLong())
                    idsQuery.bindLong(2, id)
                    val tables = arrayOf("subscribe")
                    val callable = SubscribeQueryCallable(dao, idsQuery, 0)
                    val flowable = RxRoom.createFlowable(dao.database, tables, callable)
                    // Each emission is the full list of subscribed chapter ids for this user and
                    // book, turned into an int array.
                    result = FlowableMap(
                        flowable,
                        RxConsumerAdapter(23) { ids: List<Int> -> IdsSubscriptionMapper(ids.toIntArray()) }
                    )
                }
                return result
            }
            else -> {
                val client = repository.store.cache.delegate
                val mmkv: MMKV = CacheClient.openChapterCache(bookId)
                var ids = arrayOf("0")
                // When allKeys() returns null, the Single emits the one-element default array
                // holding "0".
                if (mmkv.allKeys() != null) {
                    val stored = mmkv.allKeys()
                    ids = stored ?: arrayOf()
                }
                return Single.just(ids)
            }
        }
    }
}
