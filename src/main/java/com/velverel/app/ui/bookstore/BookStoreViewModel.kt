package com.velverel.app.ui.bookstore

import domain.Banner
import model.BookInfo
import model.CoinInfo
import app.model.Navigation
import com.evbetor.app.ui.BaseViewModel
import com.elritix.data.DiscoverRepository
import com.elritix.data.UserDataRepository
import repository.HomeRepository
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import app.resource.Resource as Res
import state.ResourceStatus as ResStatus

class BookStoreViewModel(
        bookStoreRepository: DiscoverRepository,
        userDataRepository: UserDataRepository,
        val pageSize: Int
) : BaseViewModel() {
    /**
     * The DiscoverRepository argument is kept only through its HomeRepository type.
     */
    val bookStoreRepository: HomeRepository = bookStoreRepository
    val recommendSubject = PublishSubject.create<List<BookInfo>>()
    val homeDataSubject = io.reactivex.subjects.a_2<Res<HomeData>>()

    init {
        // Subjects that are created but never kept
        io.reactivex.subjects.a_2<Any>()
        PublishSubject.create<Any>()
    }

    var pageIndex = 1

    fun requestHomeData(showLoadingProgress: Boolean) {
        // All three requests use the same pageIndex, which starts at 1.
        val source1 = bookStoreRepository.getBanners(pageIndex, showLoadingProgress)
        val source2 = bookStoreRepository.getNavigation(pageIndex, null, showLoadingProgress)
        val source3 = bookStoreRepository.getRecommend(pageIndex, showLoadingProgress, pageSize)

        // zip emits only after every source has emitted, pairing their items in order; an error
        // from any one source fails the combined result.
        val disposable = Flowable.zip(source1, source2, source3, Function3 { banners: List<Banner>, navigation: List<Navigation>, recommend: List<CoinInfo> -> Res(ResStatus.SUCCEED, HomeData(banners, navigation, recommend)) as Res<HomeData> })
                .onErrorReturn {
                    val code = androidx.concurrent.futures.a_2.a(it, "it", it)
                    val desc = androidx.concurrent.futures.b_2.e(it, "desc")
                    // A failure becomes a single ERROR result with null data, so homeDataSubject
                    // observers never receive onError.
                    Res(ResStatus.ERROR(code, desc), null)
                }
                .doOnNext { homeDataSubject.onNext(it) }
                .subscribe()
        compositeDisposable.add(disposable)
    }
}
