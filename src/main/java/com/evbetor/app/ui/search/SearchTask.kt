/*
 * Runs one of four database writes as an RxJava Action, chosen by kind. The owner and payload must
 * have the types that the kind casts them to, or run throws ClassCastException. Kinds 0, 1 and 3
 * wrap their write in a Room transaction that is marked successful only when the write returns
 * normally. Any other kind updates the current user's nickname without a transaction.
 */
package com.evbetor.app.ui.search

import io.reactivex.functions.Action as ActionRunnable
import com.elritix.data.ActDataRepository
import com.elritix.data.UserDataRepository as UserRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import datasource.SearchKeywordStatement
import entity.PopupActEntity
import entity.SearchHistoryEntity
import app.model.PopupAct

class SearchTask(
    val kind: Int,
    val owner: Any,
    val payload: Any?
) : ActionRunnable {
    override fun run() {
        // Kind 0 takes a SearchViewModel with a keyword, 1 a SearchResultViewModel with a keyword,
        // and 3 an ActDataRepository with a PopupAct; every other value, 2 included, takes a
        // UserRepository with a nickname.
        when (kind) {
            0 -> {
                val repository = (owner as SearchViewModel).repository
                val keyword = payload as String
                val historyDao = (repository.store.database.db.target as AppDatabase).searchHistoryDao()
                val database = historyDao.database as AppDatabase_Impl
                // Room throws here if this is called from inside a suspending transaction, before
                // any statement is taken or bound.
                database.assertNotSuspendingTransaction()
                val statement: androidx.room.SharedSQLiteStatement = historyDao.keywordStatement as SearchKeywordStatement
                val compiled = statement.acquire()
                // Index 1 is the first placeholder of the shared statement, because SQLite bind
                // indices start at 1.
                compiled.bindString(1, keyword)
                // The transaction is marked successful only after execute succeeds, and ended either
                // way. The outer finally hands the compiled statement back even when execution throws.
                try {
                    database.beginTransaction()
                    try {
                        compiled.execute()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    statement.release(compiled)
                }
            }
            1 -> {
                val viewModel = owner as SearchResultViewModel
                val keyword = payload as String
                val repository = viewModel.repository
                // For the input "  abc " the stored keyword is "abc".
                val trimmed = keyword.trim().toString()
                val historyDao = (repository.store.database.db.target as AppDatabase).searchHistoryDao()
                val entity = SearchHistoryEntity()
                entity.keyword = trimmed
                val database = historyDao.database as AppDatabase_Impl
                database.assertNotSuspendingTransaction()
                // begin sits outside the try, so endTransaction runs only for a transaction that
                // actually began.
                database.beginTransaction()
                // Marked successful only if the insert returns normally; ended in every case.
                try {
                    historyDao.insertAdapter.insert(entity)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            3 -> {
                val repository = owner as ActDataRepository
                val popupAct = payload as PopupAct
                val local = repository.store.database
                // popup_act keeps the id, jump type, link, image and name of an act.
                val entity = PopupActEntity(
                    popupAct.id,
                    popupAct.type,
                    0,
                    popupAct.link,
                    0,
                    popupAct.image,
                    popupAct.title,
                )
                val popupActDao = (local.db.target as AppDatabase).popupActDao()
                val database = popupActDao.database as AppDatabase_Impl
                // Room throws here if this is called from inside a suspending transaction, before
                // the entity is inserted.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                // Same shape as the keyword insert: successful only on success, ended always.
                try {
                    popupActDao.insertAdapter.insert(entity)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                val repository = owner as UserRepository
                val nick = payload as String
                val userDao = (repository.store.database.db.target as AppDatabase).userDao()
                // If no current user is stored, nothing is written and the nickname is dropped.
                val user = userDao.getCurrentUser()
                if (user != null) {
                    user.nickname = nick
                    userDao.update(user)
                }
            }
        }
    }
}
