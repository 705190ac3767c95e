package com.elritix.data

import android.database.Cursor
import com.evbetor.app.ui.bookdetail.ResponseHelper
import com.tencent.mmkv.MMKV
import com.elritix.data.cache.CacheClient
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.BookModel
import com.elritix.data.transform.ResponseTransforms
import dao.SubscribeQueryCallable
import java.util.concurrent.Callable

class BookQueryCallable(
    val repository: BookDataRepository,
    val bookId: Int,
    val caseIndex: Int
) : Callable<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any {
        // A caseIndex of 0 yields the book, 1 yields the subscription state, and any other value
        // yields the stored ids.
        when (caseIndex) {
            0 -> {
                val book = (repository.store.local.provider.database as AppDatabase).bookDao().getBook(bookId)
                val store = repository.store
                val whiteListDao = (store.local.provider.database as AppDatabase).bookWhiteListDao()
                // SQL bind indexes are 1-based, so the single placeholder is index 1.
                val query = androidx.room.y_2.a(1, "select * from book_white_list where id=?")
                query.y(1, bookId.toLong())
                val db: androidx.room.u_2 = whiteListDao.database as AppDatabase_Impl
                db.b()
                val cursor: Cursor = z7.b_2.n(db, query, false)
                // The cursor and query are released in finally, even if reading throws. No row
                // counts as 0.
                val count = try {
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    query.release()
                }
                // A book with a white-list row is requested with true. Otherwise null is passed.
                val inWhiteList = count > 0
                val result: io.reactivex.internal.operators.single.e_2
                // A cached book is reused for 30 minutes before it is fetched again
                if (book != null && System.currentTimeMillis() - book.bookUpdateTime * 1000L <= 1800000L) {
                    val just = la.w_2.e(book)
                    result = io.reactivex.internal.operators.single.e_2(
                        just,
                        RxConsumerAdapter(18, `BookDataRepository$getBook$1$4`.INSTANCE),
                        2
                    )
                } else {
                    val request: la.w_2<BookModel> = (store.remote.client.api.value as ApiService)
                        .getBook(bookId, if (inWhiteList) true else null)
                    val transformer = ResponseTransforms.transformer
                    val transformed = ResponseHelper.resolve(request, request) as la.w_2<BookModel>
                    val saveBook = `BookDataRepository$getBook$1$1`(repository)
                    val saved = io.reactivex.internal.operators.single.e_2(transformed, RxConsumerAdapter(14, saveBook), 2)
                    // The fallback receives the local book, which may be null or stale.
                    val fallback = `BookDataRepository$getBook$1$2`(book)
                    val resumed = io.reactivex.internal.operators.single.e_2(saved, RxConsumerAdapter(15, fallback), 1)
                    result = io.reactivex.internal.operators.single.e_2(
                        resumed,
                        RxConsumerAdapter(17, `BookDataRepository$getBook$1$3`.INSTANCE),
                        2
                    )
                }
                return result
            }
            1 -> {
                val store = repository.store
                val local = store.local
                val userId = store.userId()
                val subscribeDao = (local.provider.database as AppDatabase).subscribeDao()
                // Only the first matching row is read. No row, or an entire value of 0, means the
                // whole book is not subscribed.
                val query = androidx.room.y_2.a(2, "select entire from subscribe where userId=? and bookId=? limit 1")
                query.y(1, userId.toLong())
                val id = bookId.toLong()
                query.y(2, id)
                val db: androidx.room.u_2 = subscribeDao.database as AppDatabase_Impl
                db.b()
                val cursor: Cursor = z7.b_2.n(db, query, false)
                // The cursor and query are closed in finally, whatever moveToFirst or getInt does.
                val entire = try {
                    cursor.moveToFirst() && cursor.getInt(0) != 0
                } finally {
                    cursor.close()
                    query.release()
                }
                val currentStore = repository.store
                val result: io.reactivex.internal.operators.flowable.n0_2
                // When the whole book is subscribed, the entire column is queried. Otherwise the
                // chapterId column for the same user and book is queried.
                if (entire) {
                    val currentLocal = currentStore.local
                    val currentUserId = currentStore.userId()
                    val dao = (currentLocal.provider.database as AppDatabase).subscribeDao()
                    val idsQuery = androidx.room.y_2.a(2, "select entire from subscribe where userId=? and bookId=?")
                    idsQuery.y(1, currentUserId.toLong())
                    // The bookId value bound here was already converted to Long for the earlier
                    // query.
                    idsQuery.y(2, id)
                    val tables = arrayOf("subscribe")
                    val callable = SubscribeQueryCallable(dao, idsQuery, 1)
                    val flowable = androidx.room.RxRoom.createFlowable(dao.database as AppDatabase_Impl, tables, callable)
                    result = io.reactivex.internal.operators.flowable.n0_2(
                        flowable,
                        RxConsumerAdapter(22, `BookDataRepository$rxSubscribeIds$1$1`.INSTANCE),
                        1
                    )
                } else {
                    val currentLocal = currentStore.local
                    val currentUserId = currentStore.userId()
                    val dao = (currentLocal.provider.database as AppDatabase).subscribeDao()
                    val idsQuery = androidx.room.y_2.a(2, "select chapterId from subscribe where userId=? and bookId=?")
                    idsQuery.y(1, currentUserId.toLong())
                    idsQuery.y(2, id)
                    val tables = arrayOf("subscribe")
                    val callable = SubscribeQueryCallable(dao, idsQuery, 0)
                    val flowable = androidx.room.RxRoom.createFlowable(dao.database as AppDatabase_Impl, tables, callable)
                    result = io.reactivex.internal.operators.flowable.n0_2(
                        flowable,
                        RxConsumerAdapter(23, `BookDataRepository$rxSubscribeIds$1$2`.INSTANCE),
                        1
                    )
                }
                return result
            }
            else -> {
                val client = repository.store.cache.client
                val mmkv: MMKV = CacheClient.forBook(bookId)
                // When nothing is stored, the result is a one-element array holding "0".
                var ids = arrayOf("0")
                if (mmkv.a() != null) {
                    val stored = mmkv.a()
                    ids = stored ?: arrayOf()
                }
                return la.w_2.e(ids)
            }
        }
    }
}
