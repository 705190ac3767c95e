/*
 * Declares the recommendation requests. Most answer once as a Single, getRecommendWithCache and
 * getNewGenreSX are Flowables that may emit more than once, and initBookshelf and
 * fetchSplashRecommend report only completion or failure.
 */
package com.elritix.data

import app.model.RecommendData
import app.model.BookListResult
import com.elritix.data.network.model.BookTopicModel
import com.elritix.data.network.model.EndPageBookModel
import model.BookInfo
import com.elritix.data.network.model.PaginationModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.SearchBookModel
import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Recommendations: store pages, genres, topics, the end page and the splash.
 */
interface RecommendRepository {
    val store: Store

    fun getRecommend(): Single<RecommendModel>

    /**
     * Unlike getRecommend, this takes published and appPage and returns a Flowable, so it can emit
     * more than one reply.
     */
    fun getRecommendWithCache(
        published: Int,
        appPage: String
    ): Flowable<RecommendModel>

    fun initBookshelf(): Completable

    /**
     * gender, prices and status are nullable, so a caller may leave any of them unset.
     */
    fun getGenreList(
        classType: String,
        targetClassId: String,
        inPage: Int,
        gender: Int?,
        prices: Int?,
        status: Int?
    ): Single<PaginationModel<SearchBookModel>>

    fun getBookTopicList(topicId: Int): Single<BookListResult>

    /**
     * topicId is nullable here and in getBookDetailBookTopic, while getBookTopicList requires one.
     */
    fun getBookTopic(
        gender: Int,
        topicId: Int?
    ): Single<BookTopicModel>

    fun getBookDetailBookTopic(
        gender: Int,
        topicId: Int?
    ): Single<BookTopicModel>

    fun getBookHotList(gender: Int): Single<RecommendModel>

    fun getBookStoreMore(id: String): Single<RecommendData>

    fun getNewGenreSX(inGender: Int?): Flowable<Any>

    fun getEndPageBooks(sex: Int, bookId: Int): Single<BookInfo>

    fun fetchSplashRecommend(): Completable
}
