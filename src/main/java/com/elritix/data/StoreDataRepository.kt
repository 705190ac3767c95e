package com.elritix.data

import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.UpdateBookListModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class StoreDataRepository(val store: DataStore) {

    /**
     * Five minutes, that is 300,000 ms.
     */
    val cacheTimeoutMillis: Long = TimeUnit.MINUTES.toMillis(5)

    /**
     * Zero seconds, so this is 0 ms.
     */
    val minIntervalMillis: Long = TimeUnit.SECONDS.toMillis(0)

    fun getFeaturedIndex(forceRefresh: Boolean, sexId: Int?): Flowable<ChannelIndex> {
        // sexId!! throws NullPointerException on null here, while the other methods fall back to
        // the cached userId.
        return Flowable.create<HomeStationModel>(
            StoreFeaturedIndexSource(this, sexId!!, forceRefresh),
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map(FeaturedIndexMapper)
    }

    fun getNewTypeStoreRecommend(
        sexId: Int?,
        forceRefresh: Boolean,
        channelId: Int
    ): Flowable<ChannelRecommend> {
        return Flowable.create<SubRecommendModel>(
            StoreRecommendSource(sexId, this, forceRefresh, channelId),
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map(NewTypeStoreRecommendMapper)
    }

    fun getStoreNavigation(
        sexId: Int?,
        channelId: String?,
        forceRefresh: Boolean
    ): Flowable<StoreNavigation> {
        // The same resolved id goes to both the source and the mapper, so they always agree.
        val nSexId = sexId ?: store.cache.userId
        // LATEST keeps only the newest navigation if the consumer lags. The BUFFER sources keep
        // every emission.
        return Flowable.create<NavigationModel>(
            StoreRecommendSource(this, nSexId, channelId, forceRefresh),
            BackpressureStrategy.LATEST
        ).subscribeOn(Schedulers.io())
            .map(StoreNavigationMapper(nSexId))
    }

    fun getStoreMoreRecommend(
        index: Int,
        channelId: String,
        sexId: Int?,
        size: Int?
    ): Single<List<StoreMoreRecommend>> {
        val remote = store.remote
        val nSex = sexId ?: store.cache.userId
        // Default page size is 12 when none is given.
        val nsize = size ?: 12
        val books: Single<List<BookModel>> =
            remote.client.api.value.getGuessYouLikeBooks(nSex, index, nsize, channelId)
        return BookDetailHelper.transform(books, books)
            .map(StoreMoreRecommendMapper)
    }

    fun getExclusiveRecommend(
        userId: Int?,
        channelId: String,
        forceRefresh: Boolean
    ): Flowable<List<ExclusiveRecommend>> {
        return Flowable.create<List<StationModel>>(
            ExclusiveRecommendSource(userId, this, channelId, forceRefresh),
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map(ExclusiveRecommendMapper)
    }

    fun getChannelList(forceRefresh: Boolean): Flowable<List<HomeStation>> {
        return Flowable.create<List<HomeStationModel>>(
            DiscoverChannelListSource(this, forceRefresh),
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map(ChannelListMapper)
    }

    fun getChannelMoreRecommend(
        index: Int,
        channelId: String,
        sexId: Int?,
        size: Int?
    ): Single<List<ChannelMoreRecommend>> {
        val remote = store.remote
        val nSex = sexId ?: store.cache.userId
        // Default page size is 12 when none is given.
        val nsize = size ?: 12
        val books: Single<UpdateBookListModel> =
            remote.client.api.value.getUpdateBookList(nSex, index, nsize, channelId)
        return BookDetailHelper.transform(books, books)
            .map(ChannelMoreRecommendMapper)
    }


    fun getChannelRecommend(sexId: Int?): Single<List<ChannelRecommend>> {
        val remote = store.remote
        val nSex = sexId ?: store.cache.userId
        val recommend: Single<SubRecommendModel> =
            remote.client.api.value.requestExclusiveRecommend("7", nSex)
        return BookDetailHelper.transform(recommend, recommend)
            .map(ChannelRecommendMapper)
    }

    fun getMeldaRaMoreRecommend(
        index: Int,
        sexId: Int?
    ): Single<List<StoreMoreRecommend>> {
        val remote = store.remote
        val nSex = sexId ?: store.cache.userId
        // stationType : 7 会员页
        val books: Single<List<BookModel>> =
            remote.client.api.value.getGuessYouLikeBooks(nSex, index, 6, "7")
        return BookDetailHelper.transform(books, books)
            .map(MeldaRaMoreRecommendMapper)
    }

    fun getStoreBanner(
        forceRefresh: Boolean,
        sexId: Int?
    ): Flowable<List<StoreBanner>> {
        // LATEST drops older banner lists if the consumer lags.
        return Flowable.create<List<BannerModel>>(
            CacheFirstSubscriber<BannerModel>(sexId, 1, this, forceRefresh),
            BackpressureStrategy.LATEST
        ).subscribeOn(Schedulers.io())
            .map(StoreBannerMapper)
    }
}
