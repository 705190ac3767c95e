/*
 * Writes search keywords (id and keyword) into `search_history`, and exposes its database to
 * QueryCallable kind 3, which reads that keyword column.
 */
package app.data.util

import androidx.room.RoomDatabase
import datasource.SearchKeywordStatement
import entity.SearchHistoryEntity

class SearchHistoryDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<SearchHistoryEntity>(database, "search_history", COLUMNS) {
        arrayOf(it.id, it.keyword)
    }

    val keywordStatement = SearchKeywordStatement(database)

    companion object {
        val COLUMNS = listOf("id", "keyword")
    }
}
