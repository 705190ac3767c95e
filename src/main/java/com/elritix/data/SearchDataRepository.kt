/*
 * Serves book searches and author listings by building a request model, sending it through the API
 * service in store, and mapping the reply to app models. Every Single takes the same path: the raw
 * call is composed with ErrorResolverTransformer, then mapped by SearchBookMapper, or by
 * AuthorOtherBookMapper for author listings. The free, hot and completing searches fall back to
 * the section cached in store when sex is null.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import app.model.BookSummary
import app.model.GenreBookPage
import com.elritix.data.network.model.TagsSearchModel
import com.elritix.data.network.request.SearchModel
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.ExceptionTransform
import com.elritix.data.transform.ValueHolder
import java.util.concurrent.TimeUnit

/**
 * cacheDurationMillis comes to 24 × 3,600,000 = 86,400,000 ms.
 */
class SearchDataRepository(override val store: Store) : SearchRepository {
    // One day in milliseconds.
    val cacheDurationMillis = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS)

    /**
     * orderBy goes out only as the section, and only when hasCategory is true. minWords is sent in
     * the status field and maxWords in the sort field.
     */
    override fun searchBook(
        orderBy: Int,
        keyword: String,
        page: Int,
        hasCategory: Boolean,
        updateTag: String?,
        minWords: Int?,
        maxWords: Int?,
        sectionFilter: IntArray
    ): Single<GenreBookPage> {
        val remote = store.api
        // The section is only sent when a category is requested.
        val section = if (hasCategory) orderBy else null
        // updateTag is parsed as a number: "12" is sent as 12, while null or a non-numeric tag
        // such as "new" leaves the field null.
        val books = (remote.client.apiService).searchBook(
            SearchModel(
                page = page,
                keyword = keyword,
                section = section,
                status = minWords,
                sort = maxWords,
                updateTag = updateTag?.toIntOrNull(),
                sectionFilter = sectionFilter
            )
        )
        val exceptionTransform = ExceptionTransform
        // Errors are handled before mapping, so the mapper sees only values that come out of
        // ErrorResolverTransformer.
        val single = books.compose(ErrorResolverTransformer())
        val mapper = SearchBookMapper
        return single.map(mapper)
    }

    override fun searchFreeBook(
        page: Int,
        sex: Int?
    ): Single<GenreBookPage> {
        // A non-null sex wins. For example, sex = 1 searches section 1 whatever the cache holds,
        // and the filter repeats that section.
        val section = sex ?: store.cache.readSection()
        val sectionFilter = intArrayOf(section)
        val books = store.api.client.apiService.searchBook(
            SearchModel(
                page = page,
                section = section,
                free = 1,
                sectionFilter = sectionFilter
            )
        )
        val exceptionTransform = ExceptionTransform
        val single = books.compose(ErrorResolverTransformer())
        val mapper = SearchBookMapper
        return single.map(mapper)
    }

    override fun searchHotBook(
        page: Int,
        sex: Int?
    ): Single<GenreBookPage> {
        val section = sex ?: store.cache.readSection()
        // The filter always follows the cached section.
        val sectionFilter = intArrayOf(store.cache.readSection())
        // sort is fixed at 3. With sex = 1 and a cached section of 2, the request carries section
        // 1 but the filter [2].
        val books = store.api.client.apiService.searchBook(
            SearchModel(
                page = page,
                section = section,
                sort = 3,
                sectionFilter = sectionFilter
            )
        )
        val exceptionTransform = ExceptionTransform
        val single = books.compose(ErrorResolverTransformer())
        val mapper = SearchBookMapper
        return single.map(mapper)
    }

    override fun searchCompletingBook(
        page: Int,
        sex: Int?
    ): Single<GenreBookPage> {
        val section = sex ?: store.cache.readSection()
        val sectionFilter = intArrayOf(section)
        // This is the free search's request with status fixed at 2 in place of free.
        val books = store.api.client.apiService.searchBook(
            SearchModel(
                page = page,
                section = section,
                status = 2,
                sectionFilter = sectionFilter
            )
        )
        val exceptionTransform = ExceptionTransform
        val single = books.compose(ErrorResolverTransformer())
        val mapper = SearchBookMapper
        return single.map(mapper)
    }


    override fun searchHotWordNew(
        count: Int
    ): Flowable<ValueHolder> {
        val events = AdsConfigTransform
        // This returns a Flowable from AdsConfigTransform under the key hot_words, built with this
        // repository and count, instead of calling the API here.
        return AdsConfigTransform.observe("hot_words", SearchHotWordNew(this, count))
    }

    override fun searchByTagsNew(
        section: Int, tags: String, page: Int?
    ): Single<GenreBookPage> {
        // page may be null and is passed to TagsSearchModel as is.
        val books = store.api.client.apiService.searchByTags(
            TagsSearchModel(tags, page, section)
        )
        val exceptionTransform = ExceptionTransform
        val single = books.compose(ErrorResolverTransformer())
        val mapper = SearchBookMapper
        return single.map(mapper)
    }

    override fun getAuthorOtherBook(
        bookid: Int
    ): Single<List<BookSummary>> {
        val books = store.api.client.apiService.getAuthorOtherBook(bookid)
        val exceptionTransform = ExceptionTransform
        val single = books.compose(ErrorResolverTransformer())
        val mapper = AuthorOtherBookMapper
        // This mapper yields a List<BookSummary> instead of a GenreBookPage.
        return single.map(mapper)
    }
}
