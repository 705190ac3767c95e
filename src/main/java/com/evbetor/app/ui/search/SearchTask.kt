package com.evbetor.app.ui.search

import app.callback.ActionRunnable
import com.evbetor.app.ui.subscribe.SubscribeViewModel
import com.elritix.data.ActDataRepository
import com.elritix.data.UserRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import datasource.SearchKeywordStatement
import entity.PopupActEntity
import entity.SearchHistoryEntity
import app.model.PopupAct

/**
 * kind fixes what owner and payload must be, and a mismatched pair fails with ClassCastException.
 */
class SearchTask(
    val kind: Int,
    val owner: Any,
    val payload: Any?
) : ActionRunnable {
    override fun run() {
        when (kind) {
            0 -> {
                val repository = (owner as SearchViewModel).repository
                val keyword = payload as String
                val historyDao = (repository.store.local.holder.database as AppDatabase).searchHistoryDao()
                val database = historyDao.database as AppDatabase_Impl
                database.b()
                val statement: androidx.room.e0_2 = historyDao.keywordStatement as SearchKeywordStatement
                val compiled = statement.a()
                // SQLite parameter indexes start at 1.
                compiled.bindString(1, keyword)
                // p is reached only after execute succeeds, while k runs either way. The outer
                // finally hands the compiled statement back through d even when execution throws.
                try {
                    database.c()
                    try {
                        compiled.execute()
                        database.p()
                    } finally {
                        database.k()
                    }
                } finally {
                    statement.d(compiled)
                }
            }
            1 -> {
                val viewModel = owner as SearchResultViewModel
                val keyword = payload as String
                val repository = viewModel.repository
                val trimmed = kotlin.text.r_2.J(keyword).toString()
                val historyDao = (repository.store.local.holder.database as AppDatabase).searchHistoryDao()
                val entity = SearchHistoryEntity()
                entity.keyword = trimmed
                val database = historyDao.database as AppDatabase_Impl
                database.b()
                database.c()
                // p runs only if the insert returns normally; k runs in every case.
                try {
                    (historyDao.insertAdapter as androidx.work.impl.model.b_2).g(entity)
                    database.p()
                } finally {
                    database.k()
                }
            }
            // payload must be an IntArray, and it is emitted unchanged to successSubject.
            2 -> (owner as SubscribeViewModel).successSubject.onNext(payload as IntArray)
            3 -> {
                val repository = owner as ActDataRepository
                val popupAct = payload as PopupAct
                val local = repository.store.local
                val entity = PopupActEntity(
                    popupAct.id,
                    popupAct.type,
                    popupAct.title,
                    popupAct.description,
                    popupAct.image,
                    popupAct.link,
                    popupAct.startTime,
                    popupAct.endTime,
                    popupAct.param,
                    kotlin.collections.u_2.q(popupAct.targets),
                    kotlin.collections.u_2.q(popupAct.extras),
                    popupAct.updateTime
                )
                val popupActDao = (local.holder.database as AppDatabase).popupActDao()
                val database = popupActDao.database as AppDatabase_Impl
                database.b()
                database.c()
                // Same shape as the keyword insert: p only on success, k always.
                try {
                    (popupActDao.insertAdapter as androidx.work.impl.model.v_2).f(entity)
                    database.p()
                } finally {
                    database.k()
                }
            }
            else -> {
                val repository = owner as UserRepository
                val nick = payload as String
                val userDao = (repository.store.local.holder.database as AppDatabase).userDao()
                val user = userDao.getCurrentUser()
                // With no stored user the new nickname is dropped and no row is created.
                if (user != null) {
                    user.nickname = nick
                    userDao.update(user)
                }
            }
        }
    }
}
