package com.elritix.data

import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.TagsSearchModel
import com.elritix.data.network.request.SearchModel
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.internal.operators.flowable.n0_2
import io.reactivex.internal.operators.single.e_2
import reactive.SingleStream
import java.util.concurrent.TimeUnit

/**
 * Every search below reaches ApiService through store.api and returns the response together with a
 * mapper tagged by a number.
 */
class SearchDataRepository(
    val store: Store
) {
    // One day in milliseconds.
    val cacheDurationMillis = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS)

    /**
     * orderBy reaches the request only as the section, and only when hasCategory is true;
     * otherwise the section is null.
     */
    fun searchBook(
        orderBy: Int,
        keyword: String,
        page: Int,
        hasCategory: Boolean,
        updateTag: String?,
        minWords: Int?,
        maxWords: Int?,
        sectionFilter: IntArray
    ): e_2 {
        val remote = store.api
        // The section is only sent when a category is requested.
        val section = if (hasCategory) orderBy else null
        // The cast throws if the held service value is not an ApiService.
        val books = (remote.client.apiService).searchBook(
            SearchModel(
                page = page,
                keyword = keyword,
                section = section,
                status = minWords,
                sort = maxWords,
                updateTag = updateTag,
                sectionFilter = sectionFilter
            )
        )
        val exceptionTransform = ExceptionTransform
        val single = BookDetailHelper.composeSingle(books, books) as SingleStream<*>
        val mapper = RxMapperWrapper(27, SearchBookMapper)
        return e_2(single, mapper, 2)
    }

    fun searchFreeBook(
        page: Int,
        sex: Int?
    ): e_2 {
        // A null sex falls back to the cached section, and the filter holds that same value. For
        // example, sex = null with a cached section of 2 sends section 2 and filter [2].
        val section = sex ?: store.cache.getSection()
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
        val single = BookDetailHelper.composeSingle(books, books) as SingleStream<*>
        // Opcode 0 is one of the cases in RxFunctionWrapper.apply.
        val mapper = RxFunctionWrapper(0, SearchFreeBook)
        return e_2(single, mapper, 2)
    }

    fun searchHotBook(
        page: Int,
        sex: Int?
    ): e_2 {
        // A given sex changes only the section. With sex = 1 and a cached section of 2, the
        // request carries section 1 and filter [2].
        val section = sex ?: store.cache.getSection()
        // The filter always follows the cached section.
        val sectionFilter = intArrayOf(store.cache.getSection())
        val books = store.api.client.apiService.searchBook(
            SearchModel(
                page = page,
                section = section,
                sort = 3,
                sectionFilter = sectionFilter
            )
        )
        val exceptionTransform = ExceptionTransform
        val single = BookDetailHelper.composeSingle(books, books) as SingleStream<*>
        // Opcode 1 is one of the cases in RxFunctionWrapper.apply.
        val mapper = RxFunctionWrapper(1, SearchHotBook)
        return e_2(single, mapper, 2)
    }

    fun searchCompletingBook(
        page: Int,
        sex: Int?
    ): e_2 {
        // This uses the same fallback as searchFreeBook, and the filter mirrors the chosen
        // section.
        val section = sex ?: store.cache.getSection()
        val sectionFilter = intArrayOf(section)
        val books = store.api.client.apiService.searchBook(
            SearchModel(
                page = page,
                section = section,
                status = 2,
                sectionFilter = sectionFilter
            )
        )
        val exceptionTransform = ExceptionTransform
        val single = BookDetailHelper.composeSingle(books, books) as SingleStream<*>
        val mapper = RxMapperWrapper(29, SearchCompletingBookMapper)
        return e_2(single, mapper, 2)
    }


    fun searchHotWordNew(
        count: Int
    ): n0_2 {
        val events = AdsConfigTransform
        // The count goes to SearchHotWordNew together with this repository, and events are
        // observed under the "hot_words" key.
        return AdsConfigTransform.observe("hot_words", SearchHotWordNew(this, count))
    }

    fun searchByTagsNew(
        section: Int, tags: String, page: Int?
    ): e_2 {
        // A null page is passed through unchanged.
        val books = store.api.client.apiService.searchByTags(
            TagsSearchModel(tags, page, section)
        )
        val exceptionTransform = ExceptionTransform
        val single = BookDetailHelper.composeSingle(books, books) as SingleStream<*>
        val mapper = RxMapperWrapper(28, SearchByTagsNewMapper)
        return e_2(single, mapper, 2)
    }

    fun getAuthorOtherBook(
        bookid: Int
    ): e_2 {
        val books = store.api.client.apiService.getAuthorOtherBook(bookid)
        val exceptionTransform = ExceptionTransform
        val single = BookDetailHelper.composeSingle(books, books) as SingleStream<*>
        val mapper = RxMapperWrapper(26, AuthorOtherBookMapper)
        return e_2(single, mapper, 2)
    }
}
