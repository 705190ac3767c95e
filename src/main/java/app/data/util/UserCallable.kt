package app.data.util

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/** Runs a reactive `user` query: kind 1 gives the first row or null, kind 2 the ints of the first column. */
class UserCallable<T>(val dao: UserDao, val query: RoomSQLiteQuery, val kind: Int) : Callable<T> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): T = when (kind) {
        1 -> dao.database.readRows(query, dao::read).firstOrNull()
        else -> dao.database.readRows(query) { it.getInt(0) }
    } as T
}
