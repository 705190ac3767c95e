package dao

import androidx.room.RoomSQLiteQuery
import app.data.util.ExtendBookDao
import app.data.util.readRows
import entity.ExtendBook
import java.util.concurrent.Callable

/** Runs a reactive `extend_book` query and gives its rows. */
class ExtendBookQueryCallable(val dao: ExtendBookDao, val query: RoomSQLiteQuery, val kind: Int) : Callable<List<ExtendBook>> {
    override fun call(): List<ExtendBook> = dao.database.readRows(query, dao::read)
}
