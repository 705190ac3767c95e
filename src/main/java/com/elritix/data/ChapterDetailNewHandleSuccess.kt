package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.transform.BookTransformer
import com.elritix.domain.exception.ResolvedErrorException

internal class ChapterDetailNewHandleSuccess(val shield: Boolean, val repository: BookDataRepository, val bookId: Int): Function1<ChapterDetailNewModel, Any> {
    @Override
    override fun invoke(model: ChapterDetailNewModel): Any {
        val detail = model.d
        val balance = model.e
        // Any a other than 1 fails. The balance below is written even if this then throws.
        if (model.a != 1) {
            if (balance != null) {
                val balanceDao = this.repository.dataSource.balanceDao;
                val coins = balance.b;
                balanceDao.updateBalance(balance.a, coins, balance.c);
            }
            // When shielded, these error codes still deliver chapter content that gets stored
            if (this.shield) {
                if (model.b == 9008 || model.b == 9006) {
                    this.repository.dataSource.chapterDao.saveChapter(this.bookId, detail);
                    BookTransformer.invalidateCache(this.repository.cacheKey);
                    // Returns the model, unlike the Unit of the normal path.
                    return model;
                }
            }
            throw ResolvedErrorException(model.b, model.c);
        }
        // On success the balance changes only when detail.c is 1.
        if (detail.c == 1 && balance != null) {
            val balanceDao = this.repository.dataSource.balanceDao;
            val coins = balance.b;
            balanceDao.updateBalance(balance.a, coins, balance.c);
        }
        this.repository.dataSource.chapterDao.saveChapter(this.bookId, detail)
        // The cache is dropped only after the chapter is stored.
        BookTransformer.invalidateCache(this.repository.cacheKey);
        return Unit;
    }
}
