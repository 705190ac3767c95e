/*
 * Joins the app's local Room database and its remote API for books, the shelf, reading history,
 * chapters, subscriptions and rewards, all keyed by the user id that store.userId() returns at
 * each call. Shelf changes are written locally and also queued as shelf_op rows; syncBookshelf
 * later reads that queue newest first, keeps one op per book, sends it with the cloud pull and
 * deletes what was sent. Shelf, history and extension reads return Room flowables that emit again
 * when their tables change, while most network calls return Singles passed through
 * ErrorResolverTransformer. Several writes run a pooled prepared statement by hand: acquire it,
 * bind it, run it in a transaction and release it in finally.
 */
package com.elritix.data

import domain.ChapterContentPair
import model.BookInfo
import entity.SubscribeEntity
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import com.elritix.data.network.request.NewChapterBatchModel
import com.elritix.data.network.request.ShelfSyncModel
import com.elritix.data.transform.ErrorResolverTransformer
import dao.ExtendBookQueryCallable
import dao.LibraryQueryCallable
import entity.HistoryOpEntity
import entity.LibraryEntity
import entity.ShelfOpEntity
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.model.BookExtension
import model.BookSubscription
import app.model.HistoryOp
import app.model.ShelfOp
import app.model.ShelfBook

/**
 * Every database method casts store.database.db.target to AppDatabase at the moment it runs, and
 * every network method goes through store.api.client.apiService.
 */
class BookDataRepository(
    val store: Store
) : BookRepository {

    /**
     * Marked updated after a chapter is bought, so the balance is fetched again.
     */
    val cacheKey: String = "refresh_balance"

    /**
     * The server's reply is dropped: on success the same ids come back as a List, so ["12","40"]
     * emits ["12","40"]. A failed request gives an error and no list. No ErrorResolverTransformer
     * is applied here.
     */
    override fun saveCloudHistory(books: ArrayList<String>) =
        store.api.client.apiService.saveCloudHistory(HistoryCloudSave(books.toTypedArray()))
            .flatMap { Single.just(books) }
            .map { ids -> ids.toList() }

    /**
     * Either way the library row ends with the new flag. An existing row is saved as a copy and
     * then also updated by updateAutoSubscribeStatement. A missing row is saved as a new
     * LibraryEntity instead.
     */
    override fun setAutoSubscribe(bookId: Int, autoSubscribe: Boolean) {
        val uid = store.userId()
        val dao = (store.database.db.target as AppDatabase).libraryDao()
        val entity = dao.find(uid, bookId)
        if (entity != null) {
            dao.save(entity.copy(autoSubscribe = autoSubscribe))
            val db = dao.database
            // Room's check fails when the thread is inside a suspending transaction, where this
            // blocking statement must not run.
            db.assertNotSuspendingTransaction()
            val statement = dao.updateAutoSubscribeStatement
            val stmt = statement.acquire()
            // Binding follows the statement's placeholders: flag as 1 or 0, then bookId, then uid.
            stmt.bindLong(1, if (autoSubscribe) 1L else 0L)
            stmt.bindLong(2, bookId.toLong())
            stmt.bindLong(3, uid.toLong())
            // The outer finally hands the statement back to the pool even if the transaction
            // throws, so the next acquire can reuse it.
            try {
                db.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                statement.release(stmt)
            }
        } else {
            dao.save(LibraryEntity(bookId = bookId, autoSubscribe = autoSubscribe, uid = uid))
        }
    }

    override fun deleteHistory(bookId: Int) {
        store.database.deleteHistory(bookId, store.userId())
    }

    /**
     * Only the uid is bound, so every queued history op of this user is deleted, whatever its
     * book.
     */
    override fun clearHistoryOps() {
        val uid = store.userId()
        val dao = (store.database.db.target as AppDatabase).historyOpDao()
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val statement = dao.clearStatement
        val stmt = statement.acquire()
        stmt.bindLong(1, uid.toLong())
        try {
            db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    }

    override fun deleteCloudHistory(books: List<String>) =
        store.api.client.apiService.deleteCloudHistory(HistoryCloudDelete(books.toTypedArray()))
            .map(DeleteCloudHistoryLambda)

    /**
     * Puts the book on the user's shelf: its library row is marked a favourite (made when the book
     * has none) and the addition is queued for the cloud shelf, as removeFromShelf queues removals.
     */
    override fun addToShelf(bookId: Int) {
        val uid = store.userId()
        val database = store.database.db.target as AppDatabase
        // Op 0 marks an addition; syncBookshelf collects op 0 book ids into the save list it
        // sends.
        database.shelfOpDao().insert(ShelfOpEntity(null, bookId, uid, 0))
        val dao = database.libraryDao()
        // A book with no library row gets a new one for this user, so the favourite flag always
        // lands on a row.
        val row = dao.find(uid, bookId) ?: LibraryEntity(bookId, uid = uid)
        // favTime is in seconds, for example 12_345_678 ms gives 12_345. getBookLibrary sorts by
        // it after readTime.
        dao.save(row.copy(favorite = true, favTime = System.currentTimeMillis() / 1000))
    }

    override fun removeFromShelf(bookId: Int) {
        val uid = store.userId()
        // Record the removal so it can be synced to the cloud shelf later
        (store.database.db.target as AppDatabase).shelfOpDao().insert(ShelfOpEntity(null, bookId, uid, 1))
        // After the op is queued, removeStatement is bound with bookId then uid and run in its own
        // transaction. The op insert above is outside that transaction.
        val dao = (store.database.db.target as AppDatabase).libraryDao()
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val statement = dao.removeStatement
        val stmt = statement.acquire()
        stmt.bindLong(1, bookId.toLong())
        stmt.bindLong(2, uid.toLong())
        try {
            db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    }

    /**
     * Drops the user's shelf ops up to [bookId], the id of the newest op that was synced (callers
     * pass ops.first().id: the ops come newest first), so ops queued since then stay.
     */
    override fun deleteShelfOp(bookId: Int) {
        val uid = store.userId()
        val dao = (store.database.db.target as AppDatabase).shelfOpDao()
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val statement = dao.deleteStatement
        val stmt = statement.acquire()
        // Bound as the op id then uid, matching deleteStatement.
        stmt.bindLong(1, bookId.toLong())
        stmt.bindLong(2, uid.toLong())
        try {
            db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            statement.release(stmt)
        }
    }

    /**
     * If the source completes without an item, an empty list is emitted instead.
     */
    override fun getAutoSubscribe() =
        store.database.getAutoSubscribeBooks(store.userId())
            .map(GetAutoSubscribeLambda)
            .defaultIfEmpty(emptyList())

    /**
     * defer builds a new BookQueryCallable for each subscription, and subscribeOn puts that work
     * on the io scheduler.
     */
    override fun getBook(bookId: Int) =
        Single.defer { BookQueryCallable(this, bookId, 0).call() as Single<BookInfo> }
            .subscribeOn(Schedulers.io())

    /**
     * The read progress is looked up only after the book arrives. It is then turned into a
     * BookExtension by the same lambda that getBookExtension uses.
     */
    override fun getBookAndExtension(bookId: Int) =
        getBook(bookId)
            .map { book -> Pair(book, GetBookExtensionLambda(store.database.getReadProgress(store.userId(), bookId))) }

    /**
     * GetBookBatchLambda receives the raw batch with the favorite flag before the books are
     * mapped. syncBookshelf passes true and pullHistory passes false.
     */
    override fun getBookBatchShelf(bookIds: IntArray, favorite: Boolean) =
        store.api.getBookBatchShelf(bookIds)
            .doOnSuccess(GetBookBatchLambda(this, favorite))
            .map { books -> books.map { androidx.work.g0_2.y(it) } }
            .compose(ErrorResolverTransformer())

    override fun fetchBook(bookId: Int, refresh: Boolean) =
        getBook(bookId)

    /** The book as book.show gives it (the topic list loads it before putting it on the shelf). */
    fun loadBookInfo(bookId: Int): Single<app.model.Book> =
        store.api.client.apiService.getBook(bookId, null).compose(ErrorResolverTransformer()).map { androidx.work.g0_2.y(it) }

    /**
     * The flowable watches the library table and reads this user's row for bookId again after each
     * change. The blank BookExtension is emitted only if the flowable completes without an item.
     */
    override fun getBookExtension(bookId: Int) =
        run {
            val uid = store.userId()
            val dao = (store.database.db.target as AppDatabase).libraryDao()
            val query = RoomSQLiteQuery.acquire("select * from library where bookId=? and uid=?", 2)
            query.bindLong(1, bookId.toLong())
            query.bindLong(2, uid.toLong())
            RxRoom.createFlowable(dao.database, arrayOf("library"), LibraryQueryCallable(dao, query, 0))
                .map(GetBookExtensionLambda)
                .defaultIfEmpty(BookExtension(bookId, 0, 0, 0, "", 0L, false, false, store.userId(), false, "", ""))
        }

    /**
     * chapterId > 0 keeps only books with a read chapter. They are sorted newest read first and
     * capped by the second argument, bound as 50.
     */
    override fun getBookHistorys() =
        run {
            val uid = store.userId()
            val dao = (store.database.db.target as AppDatabase).extendBookDao()
            val query = RoomSQLiteQuery.acquire(
                "select * from extend_book where chapterId > 0 and uid=? order by readTime desc limit ?", 2
            )
            query.bindLong(1, uid.toLong())
            query.bindLong(2, 50)
            RxRoom.createFlowable(dao.database, arrayOf("extend_book"), ExtendBookQueryCallable(dao, query, 0))
                .map(GetBookHistorysLambda)
        }

    /**
     * Favourites are ordered by readTime and then by favTime, both newest first. This is the same
     * query bookshelf runs through shelfRows.
     */
    override fun getBookLibrary() =
        run {
            val uid = store.userId()
            val dao = (store.database.db.target as AppDatabase).extendBookDao()
            val query = RoomSQLiteQuery.acquire(
                "select * from extend_book where favorite = 1 and uid=? order by readTime desc, favTime desc", 1
            )
            query.bindLong(1, uid.toLong())
            RxRoom.createFlowable(dao.database, arrayOf("extend_book"), ExtendBookQueryCallable(dao, query, 1))
                .map(GetBookLibraryLambda)
        }

    /** The shelf tab's books: the rows getBookLibrary reads, with the shelf's book model. */
    fun bookshelf(): Flowable<List<ShelfBook>> =
        shelfRows("select * from extend_book where favorite = 1 and uid=? order by readTime desc, favTime desc", 1)

    /** The history tab's books: the rows getBookHistorys reads (the 50 last read), as the shelf's books. */
    fun getBookHistory(): Flowable<List<ShelfBook>> =
        shelfRows("select * from extend_book where chapterId > 0 and uid=? order by readTime desc limit ?", 0, 50)

    /**
     * The uid always fills the first placeholder, and the extra values follow from index 2. For
     * example, getBookHistory passes [50], so the query has 2 arguments: 1 is the uid and 2 is 50.
     * kind is passed on as getBookHistorys (0) and getBookLibrary (1) pass it.
     */
    private fun shelfRows(sql: String, kind: Int, vararg more: Long): Flowable<List<ShelfBook>> {
        val dao = (store.database.db.target as AppDatabase).extendBookDao()
        val query = RoomSQLiteQuery.acquire(sql, 1 + more.size)
        query.bindLong(1, store.userId().toLong())
        more.forEachIndexed { i, value -> query.bindLong(i + 2, value) }
        // Emits again on every change to the library or book rows under extend_book.
        return RxRoom.createFlowable(dao.database, arrayOf("extend_book"), ExtendBookQueryCallable(dao, query, kind))
            .map(ShelfBookLambda)
    }

    override fun getBookRewardRanking(bookId: Int) =
        store.api.client.apiService.getBookRewardRanking(bookId, 20)
            .map(GetBookRewardRankingLambda)

    override fun getShelfOps(): ArrayList<ShelfOp> {
        val uid = store.userId()
        val dao = (store.database.db.target as AppDatabase).shelfOpDao()
        // Rows come newest first by id, and the distinctBy step below relies on that order.
        val query = RoomSQLiteQuery.acquire("select * from `shelf_op` where uid=? order by id desc", 1)
        query.bindLong(1, uid.toLong())
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val cursor = dbQuery(db, query, false, null)
        val ops: ArrayList<ShelfOpEntity>
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
            val uidIndex = getColumnIndexOrThrow(cursor, "uid")
            val opIndex = getColumnIndexOrThrow(cursor, "op")
            ops = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // A null id becomes 0 in the ShelfOp built below.
                val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                ops.add(ShelfOpEntity(id, cursor.getInt(bookIdIndex), cursor.getInt(uidIndex), cursor.getInt(opIndex)))
            }
        } finally {
            // The cursor is closed and the query released even if a column is missing and
            // getColumnIndexOrThrow throws.
            cursor.close()
            query.release()
        }
        // Keep only the newest op of each book
        val latest = ops.distinctBy { it.bookId }
        return latest.mapTo(ArrayList(latest.size)) { entity ->
            ShelfOp().apply {
                id = entity.id ?: 0L
                bookId = entity.bookId
                op = entity.op
            }
        }
    }

    override fun getHistoryOps(): ArrayList<HistoryOp> {
        val uid = store.userId()
        val dao = (store.database.db.target as AppDatabase).historyOpDao()
        // The read works the same way as getShelfOps: newest first by id, then one op per book,
        // with a null id becoming 0.
        val query = RoomSQLiteQuery.acquire("select * from `history_op` where uid=? order by id desc", 1)
        query.bindLong(1, uid.toLong())
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val cursor = dbQuery(db, query, false, null)
        val ops: ArrayList<HistoryOpEntity>
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val uidIndex = getColumnIndexOrThrow(cursor, "uid")
            val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
            val chapterIdIndex = getColumnIndexOrThrow(cursor, "chapterId")
            val readTimeIndex = getColumnIndexOrThrow(cursor, "readTime")
            ops = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                ops.add(
                    HistoryOpEntity(
                        id,
                        cursor.getInt(uidIndex),
                        cursor.getInt(bookIdIndex),
                        cursor.getInt(chapterIdIndex),
                        cursor.getInt(readTimeIndex)
                    )
                )
            }
        } finally {
            cursor.close()
            query.release()
        }
        // Keep only the newest op of each book
        val latest = ops.distinctBy { it.bookId }
        return latest.mapTo(ArrayList(latest.size)) { entity ->
            HistoryOp().apply {
                id = entity.id ?: 0L
                bookId = entity.bookId
                chapterId = entity.chapterId
                readTime = entity.readTime
            }
        }
    }

    override fun getNewBatchSubscribeInfo(subscribeCount: String, bookId: Int, chapterIds: IntArray, subscribeType: Int) =
        store.api.client.apiService.getNewBatchSubscribeInfo(
            NewChapterBatchModel(bookId, subscribeCount, chapterIds, 1, subscribeType, null)
        )
            .map(NewBatchSubscribeInfoMapper)
            .compose(ErrorResolverTransformer())

    override fun getReadLog(bookId: Int) =
        store.api.client.apiService.getReadLog(bookId)
            .compose(ErrorResolverTransformer())
            .map(ReadLogMapper)

    /**
     * One chapter's text with its neighbours' ids: from the book's chapter cache, else (or when a
     * refresh is forced and the cached copy has expired) from the server, which keeps it for next
     * time. isVip asks the server to unlock a paid chapter; isTrial keeps a trial chapter's text
     * the server sends with a 9006/9008 refusal.
     */
    override fun getChapterList(bookId: Int, chapterId: Int, forceRefresh: Boolean, isVip: Boolean, isTrial: Boolean): Single<ChapterContentPair> =
        Single.defer(ChapterDetailTask(this, bookId, chapterId, forceRefresh, isVip, isTrial))

    /**
     * A uid of 0 or below makes no request: it returns what a fresh BookSubscriptionModel holds.
     */
    override fun getSubscriptionChapterIds(bookId: Int): Single<BookSubscription> {
        if (store.userId() <= 0) {
            val model = BookSubscriptionModel()
            return Single.just(BookSubscription(model.chapterIds.toIntArray(), model.timestamp, model.subscribed))
        }
        return store.api.client.apiService.getSubscriptionChapterIds(bookId, true)
            .compose(ErrorResolverTransformer())
            .flatMap { model ->
                Single.fromCallable { (store.database.db.target as AppDatabase).subscribeDao().insert(model.chapterIds.map { SubscribeEntity(store.userId(), bookId, it, false) }); model }
            }
            .map(SubscriptionChapterIdsMapper)
    }

    override fun getSubscriptionInfo(bookId: Int, chapterId: Int) =
        store.api.client.apiService.getSubscriptionInfo(bookId, chapterId, true)
            .compose(ErrorResolverTransformer())
            .map(SubscriptionInfoMapper)

    override fun getUserReadLog(nextId: String) =
        store.api.client.apiService.getUserReadLog(nextId, 15)
            .compose(ErrorResolverTransformer())
            .map(UserReadLogMapper)

    /**
     * This asks for the first page, with nextId "0" and 15 entries, and lets CloudHistorySaver
     * store it locally.
     */
    override fun pullCloudHistory() =
        store.api.client.apiService.getUserReadLog("0", 15)
            .compose(ErrorResolverTransformer())
            .map(CloudHistorySaver(this))

    override fun pullCloudShelf(save: IntArray, del: IntArray) =
        store.api.client.apiService.pullCloudShelf(ShelfSyncModel(save, del))
            .compose(ErrorResolverTransformer())
            .map(CloudShelfSaver(this))

    /**
     * ShelfSyncModel gets an extra 1 here that pullCloudShelf does not pass. The reply is dropped,
     * and only success or failure remains.
     */
    override fun syncCloudShelf(save: IntArray, del: IntArray) =
        store.api.client.apiService.syncCloudShelf(ShelfSyncModel(save, del, 1))
            .ignoreElement()

    /**
     * defer builds a new ReadingTimeReportTask for each subscription, and it runs on the io
     * scheduler.
     */
    override fun reportReadingTime(bookId: Int, duration: Int, force: Boolean) =
        Single.defer(ReadingTimeReportTask(this, bookId, duration, force))
            .subscribeOn(Schedulers.io())
            .compose(ErrorResolverTransformer())
            .map(ReadingReportMapper)

    override fun rewardTopThree(bookId: Int) =
        store.api.client.apiService.rewardTopThree(bookId)
            .map(RewardTopThreeMapper)

    /** A gift to the book: book.reward2 takes its coins from the balance. */
    fun rewardBookPrize(bookId: Int, prizeId: Int): Completable =
        store.api.client.apiService.rewardBookWithPrize(bookId, prizeId)
            .compose(ErrorResolverTransformer())
            .ignoreElement()

    /**
     * The shelf sync of MultiTaskJob(0): the queued ops go up with the pull, the books of the
     * cloud shelf are fetched, and the ops sent are dropped.
     */
    fun syncBookshelf(): Completable {
        // The queue is read on the calling thread when syncBookshelf is called, not on subscribe.
        // Ops queued after this are not sent and are not deleted afterwards.
        val ops = getShelfOps()
        // For example, ops (id 7, book 3, op 1) and (id 4, book 9, op 0) give save [9], del [3],
        // and then deleteShelfOp(7).
        val save = ops.filter { it.op == 0 }.map { it.bookId }.toIntArray()
        val del = ops.filter { it.op == 1 }.map { it.bookId }.toIntArray()
        // An empty cloud list skips the book fetch but still completes, so the sent ops are
        // deleted either way. A failed pull or fetch skips the deletion, and the ops are sent
        // again next time.
        return pullCloudShelf(save, del)
            .filter { it.isNotEmpty() }
            .flatMapSingleElement { getBookBatchShelf(it.toIntArray(), true) }
            .ignoreElement()
            .doOnComplete { if (ops.isNotEmpty()) deleteShelfOp(ops.first().id.toInt()) }
    }

    /** Sends the books of the queued reading-history ops to the cloud history, then clears them. */
    fun pushHistory(): Completable {
        // The ops are read when pushHistory is called. With none queued, the method completes at
        // once and sends no request.
        val ops = getHistoryOps()
        if (ops.isEmpty()) return Completable.complete()
        // Only the book ids go up, as strings. Cleanup is left to StoreCleanupAction, which runs
        // only after the server accepts the ids.
        return saveCloudHistory(ArrayList(ops.map { it.bookId.toString() }))
            .ignoreElement()
            .doOnComplete(StoreCleanupAction(this, 2))
    }

    /** Pulls the cloud history into the local one and fetches the books it names. */
    fun pullHistory(): Completable =
        pullCloudHistory()
            .filter { it.isNotEmpty() }
            .flatMapSingleElement { getBookBatchShelf(it.toIntArray(), false) }
            .ignoreElement()
}
