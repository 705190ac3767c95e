package com.elritix.data.database

import androidx.room.e0_2
import androidx.room.u_2
import androidx.room.y_2

import io.reactivex.internal.operators.flowable.n0_2
import io.reactivex.internal.operators.flowable.z_2

import app.data.util.BookDaoImpl
import app.data.util.LibraryCallable
import app.data.util.UserCallable

import com.evbetor.app.ui.authorization.email.MultiTypeHandler

import dbutil.QueryHelper

import entity.Book
import entity.BookCover
import entity.BookShelf
import entity.BookShelfItem
import entity.BookShelfState
import entity.CommentLike
import entity.ExtendBook
import entity.LibraryBook
import entity.ReadProgress
import entity.User
import entity.UserActionShowTime

import reactive.SingleBase

import scheduling.SchedulerHolder

import app.analytics.CursorColumns

/**
 * Every method casts db.database to AppDatabase. Any other type fails with ClassCastException.
 */
class LocalProvider(@JvmField val db: MultiTypeHandler) {

    fun saveReadProgress(userId: Int, bookId: Int, chapterId: Int, chapterPosition: Int) {
        val readProgressDao = (db.database as AppDatabase).readProgressDao()
        val progress = ReadProgress(null, userId, bookId, chapterId, chapterPosition)
        val database: u_2 = readProgressDao.database
        database.b()
        database.c()
        try {
            readProgressDao.insertAdapter.g(progress)
            database.p()
        } finally {
            database.k()
        }
    }

    fun saveBookShelfState(userId: Int, bookId: Int, state: Int) {
        val bookShelfStateDao = (db.database as AppDatabase).bookShelfStateDao()
        // BookShelfState takes bookId before userId, while ReadProgress takes userId first. Keep
        // the argument order in line with each constructor.
        val bookShelfState = BookShelfState(null, bookId, userId, state)
        val database: u_2 = bookShelfStateDao.database
        database.b()
        database.c()
        try {
            bookShelfStateDao.insertAdapter.g(bookShelfState)
            database.p()
        } finally {
            database.k()
        }
    }

    fun addToBookShelf(book: Book, userId: Int, folderName: String) {
        val database = db.database as AppDatabase
        //如果书籍长度是10000删除最早阅读的一本书籍
        val state = database.bookShelfDao().getBookShelfState(userId, book.id.toString())
        val bookSize = database.bookShelfDao().bookNumber(userId)
        val updateBookSize = database.bookShelfDao().updateBookShelfNumber(userId)
        // Either count at or above 10000 triggers deleteEarliestBook, but only when a shelf state
        // already exists for this book. A new book (state null) is inserted below without this
        // step.
        if (state != null && (updateBookSize >= 10000f || bookSize >= 10000f)) {
            database.o { (db.database as AppDatabase).bookShelfDao().deleteEarliestBook(userId) }
        }

        if (state == null) {
            // Inserts only when no state exists, so calling again for the same book adds no second
            // row. Counts are stored as the previous count plus one, e.g. bookSize 42 gives
            // totalBookNumber 43. favTime is in seconds.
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
        val database = db.database as AppDatabase
        var bookReadProgress = database.libraryDao().get(userId, bookId)
        if (bookReadProgress == null) {
            // A new row stores the time in seconds and is marked read.
            bookReadProgress = LibraryBook(bookId = bookId, dataTime = System.currentTimeMillis() / 1000, userId = userId, isRead = true)
            database.libraryDao().insert(bookReadProgress)
        } else {
            database.libraryDao().updateDataTime(userId, bookId, bookReadProgress.dataTime)
        }
        // State 0 is written on every call, whether the row was inserted or updated.
        saveBookShelfState(userId, bookId, 0)
    }

    /**
     * Merges local favorites with the given shelf by bookId. Shared books are rebuilt from local
     * data, so local fields win over those in could. Every rebuilt row gets folder name "", counts
     * 0f and top 0. The three groups have no bookId in common, so each id appears once unless an
     * input list repeats it.
     */
    fun bookShelfMigration(
        userId: Int,
        could: ArrayList<BookShelf>
    ): io.reactivex.internal.operators.single.c_2<Pair<ArrayList<BookShelf>, Int>> {
        val database = db.database as AppDatabase
        val extendBookDao = database.extendBookDao()
        // Only favorites of this uid are read, oldest readTime first and then oldest favTime. That
        // order carries into localOnlyShelves and sharedShelves.
        val query = y_2.a(1,
                "select * from extend_book where favorite = 1 and uid=? order by readTime asc, favTime asc")
        query.y(1, userId.toLong())
        val roomDatabase: u_2 = extendBookDao.database
        roomDatabase.b()
        val cursor = QueryHelper.query(roomDatabase, query, false)
        val extendBooks: ArrayList<ExtendBook>
        try {
            val bookIdIndex = CursorColumns.indexOrThrow(cursor, "bookId")
            val chapterIdIndex = CursorColumns.indexOrThrow(cursor, "chapterId")
            val chapterPositionIndex = CursorColumns.indexOrThrow(cursor, "chapterPosition")
            val indexPositionIndex = CursorColumns.indexOrThrow(cursor, "indexPosition")
            val chapterTitleIndex = CursorColumns.indexOrThrow(cursor, "chapterTitle")
            val readTimeIndex = CursorColumns.indexOrThrow(cursor, "readTime")
            val favoriteIndex = CursorColumns.indexOrThrow(cursor, "favorite")
            val autoSubscribeIndex = CursorColumns.indexOrThrow(cursor, "autoSubscribe")
            val favTimeIndex = CursorColumns.indexOrThrow(cursor, "favTime")
            val isGiveIndex = CursorColumns.indexOrThrow(cursor, "isGive")
            val uidIndex = CursorColumns.indexOrThrow(cursor, "uid")
            val badgeTextIndex = CursorColumns.indexOrThrow(cursor, "badgeText")
            val badgeColorIndex = CursorColumns.indexOrThrow(cursor, "badgeColor")
            val firstChapterIdIndex = CursorColumns.indexOrThrow(cursor, "firstChapterId")
            // "bookId:1" is the second bookId column in the result set. It fills ExtendBook's
            // second argument, while the first bookId column goes into Book.
            val libraryBookIdIndex = CursorColumns.indexOrThrow(cursor, "bookId:1")
            val nameIndex = CursorColumns.indexOrThrow(cursor, "name")
            val chapterCountIndex = CursorColumns.indexOrThrow(cursor, "chapterCount")
            val authorNameIndex = CursorColumns.indexOrThrow(cursor, "authorName")
            val authorIdIndex = CursorColumns.indexOrThrow(cursor, "authorId")
            val captionIndex = CursorColumns.indexOrThrow(cursor, "caption")
            val shortCaptionIndex = CursorColumns.indexOrThrow(cursor, "shortCaption")
            val categoryIndex = CursorColumns.indexOrThrow(cursor, "category")
            val subcategoryIndex = CursorColumns.indexOrThrow(cursor, "subcategory")
            val lastChapterIdIndex = CursorColumns.indexOrThrow(cursor, "lastChapterId")
            val lastChapterTitleIndex = CursorColumns.indexOrThrow(cursor, "lastChapterTitle")
            val chapterUpdateTimeIndex = CursorColumns.indexOrThrow(cursor, "chapterUpdateTime")
            val voteNumberIndex = CursorColumns.indexOrThrow(cursor, "voteNumber")
            val readNumberIndex = CursorColumns.indexOrThrow(cursor, "readNumber")
            val statusIndex = CursorColumns.indexOrThrow(cursor, "status")
            val labelIndex = CursorColumns.indexOrThrow(cursor, "label")
            val tagsIndex = CursorColumns.indexOrThrow(cursor, "tags")
            val wordCountIndex = CursorColumns.indexOrThrow(cursor, "wordCount")
            val sectionIdIndex = CursorColumns.indexOrThrow(cursor, "sectionId")
            val entireSubscribeIndex = CursorColumns.indexOrThrow(cursor, "entireSubscribe")
            val bookUpdateTimeIndex = CursorColumns.indexOrThrow(cursor, "bookUpdateTime")
            val chapterLatestUpdateIndex = CursorColumns.indexOrThrow(cursor, "chapterLatestUpdate")
            val evaluationIndex = CursorColumns.indexOrThrow(cursor, "evaluation")
            val bookUpdateStateIndex = CursorColumns.indexOrThrow(cursor, "bookUpdateState")
            val scoreIndex = CursorColumns.indexOrThrow(cursor, "score")
            val bookTagIndex = CursorColumns.indexOrThrow(cursor, "bookTag")
            val createTimeIndex = CursorColumns.indexOrThrow(cursor, "createTime")
            val copyrightIndex = CursorColumns.indexOrThrow(cursor, "copyright")
            val isOriginalIndex = CursorColumns.indexOrThrow(cursor, "isOriginal")
            val ageClassIndex = CursorColumns.indexOrThrow(cursor, "ageClass")
            val authorHomeLinkIndex = CursorColumns.indexOrThrow(cursor, "authorHomeLink")
            val vipBookLabelIndex = CursorColumns.indexOrThrow(cursor, "vipBookLabel")
            val vertIndex = CursorColumns.indexOrThrow(cursor, "vert")
            // Capacity comes from the row count, so the list is not resized while filling.
            extendBooks = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL vert column gives a null cover rather than a BookCover around a null
                // string.
                val vert = if (!cursor.isNull(vertIndex)) BookCover(cursor.getString(vertIndex)) else null
                // Arguments are positional and must follow Book's constructor order. Integer
                // columns read with != 0 become booleans, so any nonzero value counts as true.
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
            // Runs even when indexOrThrow fails on a missing column, so the cursor is closed and
            // the query released on every path.
            cursor.close()
            query.release()
        }

        val shelfBooks = ArrayList<BookShelf>()
        // local favorites that are also on the given shelf
        val sharedBooks = extendBooks.filter { extendBook -> could.find { extendBook.bookId == it.bookId } != null }
        val sharedShelves = sharedBooks.map { extendBook ->
            val book = extendBook.book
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
        // The result lists local-only books first, then cloud-only entries, then shared books.
        shelfBooks.addAll(localOnlyShelves)
        shelfBooks.addAll(cloudOnlyShelves)
        shelfBooks.addAll(sharedShelves)

        // local red point
        val red = database.bookShelfDao().getRedBook(userId)
        // A null red count becomes 0, so the pair never holds null.
        val redPointCount = red ?: 0
        // The block ignores its argument and inserts shelfBooks captured from above. redPointCount
        // was already read at call time, so it does not include these inserts. The cursor read and
        // merge above run on the calling thread, and only this chain is subscribed on
        // SchedulerHolder.io.
        return io.reactivex.internal.operators.single.d_2(SingleBase.just(shelfBooks), { _: ArrayList<BookShelf> ->
            val bookShelfDao = (db.database as AppDatabase).bookShelfDao()
            shelfBooks.forEach { bookShelfDao.insert(it) }
            Pair(shelfBooks, redPointCount)
        }, 1).subscribeOn(SchedulerHolder.io)
    }

    fun deleteUserRecords(userId: Int) {
        val userRecordDao = (db.database as AppDatabase).userRecordDao()
        val database: u_2 = userRecordDao.database
        database.b()
        val statement: e0_2 = userRecordDao.deleteStatement
        // Whatever happens in executeUpdateDelete, the bound statement is handed back through
        // statement.d in the outer finally. Parameter 1 is userId.
        val boundStatement = statement.a()
        boundStatement.bindLong(1, userId.toLong())
        try {
            database.c()
            try {
                boundStatement.executeUpdateDelete()
                database.p()
            } finally {
                database.k()
            }
        } finally {
            statement.d(boundStatement)
        }
    }

    fun deleteSku(skuId: String, channel: String) {
        val paySkuDao = (db.database as AppDatabase).paySkuDao()
        val database: u_2 = paySkuDao.database
        database.b()
        val statement: e0_2 = paySkuDao.deleteStatement
        val boundStatement = statement.a()
        // Bind order must match the placeholders of deleteStatement: 1 is skuId, 2 is channel.
        boundStatement.bindString(1, skuId)
        boundStatement.bindString(2, channel)
        try {
            database.c()
            try {
                boundStatement.executeUpdateDelete()
                database.p()
            } finally {
                database.k()
            }
        } finally {
            statement.d(boundStatement)
        }
    }

    fun getAutoSubscribeBooks(userId: Int): n0_2<List<Int>, List<Book>> {
        val database = db.database as AppDatabase
        val bookDao = database.bookDao()
        val libraryDao = database.libraryDao()
        // Only books with a nonzero autoSubscribe are read, most recently read first.
        val query = y_2.a(1, "select bookId from library where autoSubscribe!=0 and uid=? order by readTime desc")
        query.y(1, userId.toLong())
        val callable = LibraryCallable(libraryDao, query, 1)
        // Re-queries when the "library" table changes.
        val bookIds: z_2<List<Int>> = androidx.room.f.b(libraryDao.database, arrayOf("library"), callable)
        // Ids whose getBook returns null are dropped, so the list can be shorter than the ids. The
        // id order is kept.
        return n0_2(bookIds, { ids: List<Int> -> ids.mapNotNull { bookDao.getBook(it) } }, 1)
    }

    fun getReadProgress(uid: Int, bookId: Int): LibraryBook {
        // Never returns null. A missing row gives a LibraryBook with only bookId set from the
        // arguments.
        return (db.database as AppDatabase).libraryDao().get(uid, bookId) ?: LibraryBook(bookId = bookId)
    }

    fun getTopFolderName(userId: Int): String {
        val bookShelfDao = (db.database as AppDatabase).bookShelfDao()
        // The folder with top == 2 is the pinned one. Only the first row is read.
        val query = y_2.a(1, "select folderName from book_shelf where userId=? and top == 2")
        query.y(1, userId.toLong())
        val database: u_2 = bookShelfDao.database
        database.b()
        val cursor = QueryHelper.query(database, query, false)
        var folderName: String? = null
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                folderName = cursor.getString(0)
            }
        } finally {
            cursor.close()
            query.release()
        }
        // Returns "" when no row matches or the column is NULL.
        return folderName ?: ""
    }

    fun isCommentLiked(id: Int): Boolean {
        val commentLikeDao = (db.database as AppDatabase).commentLikeDao()
        val query = y_2.a(1, "select * from comment_like where id=?")
        query.y(1, id.toLong())
        val database: u_2 = commentLikeDao.database
        database.b()
        val cursor = QueryHelper.query(database, query, false)
        val commentLike: CommentLike?
        try {
            val idIndex = CursorColumns.indexOrThrow(cursor, "id")
            val likeIndex = CursorColumns.indexOrThrow(cursor, "like")
            commentLike = if (cursor.moveToFirst()) {
                CommentLike(cursor.getInt(idIndex), cursor.getInt(likeIndex) != 0)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
        // Returns false when no row exists for id.
        return commentLike?.like ?: false
    }

    fun getLoginUser(): z_2<User> {
        val userDao = (db.database as AppDatabase).userDao()
        // Picks the most recent login among users whose token is not NULL.
        val query = y_2.a(0, "select * from user where token is not NULL order by lastLoginTime desc limit 1")
        val callable = UserCallable(userDao, query, 1)
        return androidx.room.f.b(userDao.database, arrayOf("user"), callable)
    }

    fun rxUserIdChanged(): io.reactivex.internal.operators.flowable.m_2<Int> {
        val userDao = (db.database as AppDatabase).userDao()
        val query = y_2.a(0, "select user.uid from user where token is not NULL order by lastLoginTime desc limit 1")
        val callable = UserCallable(userDao, query, 2)
        val userIds: z_2<List<Int>> = androidx.room.f.b(userDao.database, arrayOf("user"), callable)
        // Emits 0 while no user has a token.
        val mapped = n0_2(userIds, { ids: List<Int> -> ids.firstOrNull() ?: 0 }, 1)
        return io.reactivex.internal.operators.flowable.m_2(mapped)
    }

    fun saveUserActionShowTime(userId: Int, showTime: Int) {
        val database = db.database as AppDatabase
        // A zero showTime only creates a row when none exists, so an earlier nonzero value is not
        // reset. Any nonzero value overwrites through save.
        if (showTime == 0) {
            val userActionShowTimeDao = database.userActionShowTimeDao()
            val query = y_2.a(1, "select * from user_action_show_time where id=?")
            query.y(1, userId.toLong())
            val roomDatabase: u_2 = userActionShowTimeDao.database
            roomDatabase.b()
            val cursor = QueryHelper.query(roomDatabase, query, false)
            val actionShowTime: UserActionShowTime?
            try {
                val idIndex = CursorColumns.indexOrThrow(cursor, "id")
                val showTimeIndex = CursorColumns.indexOrThrow(cursor, "showTime")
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
                database.userActionShowTimeDao().save(UserActionShowTime(userId, 0))
            }
        } else {
            database.userActionShowTimeDao().save(UserActionShowTime(userId, showTime))
        }
    }

    fun saveUser(user: User) {
        val database = db.database as AppDatabase
        val userDao = database.userDao()
        val userDatabase: u_2 = userDao.database
        // clearLoginState and the insert share this outer try. Its finally calls k() even if
        // either throws, and the outer p() is reached only when both returned.
        userDatabase.c()
        try {
            userDao.clearLoginState()
            userDatabase.b()
            userDatabase.c()
            try {
                userDao.insertAdapter.g(user)
                userDatabase.p()
            } finally {
                userDatabase.k()
            }
            userDatabase.p()
        } finally {
            userDatabase.k()
        }

        // The deletes run one after another, each in its own bracket. An exception in one skips
        // the later ones, and earlier deletes stay applied.
        val uid = user.uid.toLong()
        val libraryDao = database.libraryDao()
        val libraryDatabase: u_2 = libraryDao.database
        libraryDatabase.b()
        val deleteLibrary: e0_2 = libraryDao.deleteByUserStatement
        val deleteLibraryStatement = deleteLibrary.a()
        deleteLibraryStatement.bindLong(1, uid)
        try {
            libraryDatabase.c()
            try {
                deleteLibraryStatement.executeUpdateDelete()
                libraryDatabase.p()
            } finally {
                libraryDatabase.k()
            }
        } finally {
            deleteLibrary.d(deleteLibraryStatement)
        }

        val clearLibraryDao = database.libraryDao()
        val clearLibraryDatabase: u_2 = clearLibraryDao.database
        clearLibraryDatabase.b()
        val clearLibrary: e0_2 = clearLibraryDao.clearStatement
        val clearLibraryStatement = clearLibrary.a()
        // clearStatement gets no bound parameters, unlike the per-user deletes around it.
        try {
            clearLibraryDatabase.c()
            try {
                clearLibraryStatement.executeUpdateDelete()
                clearLibraryDatabase.p()
            } finally {
                clearLibraryDatabase.k()
            }
        } finally {
            clearLibrary.d(clearLibraryStatement)
        }

        val bookShelfStateDao = database.bookShelfStateDao()
        val bookShelfStateDatabase: u_2 = bookShelfStateDao.database
        bookShelfStateDatabase.b()
        val deleteBookShelfState: e0_2 = bookShelfStateDao.deleteByUserStatement
        val deleteBookShelfStateStatement = deleteBookShelfState.a()
        deleteBookShelfStateStatement.bindLong(1, uid)
        try {
            bookShelfStateDatabase.c()
            try {
                deleteBookShelfStateStatement.executeUpdateDelete()
                bookShelfStateDatabase.p()
            } finally {
                bookShelfStateDatabase.k()
            }
        } finally {
            deleteBookShelfState.d(deleteBookShelfStateStatement)
        }

        val readProgressDao = database.readProgressDao()
        val readProgressDatabase: u_2 = readProgressDao.database
        readProgressDatabase.b()
        val deleteReadProgress: e0_2 = readProgressDao.deleteByUserStatement
        val deleteReadProgressStatement = deleteReadProgress.a()
        deleteReadProgressStatement.bindLong(1, uid)
        try {
            readProgressDatabase.c()
            try {
                deleteReadProgressStatement.executeUpdateDelete()
                readProgressDatabase.p()
            } finally {
                readProgressDatabase.k()
            }
        } finally {
            deleteReadProgress.d(deleteReadProgressStatement)
        }
    }

    fun updateBook(book: Book): Book {
        val database = db.database as AppDatabase
        val entity = database.bookDao().getBook(book.id)
        if (entity == null) {
            // A new book is stored with the current time in seconds, but the caller's book is
            // returned without that timestamp.
            database.bookDao().saveBook(book.copy(bookUpdateTime = System.currentTimeMillis() / 1000))
            return book
        }

        // If neither chapterUpdateTime nor vipBookLabel changed, the stored row is returned and
        // nothing is written. Changes to other fields are dropped in that case.
        if (book.chapterUpdateTime == entity.chapterUpdateTime && entity.vipBookLabel == book.vipBookLabel) {
            return entity
        }
        // Once set, bookUpdateState stays true until an incoming book carries false through
        // another path. For example, stored 100 and incoming 120 give true. Incoming 90 with a
        // stored false flag gives false. chapterLatestUpdate is kept from the stored row.
        val hasUpdated = book.chapterUpdateTime > entity.chapterUpdateTime || entity.bookUpdateState
        return book.copy(
                bookUpdateTime = System.currentTimeMillis() / 1000,
                chapterLatestUpdate = entity.chapterLatestUpdate,
                bookUpdateState = hasUpdated
        ).apply {
            database.bookDao().saveBook(this)
        }
    }

    fun saveBooks(books: ArrayList<Book>, isBrief: Boolean) {
        // The cast throws ClassCastException if bookDao() returns another implementation. isBrief
        // is passed through unchanged.
        val bookDao = (db.database as AppDatabase).bookDao() as BookDaoImpl
        val database: u_2 = bookDao.database
        database.c()
        try {
            BookDaoImpl.insertBooks(bookDao, books, isBrief)
            database.p()
        } finally {
            database.k()
        }
    }

    fun clearBookShelfFolder(userId: Int, folderId: Int) {
        val bookShelfItemDao = (db.database as AppDatabase).bookShelfItemDao()
        val database: u_2 = bookShelfItemDao.database
        database.b()
        val statement: e0_2 = bookShelfItemDao.deleteStatement
        val boundStatement = statement.a()
        // Placeholder 1 is folderId and 2 is userId, the reverse of the method's parameter order.
        boundStatement.bindLong(1, folderId.toLong())
        boundStatement.bindLong(2, userId.toLong())
        try {
            database.c()
            try {
                boundStatement.executeUpdateDelete()
                database.p()
            } finally {
                database.k()
            }
        } finally {
            statement.d(boundStatement)
        }
        // Runs after the delete bracket. The folder keeps one item with id 0 and true as last
        // argument, unlike items from addBookShelfItems, which pass false.
        bookShelfItemDao.insert(BookShelfItem(folderId, 0, userId, true))
    }

    fun addBookShelfItems(
        userId: Int,
        folderId: Int,
        ids: IntArray
    ) {
        // An empty ids array still runs the bracket below with an empty list.
        val books = ids.map {
            BookShelfItem(folderId, it, userId, false)
        }
        val bookShelfItemDao = (db.database as AppDatabase).bookShelfItemDao()
        val database: u_2 = bookShelfItemDao.database
        database.b()
        database.c()
        try {
            bookShelfItemDao.insertAdapter.h(books)
            database.p()
        } finally {
            database.k()
        }
    }

    fun updateBookShelfInfo(
        userId: Int,
        couldShelf: ArrayList<BookShelf>
    ): io.reactivex.internal.operators.single.c_2<Pair<ArrayList<BookShelf>, Int>> {
        // Unlike bookShelfMigration, the red count is read inside the block after the inserts, so
        // it includes them. The block ignores its argument and inserts couldShelf directly.
        return io.reactivex.internal.operators.single.e_2(SingleBase.just(couldShelf), { _: ArrayList<BookShelf> ->
            val bookShelfDao = (db.database as AppDatabase).bookShelfDao()
            couldShelf.forEach { bookShelfDao.insert(it) }
            Pair(couldShelf, bookShelfDao.getRedBook(userId) ?: 0)
        }, 2).subscribeOn(SchedulerHolder.io)
    }

    fun updateUserReadInfo(readBook: Int, list: Int, fb: Int) {
        val userDao = (db.database as AppDatabase).userDao()
        val user = userDao.getCurrentUser()
        // With no current user, nothing is written and no error is raised.
        if (user != null) {
            user.readBook = readBook
            user.list = list
            user.fb = fb
            userDao.update(user)
        }
    }

    fun markUserFlag() {
        val userDao = (db.database as AppDatabase).userDao()
        val user = userDao.getCurrentUser()
        // With no current user, nothing is written and no error is raised.
        if (user != null) {
            user.flag = true
            userDao.update(user)
        }
    }
}
