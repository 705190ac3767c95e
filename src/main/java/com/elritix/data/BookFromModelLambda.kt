package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.BookModel
import entity.Book

internal class BookFromModelLambda(
    private val repository: BookDataRepository
) : (BookModel) -> Book {
    override fun invoke(it: BookModel): Book {
        val balanceDao = repository.store.database
        val vv = androidx.savedstate.e_2.F(it)
        val appDatabase = balanceDao.db.target as AppDatabase
        val mm = appDatabase.bookDao().getBook(vv.id)
        // A book not yet stored is saved with bookUpdateTime in seconds, e.g. 1_700_000_000_123 ms
        // becomes 1_700_000_000.
        val ww = if (mm == null) {
            appDatabase.bookDao()
                .save(vv.copy(bookUpdateTime = System.currentTimeMillis() / 1000))
            vv
        } else {
            // An unchanged book keeps the stored entity; otherwise local update state is carried over
            if (vv.chapterUpdateTime != mm.chapterUpdateTime || mm.vipBookLabel != vv.vipBookLabel) {
                // bookUpdateState is set when the incoming chapterUpdateTime is newer (stored 100,
                // incoming 120 gives true). Otherwise the stored flag is kept.
                // chapterLatestUpdate always comes from the stored row.
                vv.copy(
                    bookUpdateTime = System.currentTimeMillis() / 1000,
                    chapterLatestUpdate = mm.chapterLatestUpdate,
                    bookUpdateState = vv.chapterUpdateTime > mm.chapterUpdateTime || mm.bookUpdateState
                ).also { pp ->
                    appDatabase.bookDao()
                        .save(pp)
                }
            } else mm
        }

        return ww

    }
}
