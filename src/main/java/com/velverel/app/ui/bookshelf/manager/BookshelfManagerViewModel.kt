package com.velverel.app.ui.bookshelf.manager

import androidx.collection.ArraySet
import androidx.room.e0_2
import androidx.room.u_2
import androidx.work.impl.model.h_2
import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.search.FunctionAdapter
import com.elritix.data.BookDataRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import io.reactivex.internal.operators.single.d_2
import io.reactivex.subjects.c_2
import kotlin.collections.h0_2
import la.w_2
import app.model.ShelfBook
import ua.e_2

class BookshelfManagerViewModel(
    private val bookRepository: BookDataRepository
) : a_2(2) {

    val bookshelfSubs: c_2<List<ShelfBook>> = s_2.m("create(...)")

    init {
        // A second subject is created but never kept
        c_2<Any>()
    }

    /**
     * For each id, clears the current user's read progress and deletes that book's read-log row,
     * then requests subscription info for the same ids.
     */
    fun deleteReadLogBooks(bookIds: ArraySet<Int>) {
        val ids = bookIds.toIntArray()
        val bookIdArray = ids.copyOf(ids.size)
        val source = w_2.e(bookIdArray)
        val deleteLocal = FunctionAdapter(28) { _: IntArray ->
            for (bookId in bookIdArray) {
                val store = bookRepository.store
                val localStore = store.localStore
                val userId = store.currentUserId()
                localStore.updateReadProgress(userId, bookId, -1, -1)
                val readLogDao = (localStore.databaseHolder.database as AppDatabase).readLogDao()
                val database: u_2 = readLogDao.database as AppDatabase_Impl
                database.b()
                val deleteStatement: e0_2 = readLogDao.deleteStatement as h_2
                val statement = deleteStatement.a()
                // Bind order is book id at 1, user id at 2.
                statement.y(1, bookId.toLong())
                statement.y(2, userId.toLong())
                // The inner finally always runs k(); the outer one always releases the statement
                // through d(), even if execution throws.
                try {
                    database.c()
                    try {
                        statement.n()
                        database.p()
                    } finally {
                        database.k()
                    }
                } finally {
                    deleteStatement.d(statement)
                }
            }
        }
        val deleteLocalSingle = d_2(source, deleteLocal, 1).i(e_2.c)

        val deleteRemote = FunctionAdapter(29) { _: IntArray ->
            bookRepository.getSubscriptionInfo(h0_2.C(bookIdArray.map { it.toString() }))
        }

        a(io.reactivex.internal.operators.single.e_2(deleteLocalSingle, deleteRemote, 0).f())
    }

}
