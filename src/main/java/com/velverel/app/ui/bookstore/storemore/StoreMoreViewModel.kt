package com.velverel.app.ui.bookstore.storemore

import com.elritix.data.RecommendDataRepository
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class StoreMoreViewModel(val repo: RecommendDataRepository, val id: String) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    // The first page is asked for on attach, before the view subscribes: the latest state and title wait for it.
    val pageSubject: BehaviorSubject<StoreMoreOption> = BehaviorSubject.create()
    val loadMoreSubject: BehaviorSubject<String> = BehaviorSubject.create()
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
