/*
 * Applies a chapter unlock response to local storage only when its code is 1: it saves any
 * returned balance, caches the chapter detail under bookId, then marks the ads config updated for
 * the repository's cache key.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.transform.AdsConfigTransform

internal class ChapterUnlockSuccessHandler(
    private val repository: BookDataRepository,
    private val bookId: Int
) :
    (ChapterDetailNewModel) -> Unit {

    override fun invoke(model: ChapterDetailNewModel) {
        if (model.code == 1) {
            model.balance?.let {
                repository.store.database.saveBalance(it.coin, it.bonus, it.voucher)
            }
            repository.store.cache.saveChapterDetail(bookId, model.chapterDetail)
            AdsConfigTransform.markUpdated(repository.cacheKey)
        }
    }
}
