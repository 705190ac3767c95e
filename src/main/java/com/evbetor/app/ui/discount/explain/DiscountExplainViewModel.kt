package com.evbetor.app.ui.discount.explain

import androidx.work.impl.s_2
import com.elritix.data.PurchaseDataRepository

class DiscountExplainViewModel(val repo: PurchaseDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val resultSubject: io.reactivex.subjects.c_2<ExplainState> = s_2.m("create(...)")
    val retrySubject: io.reactivex.subjects.f<Int> = s_2.n("create(...)")

    /**
     * startWith gives observers Empty before any fetch. Nothing is loaded until retrySubject
     * emits.
     */
    init {
        val contentDisposable
                = retrySubject
                .flatMapSingle(ExplainObserveDisposable(this))
                .startWith(ExplainResultState.Empty)
                .doOnNext(ExplainStateSink(this))
                .subscribe()
        a(contentDisposable)
    }
}
