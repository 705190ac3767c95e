package com.velverel.app.ui.bookstore.storemore

import com.elritix.data.RecommendDataRepository
import io.reactivex.subjects.PublishSubject

class StoreMoreViewModel(val repo: RecommendDataRepository, val id: String) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val pageSubject: PublishSubject<StoreMoreOption> = PublishSubject.create()
    val loadMoreSubject: PublishSubject<String> = PublishSubject.create()
    val searchSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Each offset on searchSubject is requested in turn (BookStoreMoreRequestMapper), and each
     * result goes to pageSubject (BookStoreMoreResultConsumer); ALTERNATE comes first.
     */
    init {
        val flowable = searchSubject.concatMapSingle(BookStoreMoreRequestMapper(this))
            .startWith(StoreMoreType.ALTERNATE)
        // The subscription is registered through a(...) rather than left unreferenced.
        a(
                flowable.subscribe(BookStoreMoreResultConsumer(this), Throwable::printStackTrace)
        )

    }
}
