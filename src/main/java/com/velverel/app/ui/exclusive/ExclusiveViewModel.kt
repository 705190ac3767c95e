package com.velverel.app.ui.exclusive

import androidx.lifecycle.ViewModel
import app.model.Recommend2
import app.model.RecommendData
import app.resource.ComponentResource
import app.resource.ErrorState
import com.elritix.data.StoreDataRepository
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ExclusiveViewModel(
    val storeRepository: StoreDataRepository,
    val channelId: String
) : ViewModel() {

    val disposables = CompositeDisposable()

    /** The channel's sections (a list of RecommendData) as a component resource. */
    val elements: PublishSubject<ComponentResource> = PublishSubject.create()

    /** Recommendation sections handed in one at a time (RecommendRequestConsumer). */
    val recommendSubject: PublishSubject<RecommendData> = PublishSubject.create()

    /** Each further page of the channel's "more" books. */
    val moreElements: PublishSubject<Recommend2> = PublishSubject.create()

    /** The count of "more" books already asked for: the offset of the next page. */
    private var moreOffset = 0

    /**
     * The first load passes useCache false; retry and refresh pass true.
     */
    init {
        loadHomeData(false)
    }

    /**
     * This is public so the retry and refresh listeners can clear the disposables before
     * reloading.
     */
    public override fun onCleared() {
        disposables.clear()
    }

    /**
     * The sections go to elements as a success, or as an error state with the server's code and
     * text.
     */
    fun loadHomeData(useCache: Boolean) {
        val homeData = storeRepository.getExclusiveRecommend(null, channelId, useCache)
        val mapped = homeData.map { ComponentResource(it) }
        val withFallback = mapped.onErrorReturn {
            val error = ExceptionTransform.resolveError(it)
            ComponentResource(ErrorState(error.code, error.desc), null)
        }
        val disposable = withFallback.subscribe({ elements.onNext(it) }, Throwable::printStackTrace)
        // Each load adds one more disposable; nothing here removes the earlier ones.
        disposables.add(disposable)
    }

    /** Reloads the sections and starts the "more" books from the top. */
    fun refresh() {
        onCleared()
        moreOffset = 0
        loadHomeData(true)
    }

    /** Asks for the next 12 "more" books of the channel. */
    fun nextPage() {
        val request = storeRepository.getStoreMoreRecommend(moreOffset, channelId, null, 12)
        disposables.add(request.subscribe({ books ->
            moreOffset += books.size
            moreElements.onNext(Recommend2(0, "", books))
        }, Throwable::printStackTrace))
    }
}
