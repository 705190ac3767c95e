/*
 * A task whose run dispatches on type, with target cast to match. Type 0 deletes the loader's book
 * from the shelf. Type 1 runs the user-action DAO's show-time statement on the app database. Any
 * other type pushes an Updated ComponentResource with null data into RewardViewModel's
 * userInfoSubject. A target that does not match type throws ClassCastException.
 */
package com.evbetor.app.ui.bookdetail

import com.evbetor.app.ui.search.SearchViewModel
import com.velverel.app.ui.gift.RewardViewModel
import com.elritix.data.database.AppDatabase
import app.resource.ComponentResource
import app.resource.ReaderEventType

class BookDetailTask(private val target: Any, private val type: Int) : qa.a_2 {

    override fun run() {
        when (type) {
            0 -> {
                (target as BookDetailLoader).bookRepo.deleteShelfBook(target.bookId)
            }
            1 -> {
                // The DAO is reached through the SearchViewModel's repository chain, and the
                // database instance is cast to AppDatabase.
                val dao = ((target as SearchViewModel).repository.store.database.appDatabase.instance as AppDatabase).userActionDao()
                val db: androidx.room.u_2 = dao.database
                // db.b() runs before both try blocks, so if it throws, neither finally block runs.
                db.b()
                val statement: androidx.room.e0_2 = dao.showTimeStatement
                val sqlStatement = statement.a()
                // Nested finally blocks ensure db.k() runs once db.c() has returned, and
                // statement.d(sqlStatement) runs even if a later step throws. If n() throws, p()
                // is skipped.
                try {
                    db.c()
                    try {
                        sqlStatement.n()
                        db.p()
                    } finally {
                        db.k()
                    }
                } finally {
                    statement.d(sqlStatement)
                }
            }
            else -> {
                (target as RewardViewModel).userInfoSubject.onNext(ComponentResource(ReaderEventType.Updated, null))
            }
        }
    }
}
