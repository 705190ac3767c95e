/*
 * Loads the book store home screen by zipping three repository streams (banners, navigation,
 * recommendations) into one Resource published on homeDataSubject. It also pushes further
 * recommendation pages to recommendSubject. Both requests read the shared mutable pageIndex, so it
 * must hold the wanted page before either call.
 */
package com.velverel.app.ui.bookstore

import domain.Banner
import app.model.Book
import app.model.Navigation
import app.model.RecommendData
import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.transform.ExceptionTransform
import com.evbetor.app.domain.ResourceState
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.resource.Resource

class BookStoreViewModel(
        bookStoreRepository: StoreDataRepository,
        userDataRepository: UserDataRepository,
        val pageSize: Int
) : BaseViewModel() {
    val bookStoreRepository: StoreDataRepository = bookStoreRepository
    val recommendSubject = PublishSubject.create<List<Book>>()
    /**
     * A BehaviorSubject, so an observer that subscribes after a load still receives the latest
     * home resource.
     */
    val homeDataSubject = BehaviorSubject.create<Resource<HomeData>>()

    init {
        // Subjects that are created but never kept
        BehaviorSubject.create<Any>()
        PublishSubject.create<Any>()
    }

    var pageIndex = 1

    fun requestHomeData(showLoadingProgress: Boolean) {
        val source1 = bookStoreRepository.getStoreBanner(showLoadingProgress, pageIndex)
        val source2 = bookStoreRepository.getStoreNavigation(pageIndex, null, showLoadingProgress)
        val source3 = bookStoreRepository.getNewTypeStoreRecommend(pageIndex, showLoadingProgress, 0)

        // zip emits only after every source has emitted, pairing their n-th items; if any source
        // completes empty, nothing is published.
        val disposable = Flowable.zip(source1, source2, source3, Function3 { banners: List<Banner>, navigation: List<Navigation>, recommend: List<RecommendData> -> Resource(ResourceState.SUCCESS, HomeData(banners, navigation, recommend)) })
                .onErrorReturn {
                    // A failure in any source becomes one Error resource with null data, so the
                    // bare subscribe() below never receives an error.
                    val error = ExceptionTransform.resolveError(it)
                    Resource(ResourceState.Error(error.code, error.desc), null)
                }
                .doOnNext { homeDataSubject.onNext(it) }
                .subscribe()
        a(disposable)
    }

    /** The books of the store's "more" list from offset [index]. */
    fun requestMoreRecommends(index: Int) {
        // On failure the error is only printed, and recommendSubject emits nothing.
        a(bookStoreRepository.getStoreMoreRecommend(index, "", pageIndex, null)
            .subscribe({ recommendSubject.onNext(it) }, Throwable::printStackTrace))
    }

    fun dispose() {
        b()
    }
}
