/*
 * Declares each search as an Rx source: the list queries each give one GenreBookPage through a
 * Single, hot words come as a Flowable of ValueHolder, and an author's other books come as a
 * Single list of BookSummary.
 */
package com.elritix.data

import app.model.BookSummary
import app.model.GenreBookPage
import com.elritix.data.transform.ValueHolder
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Book search: by keyword, by tag, and the free, hot and finished lists.
 */
interface SearchRepository {
    val store: Store

    /**
     * Only updateTag, minWords and maxWords are nullable here, while sectionFilter is always
     * passed as an array.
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
    ): Single<GenreBookPage>

    fun searchFreeBook(
        page: Int,
        sex: Int?
    ): Single<GenreBookPage>

    fun searchHotBook(
        page: Int,
        sex: Int?
    ): Single<GenreBookPage>

    fun searchCompletingBook(
        page: Int,
        sex: Int?
    ): Single<GenreBookPage>

    fun searchHotWordNew(count: Int): Flowable<ValueHolder>

    fun searchByTagsNew(section: Int, tags: String, page: Int?): Single<GenreBookPage>

    fun getAuthorOtherBook(bookid: Int): Single<List<BookSummary>>
}
