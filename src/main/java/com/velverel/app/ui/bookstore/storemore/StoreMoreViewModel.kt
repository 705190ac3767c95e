package com.velverel.app.ui.bookstore.storemore

import androidx.work.impl.s_2
import com.elritix.data.RecommendDataRepository
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.q_2

class StoreMoreViewModel(val repo: RecommendDataRepository, val id: String) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val pageSubject: io.reactivex.subjects.c_2<Int> = s_2.m("create(...)")
    val loadMoreSubject: io.reactivex.subjects.c_2<Int> = s_2.m("create(...)")
    val searchSubject: io.reactivex.subjects.f<Int> = s_2.n("create(...)")
    /**
     * searchSubject emissions pass through the kind-3 mapper and end at the kind-4 consumer. Each
     * result must be an EventSource, or the cast fails.
     */
    init {
        val flowable = q_2(
            searchSubject,
            RxFunctionWrapper(3, ObserverBookStoreMoreDisposable1(this)), 1
        ).d(StoreMoreType.ALTERNATE)
        // The subscription is registered through a(...) rather than left unreferenced.
        a(
                k_2(
                        flowable,
                        RxFunctionWrapper(4, ObserverBookStoreMoreDisposable2(this)),
                        io.reactivex.internal.functions.c_2.d
                ).e()
        )

    }
}
