package repository

import domain.Pagination
import io.reactivex.Single
import model.OtherBook

/** Book search by name with a search record, as SearchViewModel reads it. */
interface OtherBookRepository {
    fun addSearchRecord(keyword: String)

    fun searchBook(
        keyword: String,
        page: Int,
        hasCategory: Boolean,
        updateTag: String?,
        minWords: Int?,
        maxWords: Int?
    ): Single<Pagination<OtherBook>>
}
