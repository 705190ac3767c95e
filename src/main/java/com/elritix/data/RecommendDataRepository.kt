/*
 * Loads recommendations, genre and topic lists, hot lists and end-page books from the API, passing
 * most replies through ErrorResolverTransformer and mapping some into app models. Where a gender
 * or section is optional, it falls back to store.cache.readSection(). initBookshelf saves the
 * first-install books to the database and adds each one to the shelf. fetchSplashRecommend only
 * caches the splash reply. Cached reads come from RequestCache, keyed per app page, and from
 * GenreCacheOnSubscribe, which emits cached genres before fetched ones.
 */
package com.elritix.data

import app.model.RecommendData
import app.model.BookListResult
import app.model.TopicBook
import app.model.TopicItem
import com.elritix.data.network.model.BookTopicModel
import com.elritix.data.network.model.EndPageBookModel
import model.BookInfo
import com.elritix.data.network.model.PaginationModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.SearchBookModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.transform.ErrorResolverTransformer
import com.elritix.data.transform.RequestCache
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 推荐
 */
class RecommendDataRepository(override val store: Store) : RecommendRepository {

    /**
     * Uses the "lottery" page with the cached section and no RequestCache key.
     */
    override fun getRecommend() =
        store.api.getRecommend("lottery", store.cache.readSection())
            .compose(ErrorResolverTransformer())
            .map { it }

    override fun getRecommendWithCache(
        published: Int,
        appPage: String
    ) = RequestCache.request("recommend:$appPage") {
        // The key holds only appPage, so two calls for the same page with different published
        // values share one key.
        store.api.getRecommend(appPage, published)
    }

    override fun initBookshelf(): Completable {
        // An empty data list makes the filter emit nothing, so no books are saved or shelved and
        // the Completable just completes.
        return store.api.getRecommend("init_bookshelf", store.cache.readSection())
            .filter { it.data.isNotEmpty() }
            .map { it.data }
            .map { books -> ArrayList(books.map { androidx.savedstate.e_2.F(it) }).also { store.database.saveBooks(it, true) } }
            .doOnSuccess { books -> books.forEach { app.data.util.ServiceLocator.bookRepository().addToShelf(it.id) } }
            .ignoreElement()
    }

    override fun getGenreList(
        classType: String,
        targetClassId: String,
        inPage: Int,
        gender: Int?,
        prices: Int?,
        status: Int?
    ): Single<PaginationModel<SearchBookModel>> {
        // Pages hold 15 books. A null gender falls back to the cached section, while null prices
        // and status are passed on as null.
        return store.api.client.apiService.searchBooks(
            classType,
            targetClassId,
            inPage,
            15,
            gender ?: store.cache.readSection(),
            prices,
            status
        ).compose(ErrorResolverTransformer()).map {
            it
        }
    }


    /** One topic (topic.get_book_list) with its header and its books. */
    override fun getBookTopicList(topicId: Int): Single<BookListResult> {
        // Each book gets an empty string in its fifth argument, and its cover is mapped only when
        // non-null. The result's count argument is 0, and its header comes from topicItem on the
        // same reply.
        return store.api.client.apiService.getTopicList(topicId)
            .compose(ErrorResolverTransformer())
            .map { topic ->
                BookListResult(topic.title, topic.books.map { book ->
                    TopicBook(book.id, book.name, book.authorName, book.intro, "", book.status, book.vipBookLabel,
                        book.wordCount, book.cover?.let { androidx.work.g0_2.L(it) })
                }, 0, topicItem(topic))
            }
    }

    /** A page of the topics list (topic.topic_book_list, every topic type). */
    fun getBookTopicList(offset: Int, section: Int?): Single<List<TopicItem>> =
        store.api.client.apiService.getTopicBooks(0, section, offset, 20)
            .compose(ErrorResolverTransformer())
            .map { topics -> topics.map { topicItem(it) } }

    /**
     * The book count is the size of the books list in the reply.
     */
    private fun topicItem(topic: BookTopicModel) =
        TopicItem(topic.id, topic.title, topic.intro, topic.image, topic.books.size, topic.readNum, topic.createdAt)

    override fun getBookTopic(
        gender: Int,
        topicId: Int?
    ): Single<BookTopicModel> {
        // Sends type 3 with a size of 15 and keeps only the first topic; an empty reply fails the
        // Single with an index error.
        return store.api.client.apiService.getTopicBooks(
            3,
            topicId,
            gender,
            15
        ).compose(ErrorResolverTransformer()).map { it[0] }
    }

    override fun getBookDetailBookTopic(
        gender: Int,
        topicId: Int?
    ): Single<BookTopicModel> {
        // A null topicId throws at call time, before any request is made.
        return store.api.client.apiService.getBookDetailTopicBooks(
            topicId!!,
            gender
        ).compose(ErrorResolverTransformer()).map { it[0] }
    }

    override fun getBookHotList(gender: Int): Single<RecommendModel> {
        return store.api.client.apiService.getHotBooks(gender)
            .compose(ErrorResolverTransformer())
            .map { it }
    }

    override fun getBookStoreMore(id: String): Single<RecommendData> {
        // The section is read when the method is called, not when the request runs.
        val gender = store.cache.readSection()
        return store.api.client.apiService.getMoreRecommendations(id, gender)
            .compose(ErrorResolverTransformer())
            .map { androidx.work.g0_2.a0(it) }
    }

    /**
     * Emits the cached genres, then the fetched ones when the cache is a day old. With LATEST, a
     * slow subscriber sees only the newest of them.
     */
    override fun getNewGenreSX(inGender: Int?): Flowable<Any> {
        // A null gender falls back to the cached section, read at call time.
        val gender = inGender ?: store.cache.readSection()
        return Flowable.create(GenreCacheOnSubscribe(this, gender), BackpressureStrategy.LATEST).map { it }
    }

    override fun getEndPageBooks(sex: Int, bookId: Int): Single<BookInfo> {
        // Requests the "book_end" page; the reply is converted to BookInfo only after error
        // resolution.
        return store.api.client.apiService.getEndPageBooks("book_end", sex, bookId)
            .map { it }
            .compose(ErrorResolverTransformer())
            .map { androidx.work.g0_2.endPageBook(it) }
    }

    /**
     * Requests splash type 1 and caches the reply only on success, then drops the value, so
     * callers see only completion or failure.
     */
    override fun fetchSplashRecommend() =
        store.api.client.apiService.getSplash(1).doOnSuccess { info ->
            store.cache.saveSplash(info)
        }.ignoreElement()

}
