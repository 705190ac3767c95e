/*
 * Publishes the discover channel list on discoverSubject as Channel values; a failed load
 * publishes an empty list.
 */
package com.velverel.app.ui.bookstore

import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import app.data.util.ServiceLocator
import app.model.Channel
import io.reactivex.subjects.PublishSubject

class RecommendViewModel(
    val repository: StoreDataRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {


    private val storeRepository: StoreDataRepository = ServiceLocator.storeDataRepository()
    val discoverSubject = PublishSubject.create<List<Channel>>()


    fun fetchDiscoverChannel(refresh: Boolean)
    {
        // Ids become strings through toString, and the empty error consumer stops RxJava from
        // treating the error as unhandled after doOnError has sent the empty list.
        a(
            storeRepository.getChannelList(refresh)
                .doOnNext { list -> discoverSubject.onNext(list.items.map { Channel(it.id.toString(), it.name) }) }
                .doOnError { discoverSubject.onNext(emptyList()) }
                .subscribe({}, {})
        )
    }



}
