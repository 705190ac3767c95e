/*
 * Converts CostBookModel entries one to one into CostBook objects, copying most fields unchanged.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.CostBookModel
import app.model.CostBook

internal object CostBookMapper : (List<CostBookModel>) -> List<CostBook> {
    override fun invoke(list: List<CostBookModel>): List<CostBook> {
        return list.map {
            // A null cover stays null. A non-null cover is replaced by the result of g0_2.L. Every
            // other field is copied as is, and the output keeps the input's order and length.
            CostBook(
                bookId = it.bookId,
                authorId = it.authorId,
                bookName = it.bookName,
                authorPenName = it.authorPenName,
                wordCount = it.wordCount,
                categoryName = it.categoryName,
                serialStatus = it.serialStatus,
                cover = it.cover?.let { image -> g0_2.L(image) },
                tips = it.tips,
                secondCategoryName = it.secondCategoryName,
                totalCost = it.totalCost,
                chapterCount = it.chapterCount,
                coin = it.coin,
                premium = it.premium,
                time = it.time
            )
        }
    }
}
