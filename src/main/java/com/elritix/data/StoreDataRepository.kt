/*
 * Serves store-front data: featured pages, recommendations, navigation, channels and banners. Most
 * methods use the given sex id, or fall back to the cached section when it is null. Streamed
 * methods wrap a source object in a Flowable, subscribe on the io scheduler and map models to app
 * or domain types; these sources take this repository as an argument. Paged methods call the API
 * directly as a Single and compose ErrorResolverTransformer before mapping.
 */
package com.elritix.data

import io.reactivex.Completable
import io.reactivex.FlowableOnSubscribe
import com.elritix.data.network.model.DiscoverChannelListModel
import domain.ChannelList
import domain.ChannelItem
import domain.RecommendGroup
import domain.BookList
import com.elritix.data.network.model.StoreNavigationModel
import app.model.Navigation
import com.elritix.data.network.model.StoreRecommendModel
import app.model.RecommendData
import com.elritix.data.network.model.StoreFeaturedModel
import com.elritix.data.network.model.HomeStoreFeaturedModel
import com.elritix.data.network.model.BannerModel
import domain.StoreFeatured
import app.model.Recommend
import app.model.Book
import domain.Banner
import com.elritix.data.transform.ErrorResolverTransformer
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.UpdateBookListModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Needed because several sources emit List<Any>, which is cast to a concrete model list inside
 * map.
 */
@Suppress("UNCHECKED_CAST")
class StoreDataRepository(val store: Store) {

    /**
     * Five minutes, which is 300,000 ms.
     */
    val cacheTimeoutMillis: Long = TimeUnit.MINUTES.toMillis(5)

    /**
     * Zero seconds, which gives 0 ms.
     */
    val minIntervalMillis: Long = TimeUnit.SECONDS.toMillis(0)

    /**
     * Unlike the other methods, a null sexId is not replaced by the cached section here: the !!
     * throws NullPointerException.
     */
    fun getFeaturedIndex(forceRefresh: Boolean, sexId: Int?): Flowable<StoreFeatured> {
        return Flowable.create<HomeStoreFeaturedModel>(
            StoreFeaturedIndexSource(this, sexId!!, forceRefresh),
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map(FeaturedIndexMapper)
    }

    fun getNewTypeStoreRecommend(
        sexId: Int?,
        forceRefresh: Boolean,
        channelId: Int
    ): Flowable<List<RecommendData>> {
        // The source is typed List<Any>, so each emission is cast unchecked to
        // List<StoreRecommendModel> before mapping.
        return Flowable.create<List<Any>>(
            StoreRecommendSource(sexId, this, forceRefresh, channelId),
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map { NewTypeRecommendMapper(it as List<StoreRecommendModel>) }
    }

    fun getStoreNavigation(
        sexId: Int?,
        channelId: String?,
        forceRefresh: Boolean
    ): Flowable<List<Navigation>> {
        // The sex id is resolved once, so the source and NavigationMapper both get the same value.
        val nSexId = sexId ?: store.cache.readSection()
        // LATEST keeps only the newest list when the subscriber falls behind, where most other
        // streams here BUFFER every emission.
        return Flowable.create<List<Any>>(
            StoreRecommendSource(this, nSexId, channelId, forceRefresh),
            BackpressureStrategy.LATEST
        ).subscribeOn(Schedulers.io())
            .map { NavigationMapper(nSexId)(it as List<StoreNavigationModel>) }
    }

    fun getStoreMoreRecommend(
        index: Int,
        channelId: String,
        sexId: Int?,
        size: Int?
    ): Single<List<Book>> {
        val remote = store.api
        val nSex = sexId ?: store.cache.readSection()
        // Page size defaults to 12 when the caller gives none.
        val nsize = size ?: 12
        val books: Single<List<BookModel>> =
            remote.client.apiService.getGuessYouLikeBooks(nSex, index, nsize, channelId)
        // The transformer is composed ahead of map, so it acts on the raw model Single.
        return books.compose(ErrorResolverTransformer())
            .map(StoreMoreMapper)
    }

    fun getExclusiveRecommend(
        userId: Int?,
        channelId: String,
        forceRefresh: Boolean
    ): Flowable<List<RecommendData>> {
        return Flowable.create<List<StoreRecommendModel>>(
            ExclusiveRecommendSource(userId, this, channelId, forceRefresh),
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .map(ExclusiveRecommendMapper)
    }

    fun getChannelList(forceRefresh: Boolean): Flowable<ChannelList> {
        return Flowable.create<DiscoverChannelListModel>(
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
    ): Single<BookList> {
        val remote = store.api
        val nSex = sexId ?: store.cache.readSection()
        val nsize = size ?: 12
        val books: Single<UpdateBookListModel> =
            remote.client.apiService.getUpdateBookList(nSex, index, nsize, channelId)
        return books.compose(ErrorResolverTransformer())
            .map(BookListMapper)
    }


    fun getChannelRecommend(sexId: Int?): Single<RecommendGroup> {
        val remote = store.api
        val nSex = sexId ?: store.cache.readSection()
        val recommend: Single<SubRecommendModel> =
            remote.client.apiService.requestExclusiveRecommend("7", nSex)
        return recommend.compose(ErrorResolverTransformer())
            .map(RecommendGroupMapper)
    }

    fun getMeldaRaMoreRecommend(
        index: Int,
        sexId: Int?
    ): Single<List<Book>> {
        val remote = store.api
        val nSex = sexId ?: store.cache.readSection()
        // stationType : 7 会员页
        val books: Single<List<BookModel>> =
            remote.client.apiService.getGuessYouLikeBooks(nSex, index, 6, "7")
        return books.compose(ErrorResolverTransformer())
            .map(VipMoreMapper)
    }

    fun getStoreBanner(
        forceRefresh: Boolean,
        sexId: Int?
    ): Flowable<List<Banner>> {
        // CacheFirstSubscriber is cast unchecked to the banner source type, with the section
        // resolved before the cast.
        return Flowable.create<List<BannerModel>>(
            CacheFirstSubscriber(sexId ?: store.cache.readSection(), 1, this, forceRefresh) as FlowableOnSubscribe<List<BannerModel>>,
            BackpressureStrategy.LATEST
        ).subscribeOn(Schedulers.io())
            .map(BannerMapper)
    }

    /** Reports one book click of a list (cr/report/bookClick), signed by BookClickWorker. */
    fun reportBookView(params: Map<String, String>): Completable =
        store.api.client.apiService.reportBookClick(params)
}
