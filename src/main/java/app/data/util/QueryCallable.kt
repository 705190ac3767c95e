package app.data.util

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Runs a reactive query: kind 3 reads the keyword column of `search_history` ([SearchHistoryDao]),
 * kind 4 the rows of `user_action_show_time` ([UserActionDao]).
 */
class QueryCallable<T>(val dao: Any, val query: RoomSQLiteQuery, val kind: Int) : Callable<T> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): T = when (kind) {
        3 -> (dao as SearchHistoryDao).database.readRows(query) { it.getString(0) }
        else -> (dao as UserActionDao).let { it.database.readRows(query, it::read) }
    } as T
}
