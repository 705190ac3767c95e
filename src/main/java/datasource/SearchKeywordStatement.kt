package datasource

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Removes a keyword from `search_history`; binds the keyword. */
class SearchKeywordStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery() = "delete from search_history where keyword = ?"
}
