package com.velverel.app.ui.bookstore

import com.elritix.data.BoutiqueDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import app.resource.ComponentResource
import app.resource.ErrorState
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.subjects.PublishSubject

class RecommendFragViewModel(
    private val storeMore: BoutiqueDataRepository,
    private val storeRepository: StoreDataRepository,
    val userRepository: UserDataRepository,
    @Suppress("UNUSED_PARAMETER") type: Int
) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    var page = 1

    val homeSubject = PublishSubject.create<ComponentResource>()
    val moreSubject = PublishSubject.create<ComponentResource>()

    fun requestHomeData(refresh: Boolean) {
        // Failures become an error state, so homeSubject only ever gets onNext and keeps working
        // for later refreshes. page holds the section.
        val disposable = storeRepository.getFeaturedIndex(refresh, page)
            .map { ComponentResource(it) }
            .onErrorReturn { failed(it) }
            .doOnNext { homeSubject.onNext(it) }
            .subscribe()
        a(disposable)
    }

    fun requestMoreRecommends(index: Int) {
        // doOnError runs before onErrorReturn, so the stack trace is printed and the failure still
        // reaches moreSubject as an error state.
        // page holds the section and index the offset of the next books.
        val disposable = storeMore.getRecommendMore(page, index)
            .doOnError { it.printStackTrace() }
            .map { ComponentResource(it.first.flatMap { group -> group.books }) }
            .onErrorReturn { failed(it) }
            .subscribe { moreSubject.onNext(it) }
        a(disposable)
    }

    private fun failed(e: Throwable): ComponentResource =
        ExceptionTransform.resolveError(e).let { ComponentResource(ErrorState(it.code, it.desc), null) }
}
