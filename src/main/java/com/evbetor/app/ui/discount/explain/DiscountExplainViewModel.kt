package com.evbetor.app.ui.discount.explain

import io.reactivex.subjects.BehaviorSubject
import com.elritix.data.PurchaseDataRepository

class DiscountExplainViewModel(val repo: PurchaseDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    // A state kept for the page, which subscribes after onAttach has asked for the product.
    val resultSubject: BehaviorSubject<ExplainState> = BehaviorSubject.create()
    val retrySubject: BehaviorSubject<Int> = BehaviorSubject.create()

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
