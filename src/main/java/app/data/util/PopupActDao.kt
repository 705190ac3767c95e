/*
 * Stores pop-up acts in the `popup_act` table and reads them back as a Flowable. insert() writes a
 * whole batch inside one transaction. getByPosition() wraps a bound select in a Callable that
 * RxRoom runs, building each row into a PopupActEntity by column name.
 */
package app.data.util

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import entity.PopupActEntity
import io.reactivex.Flowable
import java.util.concurrent.Callable

class PopupActDao(val database: RoomDatabase) {

    /**
     * Each entity becomes an array whose values follow the order of COLUMNS, popupId first and
     * endTime last, so both lists must change together.
     */
    val insertAdapter = insertAdapter<PopupActEntity>(database, "popup_act", COLUMNS) {
        arrayOf(it.popupId, it.popJumpType, it.popPosition, it.popDetourUrl, it.popDetourType, it.popImageUrl, it.actName, it.startTime, it.endTime)
    }

    fun insert(acts: List<PopupActEntity>) = database.inTransaction { insertAdapter.insert(acts) }

    /** The stored popups of one position; emits again when `popup_act` changes. */
    fun getByPosition(position: Int): Flowable<List<PopupActEntity>> {
        val query = RoomSQLiteQuery.acquire("select * from popup_act where popPosition = ?", 1)
        // The position is bound once here, and every rerun of the Callable reuses this same query;
        // for example, position 3 binds 3L to the only placeholder.
        query.bindLong(1, position.toLong())
        return RxRoom.createFlowable(database, arrayOf("popup_act"), Callable {
            database.readRows(query) {
                PopupActEntity(
                    it.int("popupId"), it.int("popJumpType"), it.int("popPosition"), it.text("popDetourUrl"),
                    it.int("popDetourType"), it.text("popImageUrl"), it.text("actName"), it.long("startTime"), it.long("endTime")
                )
            }
        })
    }

    companion object {
        val COLUMNS = listOf("popupId", "popJumpType", "popPosition", "popDetourUrl", "popDetourType", "popImageUrl", "actName", "startTime", "endTime")
    }
}
