package app.data.util

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/** Runs a reactive `library` query that selects one int column, such as the book ids. */
class LibraryCallable(val dao: LibraryDao, val query: RoomSQLiteQuery, val kind: Int) : Callable<List<Int>> {
    override fun call(): List<Int> = dao.database.readRows(query) { it.getInt(0) }
}
