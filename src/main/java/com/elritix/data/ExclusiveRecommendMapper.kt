/*
 * Passes each store recommendation model to a0 and collects the results in input order,
 * reshuffling the books of some sections first.
 */
package com.elritix.data

import app.model.RecommendData
import com.elritix.data.network.model.StoreRecommendModel

object ExclusiveRecommendMapper : (List<StoreRecommendModel>) -> List<RecommendData> {
    override fun invoke(recommend: List<StoreRecommendModel>): List<RecommendData> {
        return recommend.fold(ArrayList(recommend.size)) { acc: ArrayList<RecommendData>, model ->
            acc.apply {
                // "tj" sections show their books in random order
                val rec = if (model.showType == "tj") {
                    // copy leaves the input model untouched, and each call draws a new random
                    // order, so mapping the same data twice can give different results.
                    model.copy(books = model.books.shuffled())
                } else {
                    model
                }
                add(androidx.work.g0_2.a0(rec))
            }
        }
    }
}
