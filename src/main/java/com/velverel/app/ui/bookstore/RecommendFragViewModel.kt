package com.velverel.app.ui.bookstore

import com.elritix.data.BoutiqueDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f

class RecommendFragViewModel(
    private val storeMore: BoutiqueDataRepository,
    private val storeRepository: StoreDataRepository,
    private val userRepository: UserDataRepository,
    @Suppress("UNUSED_PARAMETER") type: Int
) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    var page = 1

    val homeSubject = f.create<Result<FeaturedIndex>>()
    val moreSubject = c_2.create<Result<MoreRecommends>>()

    fun requestHomeData(refresh: Boolean) {
        // Failures become Result.failure, so homeSubject only ever gets onNext and keeps working
        // for later refreshes.
        val disposable = storeRepository.getFeaturedIndex(refresh, pageSize = page)
            .map { Result.success(it) }
            .onErrorReturn { Result.failure(it) }
            .doOnNext { homeSubject.onNext(it) }
            .subscribe()
        a(disposable)
    }

    fun requestMoreRecommends(index: Int) {
        // doOnError runs before onErrorReturn, so the stack trace is printed and the failure still
        // reaches moreSubject as a Result.
        val disposable = storeMore.getRecommendMore(index, page)
            .doOnError { it.printStackTrace() }
            .map { Result.success(it) }
            .onErrorReturn { Result.failure(it) }
            .subscribe { moreSubject.onNext(it) }
        a(disposable)
    }
}
