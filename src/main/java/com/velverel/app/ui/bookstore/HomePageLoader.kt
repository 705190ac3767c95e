/*
 * Builds the bookstore home screen payload: three repository requests for the same page are
 * combined, converted into a ComponentResource and delivered through requestSubject to whoever
 * observes this loader.
 */
package com.velverel.app.ui.bookstore

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.authorization.email.MultiTypeHandler
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.operators.flowable.f1_2
import io.reactivex.internal.operators.flowable.n0_2
import io.reactivex.internal.operators.flowable.p_2
import app.resource.ComponentResource
import stream.StreamDefaults

class HomePageLoader(
        val storeRepository: StoreDataRepository,
        userRepository: UserRepository,
        val type: Int
) : a_2(2) {
    val requestSubject = androidx.work.impl.s_2.n("create(...)")
    val reloadSubject = androidx.work.impl.s_2.m("create(...)")

    init {
        // 创建后未被使用
        io.reactivex.subjects.c_2()
        io.reactivex.subjects.f()
    }

    /**
     * Starts at 1; loadHomeData passes it to all three requests.
     */
    var page = 1

    /**
     * 合并三路首页数据，转换结果后推送到 requestSubject
     */
    fun loadHomeData(refresh: Boolean) {
        // refresh is passed to every request, so all three sources follow the same refresh choice.
        var get_home_data = storeRepository.getHomeData(refresh, page)
        val get_ad = storeRepository.getAd(page, null, refresh)
        val get_card_data = storeRepository.getCardData(page, refresh, type)
        // Packs the home, ad and card results into a single Triple.
        val combiner = MultiTypeHandler(CombinerAdapter { homeData, ad, cardData ->
            Triple(homeData, ad, cardData)
        }, 14)
        val sources = arrayOf(get_home_data, get_ad, get_card_data)
        val bufferSize = StreamDefaults.bufferSize
        io.reactivex.internal.functions.c_2.c(bufferSize, "bufferSize")
        val combined = f1_2(sources, combiner, bufferSize)
        val max = n0_2(combined, Function1Adapter(0) { ComponentResource(it) }, 0)
        // Each converted value is emitted on requestSubject.
        a(p_2(max, Function1Adapter(1) { requestSubject.onNext(it) }, io.reactivex.internal.functions.c_2.d).d())
    }
}
