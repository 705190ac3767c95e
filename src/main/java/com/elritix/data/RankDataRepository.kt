package com.elritix.data

import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.elritix.data.network.model.RankBookModel
import com.elritix.data.network.model.RankNameModel
import io.reactivex.internal.operators.single.e_2
import la.w_2
import java.util.concurrent.TimeUnit

class RankDataRepository(
    val store: Store,
) {

    /**
     * Six hours, which is 21,600,000 ms.
     */
    private val cacheExpiry: Long = TimeUnit.HOURS.toMillis(6)

    fun listRankingType(sex: Int?) =
        (sex ?: store.cache.getSex()).let {
            val models: w_2<List<RankNameModel>> = store.api.client.apiService.listRankingType(it)
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                FunctionWrapper(6, `RankDataRepository$listRankingType$1`.INSTANCE),
                2
            )
        }

    fun listRankingList(type: String, page: Int?) =
        store.api.client.apiService.listRankingList(type, page!!).let { models: w_2<List<RankBookModel>> ->
            e_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                FunctionWrapper(7, `RankDataRepository$listRankingList$1`.INSTANCE),
                2
            )
        }
}
