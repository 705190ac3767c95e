package com.elritix.data

import com.elritix.data.network.model.BookModel
import sd.BookEntity

internal class BookFromModelLambda(
    private val repository: BookDataRepository
) : (BookModel) -> BookEntity {
    override fun invoke(it: BookModel): BookEntity {
        val balanceDao = repository.dataSource.balanceDao
        val vv = androidx.savedstate.e_2.F(it)
        val appDatabase = balanceDao.dataSource.appDatabase
        val mm = appDatabase.bookDao().getBook(vv.id)
        // A book not yet stored is saved with updateCheck in seconds, e.g. 1_700_000_000_123 ms
        // becomes 1_700_000_000.
        val ww = if (mm == null) {
            appDatabase.bookDao()
                .save(vv.copy(updateCheck = System.currentTimeMillis() / 1000))
            vv
        } else {
            // An unchanged book keeps the stored entity; otherwise local update state is carried over
            if (vv.lastUpdateTime != mm.lastUpdateTime || mm.chapterId != vv.chapterId) {
                // updateChapter is set when the incoming lastUpdateTime is newer (stored 100,
                // incoming 120 gives true). Otherwise the stored flag is kept.
                // updateLastChapterNum always comes from the stored row.
                vv.copy(
                    updateCheck = System.currentTimeMillis() / 1000,
                    updateLastChapterNum = mm.updateLastChapterNum,
                    updateChapter = vv.lastUpdateTime > mm.lastUpdateTime || mm.updateChapter
                ).also { pp ->
                    appDatabase.bookDao()
                        .save(pp)
                }
            } else mm
        }

        return ww

    }
}
