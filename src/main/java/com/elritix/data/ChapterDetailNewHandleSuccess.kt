package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.domain.exception.ResolvedErrorException

internal class ChapterDetailNewHandleSuccess(val shield: Boolean, val repository: BookDataRepository, val bookId: Int): Function1<ChapterDetailNewModel, Any> {
    @Override
    override fun invoke(model: ChapterDetailNewModel): Any {
        val detail = model.chapterDetail
        val balance = model.balance
        // Any code other than 1 fails. The balance below is written even if this then throws.
        if (model.code != 1) {
            if (balance != null) {
                val balanceDao = this.repository.store.database;
                val coins = balance.bonus;
                balanceDao.saveBalance(balance.coin, coins, balance.voucher);
            }
            // When shielded, these error codes still deliver chapter content that gets stored
            if (this.shield) {
                if (model.errorCode == 9008 || model.errorCode == 9006) {
                    this.repository.store.cache.saveChapterDetail(this.bookId, detail);
                    AdsConfigTransform.markUpdated(this.repository.cacheKey);
                    // Returns the model, unlike the Unit of the normal path.
                    return model;
                }
            }
            throw ResolvedErrorException(model.errorCode, model.message);
        }
        // On success the balance changes only for a VIP chapter (vip is 1).
        if (detail.vip == 1 && balance != null) {
            val balanceDao = this.repository.store.database;
            val coins = balance.bonus;
            balanceDao.saveBalance(balance.coin, coins, balance.voucher);
        }
        this.repository.store.cache.saveChapterDetail(this.bookId, detail)
        // The cache is dropped only after the chapter is stored.
        AdsConfigTransform.markUpdated(this.repository.cacheKey);
        return Unit;
    }
}
