package dao

import androidx.room.RoomSQLiteQuery
import app.data.util.SubscribeDao
import app.data.util.readRows
import java.util.concurrent.Callable

/** Runs a reactive `subscribe` query that selects one int column (chapterId, or entire as 0/1). */
class SubscribeQueryCallable(val dao: SubscribeDao, val query: RoomSQLiteQuery, val kind: Int) : Callable<List<Int>> {
    override fun call(): List<Int> = dao.database.readRows(query) { it.getInt(0) }
}
