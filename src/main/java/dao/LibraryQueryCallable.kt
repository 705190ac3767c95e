package dao

import androidx.room.RoomSQLiteQuery
import app.data.util.LibraryDao
import app.data.util.readRows
import entity.LibraryEntity
import java.util.concurrent.Callable

/** Runs a reactive `library` query and gives its first row, or null. */
class LibraryQueryCallable(val dao: LibraryDao, val query: RoomSQLiteQuery, val kind: Int) : Callable<LibraryEntity?> {
    override fun call(): LibraryEntity? = dao.database.readRows(query, dao::read).firstOrNull()
}
