/*
 * Reads and writes per-user reader data through the DAOs of the AppDatabase behind
 * DatabaseHolder.target: reading progress, shelf state, shelf entries and folders, library rows,
 * books, the logged-in user, read logs, purchases and balance. Many methods drive Room's low-level
 * API by hand. They acquire a RoomSQLiteQuery or SharedSQLiteStatement, bind arguments in
 * placeholder order, run the work between beginTransaction and endTransaction, and release the
 * query or statement in a finally block. Most methods block the calling thread.
 * getAutoSubscribeBooks, getLoginUser and rxUserIdChanged return RxRoom Flowables that re-query
 * when the named table changes. bookShelfMigration and updateBookShelfInfo return Singles whose
 * inserts are subscribed on Schedulers.io().
 */
package com.elritix.data.database

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import app.data.util.BookDaoImpl
import app.data.util.LibraryCallable
import app.data.util.UserCallable
import app.data.util.execute

import com.elritix.data.DatabaseHolder

import entity.Book
import entity.BookShelf
import entity.BookShelfItem
import entity.BookShelfState
import entity.CommentLike
import entity.ExtendBook
import entity.ImageEntity
import entity.LibraryEntity
import entity.ReadLogEntity
import entity.ReadProgressEntity
import entity.ShelfOpEntity
import entity.SubscribeEntity
import entity.User
import entity.UserActionShowTime


/**
 * Every method casts db.target to AppDatabase. Any other type fails with ClassCastException.
 */
class LocalProvider(@JvmField val db: DatabaseHolder) {

    /**
     * Inserts one progress row inside its own transaction. The timestamp is in seconds, so
     * 1_700_000_000_123 ms becomes 1_700_000_000. The two zeros and the empty string fill the
     * fields between chapterId and chapterPosition.
     */
    fun saveReadProgress(userId: Int, bookId: Int, chapterId: Int, chapterPosition: Int) {
        val readProgressDao = (db.target as AppDatabase).readProgressDao()
        val progress = ReadProgressEntity(chapterId, 0, 0, chapterPosition, "", System.currentTimeMillis() / 1000, userId, bookId)
        val database: RoomDatabase = readProgressDao.database
        // This Room check throws if the blocking call is made from inside a suspending (coroutine)
        // transaction. It runs before beginTransaction so that nothing is opened when the call is
        // rejected.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            readProgressDao.insertAdapter.insert(progress)
            database.setTransactionSuccessful()
        } finally {
            // endTransaction in finally commits only when setTransactionSuccessful was reached. If
            // the insert throws, the transaction rolls back and the exception propagates.
            database.endTransaction()
        }
    }

    fun saveBookShelfState(userId: Int, bookId: Int, state: Int) {
        val bookShelfStateDao = (db.target as AppDatabase).bookShelfStateDao()
        // A new state row is built from the arguments with null as its first field. Each call
        // inserts through insertAdapter, so what a repeat for the same user and book does depends
        // on that adapter's conflict rule.
        val bookShelfState = BookShelfState(null, bookId, userId, state)
        val database: RoomDatabase = bookShelfStateDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            bookShelfStateDao.insertAdapter.insert(bookShelfState)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun addToBookShelf(book: Book, userId: Int, folderName: String) {
        val database = db.target as AppDatabase
        //如果书籍长度是10000删除最早阅读的一本书籍
        val state = database.bookShelfDao().getBookShelfState(userId, book.id.toString())
        val bookSize = database.bookShelfDao().bookNumber(userId)
        val updateBookSize = database.bookShelfDao().updateBookShelfNumber(userId)
        // Deletion runs only when the book is already on the shelf (state not null) and either
        // count has reached 10000. Insertion below runs only when state is null, so one call never
        // does both. For example, state present and bookSize 10000 means deleteEarliestBook runs
        // and nothing is inserted. State null and bookSize 9999 means no delete and one insert.
        if (state != null && (updateBookSize >= 10000f || bookSize >= 10000f)) {
            database.runInTransaction(Runnable { (db.target as AppDatabase).bookShelfDao().deleteEarliestBook(userId) })
        }

        if (state == null) {
            // The new row records both counts including itself. For example, bookSize 4 and
            // updateBookSize 2 give totalBookNumber 5f and bookShelfBookNumber 3f. top starts at
            // 0, and favTime is in epoch seconds.
            database.bookShelfDao().insert(BookShelf(
                    userId = userId,
                    sectionId = book.sectionId,
                    bookUpdateTime = book.bookUpdateTime,
                    status = book.status,
                    chapterCount = book.chapterCount,
                    lastChapterId = book.lastChapterId,
                    lastChapterTitle = book.lastChapterTitle,
                    bookId = book.id,
                    name = book.name,
                    subcategory = book.subcategory,
                    vert = book.vert,
                    id = book.id.toString(),
                    folderName = folderName,
                    totalBookNumber = bookSize + 1f,
                    bookShelfBookNumber = updateBookSize + 1f,
                    top = 0,
                    favTime = System.currentTimeMillis() / 1000,
                    bookUpdateState = false
            ))
        }
    }

    fun saveChapterPosition(bookId: Int, userId: Int) {
        val database = db.target as AppDatabase
        // A missing library row is created with only bookId, readTime and uid set. An existing row
        // is passed to updateDataTime together with its own stored readTime.
        var bookReadProgress = database.libraryDao().find(userId, bookId)
        if (bookReadProgress == null) {
            // A new row stores the time in seconds.
            bookReadProgress = LibraryEntity(bookId = bookId, readTime = System.currentTimeMillis() / 1000, uid = userId)
            database.libraryDao().save(bookReadProgress)
        } else {
            database.libraryDao().updateDataTime(userId, bookId, bookReadProgress.readTime)
        }
        // A shelf state row with state 0 is inserted on both branches, after the library write.
        saveBookShelfState(userId, bookId, 0)
    }

    /**
     * Loads the user's local favorites and merges them by bookId with the given shelf list. The
     * result holds local-only entries first, then cloud-only, then shared. For example, local {1,
     * 2} and given {2, 3} give [1, 3, 2]. Entry 3 is kept as given, while entries 1 and 2 are
     * rebuilt from local data. Each filter calls find on the other list, so the merge costs local
     * size times given size comparisons.
     */
    fun bookShelfMigration(
        userId: Int,
        could: ArrayList<BookShelf>
    ): Single<Pair<ArrayList<BookShelf>, Int>> {
        val database = db.target as AppDatabase
        val extendBookDao = database.extendBookDao()
        val query = RoomSQLiteQuery.acquire(
                "select * from extend_book where favorite = 1 and uid=? order by readTime asc, favTime asc", 1)
        query.bindLong(1, userId.toLong())
        val roomDatabase: RoomDatabase = extendBookDao.database
        roomDatabase.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(roomDatabase, query, false)
        val extendBooks: ArrayList<ExtendBook>
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. A
            // schema change that renames any of these columns fails here, before any row is read.
            val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
            val chapterIdIndex = getColumnIndexOrThrow(cursor, "chapterId")
            val chapterPositionIndex = getColumnIndexOrThrow(cursor, "chapterPosition")
            val indexPositionIndex = getColumnIndexOrThrow(cursor, "indexPosition")
            val chapterTitleIndex = getColumnIndexOrThrow(cursor, "chapterTitle")
            val readTimeIndex = getColumnIndexOrThrow(cursor, "readTime")
            val favoriteIndex = getColumnIndexOrThrow(cursor, "favorite")
            val autoSubscribeIndex = getColumnIndexOrThrow(cursor, "autoSubscribe")
            val favTimeIndex = getColumnIndexOrThrow(cursor, "favTime")
            val isGiveIndex = getColumnIndexOrThrow(cursor, "isGive")
            val uidIndex = getColumnIndexOrThrow(cursor, "uid")
            val badgeTextIndex = getColumnIndexOrThrow(cursor, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(cursor, "badgeColor")
            val firstChapterIdIndex = getColumnIndexOrThrow(cursor, "firstChapterId")
            // The cursor must also expose a second column named bookId:1. The second ExtendBook
            // argument is read from it, while Book's own id comes from the bookId column.
            val libraryBookIdIndex = getColumnIndexOrThrow(cursor, "bookId:1")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val chapterCountIndex = getColumnIndexOrThrow(cursor, "chapterCount")
            val authorNameIndex = getColumnIndexOrThrow(cursor, "authorName")
            val authorIdIndex = getColumnIndexOrThrow(cursor, "authorId")
            val captionIndex = getColumnIndexOrThrow(cursor, "caption")
            val shortCaptionIndex = getColumnIndexOrThrow(cursor, "shortCaption")
            val categoryIndex = getColumnIndexOrThrow(cursor, "category")
            val subcategoryIndex = getColumnIndexOrThrow(cursor, "subcategory")
            val lastChapterIdIndex = getColumnIndexOrThrow(cursor, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(cursor, "lastChapterTitle")
            val chapterUpdateTimeIndex = getColumnIndexOrThrow(cursor, "chapterUpdateTime")
            val voteNumberIndex = getColumnIndexOrThrow(cursor, "voteNumber")
            val readNumberIndex = getColumnIndexOrThrow(cursor, "readNumber")
            val statusIndex = getColumnIndexOrThrow(cursor, "status")
            val labelIndex = getColumnIndexOrThrow(cursor, "label")
            val tagsIndex = getColumnIndexOrThrow(cursor, "tags")
            val wordCountIndex = getColumnIndexOrThrow(cursor, "wordCount")
            val sectionIdIndex = getColumnIndexOrThrow(cursor, "sectionId")
            val entireSubscribeIndex = getColumnIndexOrThrow(cursor, "entireSubscribe")
            val bookUpdateTimeIndex = getColumnIndexOrThrow(cursor, "bookUpdateTime")
            val chapterLatestUpdateIndex = getColumnIndexOrThrow(cursor, "chapterLatestUpdate")
            val evaluationIndex = getColumnIndexOrThrow(cursor, "evaluation")
            val bookUpdateStateIndex = getColumnIndexOrThrow(cursor, "bookUpdateState")
            val scoreIndex = getColumnIndexOrThrow(cursor, "score")
            val bookTagIndex = getColumnIndexOrThrow(cursor, "bookTag")
            val createTimeIndex = getColumnIndexOrThrow(cursor, "createTime")
            val copyrightIndex = getColumnIndexOrThrow(cursor, "copyright")
            val isOriginalIndex = getColumnIndexOrThrow(cursor, "isOriginal")
            val ageClassIndex = getColumnIndexOrThrow(cursor, "ageClass")
            val authorHomeLinkIndex = getColumnIndexOrThrow(cursor, "authorHomeLink")
            val vipBookLabelIndex = getColumnIndexOrThrow(cursor, "vipBookLabel")
            val vertIndex = getColumnIndexOrThrow(cursor, "vert")
            // The list is presized to the cursor's row count, since every row yields exactly one
            // ExtendBook.
            extendBooks = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // Only the cover is null-checked. A NULL vert gives a null ImageEntity, and a
                // value gives one built from the stored string.
                val vert = if (!cursor.isNull(vertIndex)) ImageEntity(cursor.getString(vertIndex)) else null
                val book = Book(
                        cursor.getInt(bookIdIndex),
                        cursor.getString(nameIndex),
                        cursor.getInt(chapterCountIndex),
                        cursor.getString(authorNameIndex),
                        cursor.getInt(authorIdIndex),
                        vert,
                        cursor.getString(captionIndex),
                        cursor.getString(shortCaptionIndex),
                        cursor.getString(categoryIndex),
                        cursor.getString(subcategoryIndex),
                        cursor.getInt(lastChapterIdIndex),
                        cursor.getString(lastChapterTitleIndex),
                        cursor.getLong(chapterUpdateTimeIndex),
                        cursor.getInt(voteNumberIndex),
                        cursor.getInt(readNumberIndex),
                        cursor.getInt(statusIndex),
                        cursor.getString(labelIndex),
                        cursor.getString(tagsIndex),
                        cursor.getInt(wordCountIndex),
                        cursor.getInt(sectionIdIndex),
                        cursor.getInt(entireSubscribeIndex) != 0,
                        cursor.getLong(bookUpdateTimeIndex),
                        cursor.getLong(chapterLatestUpdateIndex),
                        cursor.getString(evaluationIndex),
                        cursor.getInt(bookUpdateStateIndex) != 0,
                        cursor.getFloat(scoreIndex),
                        cursor.getString(bookTagIndex),
                        cursor.getLong(createTimeIndex),
                        cursor.getString(copyrightIndex),
                        cursor.getInt(isOriginalIndex),
                        cursor.getString(ageClassIndex),
                        cursor.getString(authorHomeLinkIndex),
                        cursor.getInt(vipBookLabelIndex)
                )
                // Integer flags turn into booleans by comparing with 0, so favorite 1 becomes true
                // and 0 becomes false.
                extendBooks.add(ExtendBook(
                        book,
                        cursor.getInt(libraryBookIdIndex),
                        cursor.getInt(chapterIdIndex),
                        cursor.getInt(chapterPositionIndex),
                        cursor.getInt(indexPositionIndex),
                        cursor.getString(chapterTitleIndex),
                        cursor.getLong(readTimeIndex),
                        cursor.getInt(favoriteIndex) != 0,
                        cursor.getInt(autoSubscribeIndex) != 0,
                        cursor.getLong(favTimeIndex),
                        cursor.getInt(isGiveIndex),
                        cursor.getInt(uidIndex),
                        cursor.getString(badgeTextIndex),
                        cursor.getString(badgeColorIndex),
                        cursor.getInt(firstChapterIdIndex)
                ))
            }
        } finally {
            // The cursor is closed before the query goes back to Room's pool. Both run even if a
            // column lookup threw.
            cursor.close()
            query.release()
        }

        val shelfBooks = ArrayList<BookShelf>()
        // local favorites that are also on the given shelf
        val sharedBooks = extendBooks.filter { extendBook -> could.find { extendBook.bookId == it.bookId } != null }
        val sharedShelves = sharedBooks.map { extendBook ->
            val book = extendBook.book
            // Shared books are rebuilt from the local Book and ExtendBook, not taken from the
            // given entry. They use the same layout as local-only books, with an empty string, 0f,
            // 0f and 0 after the id string.
            BookShelf(
                    userId, book.sectionId, book.status, book.bookUpdateTime, book.chapterCount, book.lastChapterId,
                    book.lastChapterTitle, extendBook.isGive, extendBook.bookId, book.name, book.subcategory, book.vert,
                    extendBook.badgeText, extendBook.badgeColor, extendBook.bookId.toString(), "", 0f, 0f, 0,
                    extendBook.favTime, extendBook.book.bookUpdateState
            )
        }
        // shelf entries without a local favorite
        val cloudOnlyShelves = could.filter { shelf -> extendBooks.find { shelf.bookId == it.bookId } == null }
        // local favorites missing from the given shelf
        val localOnlyBooks = extendBooks.filter { extendBook -> could.find { extendBook.bookId == it.bookId } == null }
        val localOnlyShelves = localOnlyBooks.map { extendBook ->
            val book = extendBook.book
            BookShelf(
                    userId, book.sectionId, book.status, book.bookUpdateTime, book.chapterCount, book.lastChapterId,
                    book.lastChapterTitle, extendBook.isGive, extendBook.bookId, book.name, book.subcategory, book.vert,
                    extendBook.badgeText, extendBook.badgeColor, extendBook.bookId.toString(), "", 0f, 0f, 0,
                    extendBook.favTime, extendBook.book.bookUpdateState
            )
        }
        // The add order sets the order of the returned list and of the inserts below: local-only,
        // then cloud-only, then shared.
        shelfBooks.addAll(localOnlyShelves)
        shelfBooks.addAll(cloudOnlyShelves)
        shelfBooks.addAll(sharedShelves)

        // local red point
        val red = database.bookShelfDao().getRedBook(userId)
        // A null red count from the DAO becomes 0.
        val redPointCount = red ?: 0
        // The block ignores its argument and inserts shelfBooks captured from above. redPointCount
        // was already read at call time, so it does not include these inserts. The cursor read and
        // merge above run on the calling thread, and only this chain is subscribed on
        // Schedulers.io().
        return Single.just(shelfBooks).map { _: ArrayList<BookShelf> ->
            val bookShelfDao = (db.target as AppDatabase).bookShelfDao()
            // Every merged entry is inserted, shared ones included. How an existing row for the
            // same id is handled depends on the DAO's insert rule.
            shelfBooks.forEach { bookShelfDao.insert(it) }
            Pair(shelfBooks, redPointCount)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteUserRecords(userId: Int) {
        // Runs the DAO's prepared delete with the user id bound to the first placeholder, inside a
        // transaction.
        val userRecordDao = (db.target as AppDatabase).userRecordDao()
        val database: RoomDatabase = userRecordDao.database
        database.assertNotSuspendingTransaction()
        val statement: SharedSQLiteStatement = userRecordDao.deleteStatement
        val boundStatement = statement.acquire()
        boundStatement.bindLong(1, userId.toLong())
        try {
            database.beginTransaction()
            try {
                boundStatement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // The statement goes back to Room in the outer finally, so it is released whether the
            // delete commits or throws.
            statement.release(boundStatement)
        }
    }

    fun deleteSku(skuId: String, channel: String) {
        val paySkuDao = (db.target as AppDatabase).paymentOrderDao()
        val database: RoomDatabase = paySkuDao.database
        database.assertNotSuspendingTransaction()
        val statement: SharedSQLiteStatement = paySkuDao.deleteStatement
        val boundStatement = statement.acquire()
        // skuId binds to placeholder 1 and channel to placeholder 2. Swapping them would match
        // different rows without raising an error.
        boundStatement.bindString(1, skuId)
        boundStatement.bindString(2, channel)
        try {
            database.beginTransaction()
            try {
                boundStatement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(boundStatement)
        }
    }

    fun getAutoSubscribeBooks(userId: Int): Flowable<List<Book>> {
        val database = db.target as AppDatabase
        val bookDao = database.bookDao()
        val libraryDao = database.libraryDao()
        // Auto-subscribe ids are ordered by most recent readTime first. The callable receives this
        // query and mode 1.
        val query = RoomSQLiteQuery.acquire("select bookId from library where autoSubscribe!=0 and uid=? order by readTime desc", 1)
        query.bindLong(1, userId.toLong())
        val callable = LibraryCallable(libraryDao, query, 1)
        // The Flowable re-runs the query whenever the library table is invalidated. Changes to the
        // book table alone do not trigger a new emission.
        val bookIds: Flowable<List<Int>> = RxRoom.createFlowable(libraryDao.database, arrayOf("library"), callable)
        // Each id is resolved with a blocking getBook call, and ids with no stored book are
        // dropped. For example, ids [5, 9, 7] with no book 9 give [book5, book7] in read order.
        return bookIds.map { ids: List<Int> -> ids.mapNotNull { bookDao.getBook(it) } }
    }

    fun getReadProgress(uid: Int, bookId: Int): LibraryEntity {
        // Never returns null. A missing row gives a LibraryEntity with only bookId set from the
        // arguments.
        return (db.target as AppDatabase).libraryDao().find(uid, bookId) ?: LibraryEntity(bookId = bookId)
    }

    fun getTopFolderName(userId: Int): String {
        val bookShelfDao = (db.target as AppDatabase).bookShelfDao()
        // Only the first matching row is read. The query has no ORDER BY, so when several folders
        // have top 2, which name comes back is up to SQLite.
        val query = RoomSQLiteQuery.acquire("select folderName from book_shelf where userId=? and top == 2", 1)
        query.bindLong(1, userId.toLong())
        val database: RoomDatabase = bookShelfDao.database
        database.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(database, query, false)
        var folderName: String? = null
        try {
            // moveToFirst is false for an empty result. An empty result and a NULL folderName both
            // end as the empty string returned below.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                folderName = cursor.getString(0)
            }
        } finally {
            cursor.close()
            query.release()
        }
        return folderName ?: ""
    }

    fun isCommentLiked(id: Int): Boolean {
        val commentLikeDao = (db.target as AppDatabase).commentLikeDao()
        // The lookup is by id alone, and only the first row is used.
        val query = RoomSQLiteQuery.acquire("select * from comment_like where id=?", 1)
        query.bindLong(1, id.toLong())
        val database: RoomDatabase = commentLikeDao.database
        database.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(database, query, false)
        val commentLike: CommentLike?
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val likeIndex = getColumnIndexOrThrow(cursor, "like")
            commentLike = if (cursor.moveToFirst()) {
                CommentLike(cursor.getInt(idIndex), cursor.getInt(likeIndex) != 0)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
        // A missing row and a like value of 0 both give false.
        return commentLike?.like ?: false
    }

    fun getLoginUser(): Flowable<User> {
        val userDao = (db.target as AppDatabase).userDao()
        // Picks the user with a non-null token and the latest lastLoginTime. The query has no
        // placeholders, so the argument count is 0.
        val query = RoomSQLiteQuery.acquire("select * from user where token is not NULL order by lastLoginTime desc limit 1", 0)
        val callable = UserCallable<User>(userDao, query, 1)
        // The user table is observed, so every write to it re-runs this query.
        return RxRoom.createFlowable(userDao.database, arrayOf("user"), callable)
    }

    fun rxUserIdChanged(): Flowable<Int> {
        val userDao = (db.target as AppDatabase).userDao()
        // Only the uid of the newest logged-in user is selected. The callable receives mode 2,
        // which yields a list of ids.
        val query = RoomSQLiteQuery.acquire("select user.uid from user where token is not NULL order by lastLoginTime desc limit 1", 0)
        val callable = UserCallable<List<Int>>(userDao, query, 2)
        val userIds: Flowable<List<Int>> = RxRoom.createFlowable(userDao.database, arrayOf("user"), callable)
        // No logged-in user gives 0. distinctUntilChanged then drops repeats, so user-table writes
        // that keep the same id emit nothing. For example, [], [12], [12], [] emit 0, 12, 0.
        val mapped = userIds.map { ids: List<Int> -> ids.firstOrNull() ?: 0 }
        return mapped.distinctUntilChanged()
    }

    fun saveUserActionShowTime(userId: Int, showTime: Int) {
        val database = db.target as AppDatabase
        // A showTime of 0 only creates a (userId, 0) row when none exists, which keeps any stored
        // value. Any other showTime is saved directly. For example, a stored (7, 30) is untouched
        // by (7, 0) and saved as (7, 45) by (7, 45).
        if (showTime == 0) {
            val userActionShowTimeDao = database.userActionDao()
            // The row key id is matched against the user id.
            val query = RoomSQLiteQuery.acquire("select * from user_action_show_time where id=?", 1)
            query.bindLong(1, userId.toLong())
            val roomDatabase: RoomDatabase = userActionShowTimeDao.database
            roomDatabase.assertNotSuspendingTransaction()
            val cursor = androidx.room.util.query(roomDatabase, query, false)
            val actionShowTime: UserActionShowTime?
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val showTimeIndex = getColumnIndexOrThrow(cursor, "showTime")
                actionShowTime = if (cursor.moveToFirst()) {
                    UserActionShowTime(cursor.getInt(idIndex), cursor.getInt(showTimeIndex))
                } else {
                    null
                }
            } finally {
                cursor.close()
                query.release()
            }
            if (actionShowTime == null) {
                database.userActionDao().save(UserActionShowTime(userId, 0))
            }
        } else {
            database.userActionDao().save(UserActionShowTime(userId, showTime))
        }
    }

    fun saveUser(user: User) {
        val database = db.target as AppDatabase
        val userDao = database.userDao()
        val userDatabase: RoomDatabase = userDao.database
        // The outer transaction wraps both clearLoginState and the insert. The inner begin/end is
        // a nested transaction on the same thread, and both levels must be marked successful to
        // commit. If the insert throws, the clearLoginState call rolls back with it.
        userDatabase.beginTransaction()
        try {
            userDao.clearLoginState()
            userDatabase.assertNotSuspendingTransaction()
            userDatabase.beginTransaction()
            try {
                userDao.insertAdapter.insert(user)
                userDatabase.setTransactionSuccessful()
            } finally {
                userDatabase.endTransaction()
            }
            userDatabase.setTransactionSuccessful()
        } finally {
            userDatabase.endTransaction()
        }

        // Everything after the user insert runs as four separate transactions. A failure in a
        // later step leaves the earlier deletes committed, and the exception then propagates.
        val uid = user.uid.toLong()
        val libraryDao = database.libraryDao()
        val libraryDatabase: RoomDatabase = libraryDao.database
        libraryDatabase.assertNotSuspendingTransaction()
        val deleteLibrary: SharedSQLiteStatement = libraryDao.deleteByUserStatement
        val deleteLibraryStatement = deleteLibrary.acquire()
        // The user's uid binds to the library delete-by-user statement.
        deleteLibraryStatement.bindLong(1, uid)
        try {
            libraryDatabase.beginTransaction()
            try {
                deleteLibraryStatement.executeUpdateDelete()
                libraryDatabase.setTransactionSuccessful()
            } finally {
                libraryDatabase.endTransaction()
            }
        } finally {
            deleteLibrary.release(deleteLibraryStatement)
        }

        val clearLibraryDao = database.libraryDao()
        val clearLibraryDatabase: RoomDatabase = clearLibraryDao.database
        clearLibraryDatabase.assertNotSuspendingTransaction()
        val clearLibrary: SharedSQLiteStatement = clearLibraryDao.clearStatement
        // clearStatement is acquired and run with no arguments bound.
        val clearLibraryStatement = clearLibrary.acquire()
        try {
            clearLibraryDatabase.beginTransaction()
            try {
                clearLibraryStatement.executeUpdateDelete()
                clearLibraryDatabase.setTransactionSuccessful()
            } finally {
                clearLibraryDatabase.endTransaction()
            }
        } finally {
            clearLibrary.release(clearLibraryStatement)
        }

        val bookShelfStateDao = database.bookShelfStateDao()
        val bookShelfStateDatabase: RoomDatabase = bookShelfStateDao.database
        bookShelfStateDatabase.assertNotSuspendingTransaction()
        val deleteBookShelfState: SharedSQLiteStatement = bookShelfStateDao.deleteByUserStatement
        val deleteBookShelfStateStatement = deleteBookShelfState.acquire()
        // The same uid binds to the shelf-state delete.
        deleteBookShelfStateStatement.bindLong(1, uid)
        try {
            bookShelfStateDatabase.beginTransaction()
            try {
                deleteBookShelfStateStatement.executeUpdateDelete()
                bookShelfStateDatabase.setTransactionSuccessful()
            } finally {
                bookShelfStateDatabase.endTransaction()
            }
        } finally {
            deleteBookShelfState.release(deleteBookShelfStateStatement)
        }

        val readProgressDao = database.readProgressDao()
        val readProgressDatabase: RoomDatabase = readProgressDao.database
        readProgressDatabase.assertNotSuspendingTransaction()
        val deleteReadProgress: SharedSQLiteStatement = readProgressDao.deleteByUserStatement
        val deleteReadProgressStatement = deleteReadProgress.acquire()
        // The same uid binds to the read-progress delete, which is the last step of saveUser.
        deleteReadProgressStatement.bindLong(1, uid)
        try {
            readProgressDatabase.beginTransaction()
            try {
                deleteReadProgressStatement.executeUpdateDelete()
                readProgressDatabase.setTransactionSuccessful()
            } finally {
                readProgressDatabase.endTransaction()
            }
        } finally {
            deleteReadProgress.release(deleteReadProgressStatement)
        }
    }

    fun updateBook(book: Book): Book {
        val database = db.target as AppDatabase
        // There are three outcomes. An unknown book is saved with bookUpdateTime set to now, but
        // the caller's unchanged object is returned. When chapterUpdateTime and vipBookLabel both
        // match the stored row, the stored entity is returned and nothing is written. Otherwise a
        // merged copy is saved and returned.
        val entity = database.bookDao().getBook(book.id)
        if (entity == null) {
            database.bookDao().save(book.copy(bookUpdateTime = System.currentTimeMillis() / 1000))
            return book
        }

        if (book.chapterUpdateTime == entity.chapterUpdateTime && entity.vipBookLabel == book.vipBookLabel) {
            return entity
        }
        // The update flag is sticky and only turns on for a newer chapterUpdateTime. For example,
        // with stored 100 and false, an incoming 120 gives true. An incoming 100 with only
        // vipBookLabel changed gives false. An incoming 90 against a stored true stays true.
        val hasUpdated = book.chapterUpdateTime > entity.chapterUpdateTime || entity.bookUpdateState
        return book.copy(
                bookUpdateTime = System.currentTimeMillis() / 1000,
                chapterLatestUpdate = entity.chapterLatestUpdate,
                bookUpdateState = hasUpdated
        ).apply {
            database.bookDao().save(this)
        }
    }

    fun saveBooks(books: ArrayList<Book>, isBrief: Boolean) {
        // The cast throws ClassCastException if the DAO is any other implementation. insertBooks
        // runs inside one transaction, so the whole batch commits or none of it does.
        val bookDao = (db.target as AppDatabase).bookDao() as BookDaoImpl
        val database: RoomDatabase = bookDao.database
        database.beginTransaction()
        try {
            BookDaoImpl.insertBooks(bookDao, books, isBrief)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun clearBookShelfFolder(userId: Int, folderId: Int) {
        val bookShelfItemDao = (db.target as AppDatabase).bookShelfItemDao()
        val database: RoomDatabase = bookShelfItemDao.database
        database.assertNotSuspendingTransaction()
        // folderId binds to placeholder 1 and userId to placeholder 2, and the delete commits in
        // its own transaction.
        val statement: SharedSQLiteStatement = bookShelfItemDao.deleteStatement
        val boundStatement = statement.acquire()
        boundStatement.bindLong(1, folderId.toLong())
        boundStatement.bindLong(2, userId.toLong())
        try {
            database.beginTransaction()
            try {
                boundStatement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(boundStatement)
        }
        // This insert runs after the delete has committed and outside its transaction. If the
        // insert fails, the folder stays emptied.
        bookShelfItemDao.insert(BookShelfItem(folderId, 0, userId, true))
    }

    fun addBookShelfItems(
        userId: Int,
        folderId: Int,
        ids: IntArray
    ) {
        // Each id becomes one item with the flag false. Duplicate ids produce duplicate items, and
        // the insert adapter decides what happens to them.
        val books = ids.map {
            BookShelfItem(folderId, it, userId, false)
        }
        val bookShelfItemDao = (db.target as AppDatabase).bookShelfItemDao()
        val database: RoomDatabase = bookShelfItemDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // All items go in one transaction. An empty ids array commits with nothing inserted.
            bookShelfItemDao.insertAdapter.insert(books)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun updateBookShelfInfo(
        userId: Int,
        couldShelf: ArrayList<BookShelf>
    ): Single<Pair<ArrayList<BookShelf>, Int>> {
        // Unlike bookShelfMigration, the red count is read inside the map, after the inserts, so
        // it reflects them. A null count becomes 0.
        return Single.just(couldShelf).map { _: ArrayList<BookShelf> ->
            val bookShelfDao = (db.target as AppDatabase).bookShelfDao()
            couldShelf.forEach { bookShelfDao.insert(it) }
            Pair(couldShelf, bookShelfDao.getRedBook(userId) ?: 0)
        }.subscribeOn(Schedulers.io())
    }

    fun updateUserReadInfo(readBook: Int, list: Int, fb: Int) {
        val userDao = (db.target as AppDatabase).userDao()
        // With no current user this does nothing. Otherwise it reads, modifies and updates the
        // user without a surrounding transaction.
        val user = userDao.getCurrentUser()
        if (user != null) {
            user.readBook = readBook
            user.list = list
            user.fb = fb
            userDao.update(user)
        }
    }

    fun markUserFlag() {
        val userDao = (db.target as AppDatabase).userDao()
        // With no current user this does nothing. Otherwise it sets flag on the stored user and
        // writes it back.
        val user = userDao.getCurrentUser()
        if (user != null) {
            user.flag = true
            userDao.update(user)
        }
    }

    fun saveBalance(coin: Int, bonus: Int, voucher: Int) {
        val database = db.target as AppDatabase
        // With no current user, the balance is saved under uid 0.
        database.balanceDao().save(database.userDao().getCurrentUser()?.uid ?: 0, coin, bonus, voucher)
    }

    /** Queues a shelf change (0 add, 1 remove) for the next cloud shelf sync. */
    fun addShelfOp(uid: Int, bookId: Int, op: Int) {
        (db.target as AppDatabase).shelfOpDao().insert(ShelfOpEntity(null, bookId, uid, op))
    }

    /** Takes the book out of the user's reading history; a book on the shelf stays there. */
    fun deleteHistory(bookId: Int, userId: Int) {
        val libraryDao = (db.target as AppDatabase).libraryDao()
        // Without a library row nothing is written. With one, chapterId, chapterPosition and
        // chapterTitle are cleared, and every other field, readTime included, is saved back
        // unchanged.
        libraryDao.find(userId, bookId)?.let { libraryDao.save(it.copy(chapterId = 0, chapterPosition = 0, chapterTitle = "")) }
    }

    /** The user's read log of the book; a book without one gives a log at chapter 0. */
    fun getReadLog(userId: Int, bookId: Int): ReadLogEntity =
        (db.target as AppDatabase).readLogDao().find(userId, bookId) ?: ReadLogEntity(bookId, 0, userId, 0)

    /** Stores when the current user last read the book, in epoch seconds. */
    fun updateReadTime(bookId: Int, readTime: Int) {
        val database = db.target as AppDatabase
        // The Int seconds value is widened to Long. With no current user, the update targets uid
        // 0.
        database.libraryDao().updateDataTime(database.userDao().getCurrentUser()?.uid ?: 0, bookId, readTime.toLong())
    }

    /** Sets the chapter and position the user is at in the book; -1, -1 takes it out of the history. */
    fun updateReadProgress(userId: Int, bookId: Int, chapterId: Int, chapterPosition: Int) {
        val libraryDao = (db.target as AppDatabase).libraryDao()
        // A missing row starts from bookId and uid with every other field at its default. Only
        // chapterId and chapterPosition are changed before saving.
        val row = libraryDao.find(userId, bookId) ?: LibraryEntity(bookId, uid = userId)
        libraryDao.save(row.copy(chapterId = chapterId, chapterPosition = chapterPosition))
    }

    /**
     * Builds one entity per chapter id, in the order userId, bookId, chapter id, false, and
     * inserts them in a single call. An empty array inserts an empty list.
     */
    fun saveSubscribedChapters(bookId: Int, chapterIds: IntArray, userId: Int) {
        (db.target as AppDatabase).subscribeDao().insert(chapterIds.map { SubscribeEntity(userId, bookId, it, false) })
    }

    /** The user's read log standing at this chapter moves to its end ([wordCount]) at [readTime], in epoch seconds. */
    fun saveReadLog(userId: Int, chapterId: Int, wordCount: Int, readTime: Int) {
        val dao = (db.target as AppDatabase).readLogDao()
        // The values are passed in the order wordCount, readTime, userId, chapterId, and must line
        // up with the placeholders of chapterReadStatement.
        dao.database.execute(dao.chapterReadStatement, wordCount, readTime, userId, chapterId)
    }
}
