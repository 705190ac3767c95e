/*
 * Hands a limited-free recommendation network model to W and returns the resulting Recommend2
 * unchanged.
 */
package com.elritix.data

import app.model.Recommend2
import com.elritix.data.network.model.RecommendModel

object FreeHomeMapper : (RecommendModel) -> Recommend2 {
    override fun invoke(recommend: RecommendModel): Recommend2 {
        return androidx.work.g0_2.W(
            recommend
        )
    }
}
