package com.velverel.app.ui.bookstore

import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import app.data.util.ServiceLocator
import io.reactivex.subjects.c_2

class RecommendViewModel(
    val repository: UserDataRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {


    private val storeRepository: StoreDataRepository = ServiceLocator.storeDataRepository()
    val discoverSubject = c_2.create<List<DiscoverChannel>>()


    fun fetchDiscoverChannel(refresh: Boolean)
    {
        // On failure, observers receive an empty list, so discoverSubject itself never gets
        // onError.
        a(
            storeRepository.getChannelList(refresh)
                .doOnNext { discoverSubject.onNext(it) }
                .doOnError { discoverSubject.onNext(emptyList()) }
                .subscribe()
        )
    }



}
